/*
 * Models one province as a name plus its cities, and each city as a name plus its areas. Only the
 * innermost area type implements Parcelable. An area can therefore be passed through a Parcel on
 * its own, while provinces and cities cannot be parceled as they stand.
 */
package com.cybevo.jinmicang.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** A province of the bundled province.json, with its cities and their areas. */
public class JsonBean {

    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public static class CityBean {

        private List<AreaBean> area;
        private String name;

        public List<AreaBean> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        /**
         * writeToParcel and the Parcel constructor must keep the same field order: id, lat, lng,
         * name. A Parcel is read back by position, so reordering either side assigns values to the
         * wrong fields.
         */
        public static class AreaBean implements Parcelable {

            private int id;
            private String lat;
            private String lng;
            private String name;

            public int getId() {
                return id;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getName() {
                return name;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this one keeps an empty instance constructible.
             */
            public AreaBean() {
            }

            protected AreaBean(Parcel in) {
                id = in.readInt();
                lat = in.readString();
                lng = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(lat);
                dest.writeString(lng);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                // Zero means the parcel carries no file descriptors.
                return 0;
            }

            /**
             * Android uses this creator to rebuild single areas from a Parcel and to allocate area
             * arrays of a requested size.
             */
            public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
                @Override
                public AreaBean createFromParcel(Parcel in) {
                    return new AreaBean(in);
                }

                @Override
                public AreaBean[] newArray(int size) {
                    return new AreaBean[size];
                }
            };
        }
    }
}
