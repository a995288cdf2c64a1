/*
 * Gson fills code, msg, time and the data array of addresses by field name. Each DataBean is also
 * Parcelable, so a single address can travel in an Intent or Bundle. The two parcel methods must
 * keep the same field order.
 */
package com.cybevo.jinmicang.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Response of /api/address/list. */
public class AddressListModel {

    private int code;
    private String msg;
    private String time;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String address_name;
        /**
         * The JSON key default is a Java keyword, so the annotation binds it to defaultX; the
         * field can be renamed, but the annotation must stay.
         */
        @SerializedName("default")
        private String defaultX;
        private String formatted_address;
        private int id;
        private String mobile;
        private String name;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getAddress_name() {
            return address_name;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public DataBean() {
        }

        /**
         * This reads values in exactly the order that writeToParcel writes them, with id as the
         * only int between formatted_address and mobile. A field added to one method but not the
         * other shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            address_name = in.readString();
            defaultX = in.readString();
            formatted_address = in.readString();
            id = in.readInt();
            mobile = in.readString();
            name = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
        }

        /**
         * flags is not consulted; every field is written unconditionally, and a null String is
         * written and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_name);
            dest.writeString(defaultX);
            dest.writeString(formatted_address);
            dest.writeInt(id);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
        }

        /**
         * 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this by reflection, so it has to stay public static final and be named
         * CREATOR. createFromParcel delegates to the Parcel constructor above.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
