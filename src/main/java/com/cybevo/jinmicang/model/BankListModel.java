/*
 * Gson fills code, msg, time and the data array of bank accounts. Each DataBean is Parcelable, so
 * one account can be handed between screens. Its parcel constructor and writeToParcel must list
 * the fields in the same order.
 */
package com.cybevo.jinmicang.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Response of /api/cash/getAccount. */
public class BankListModel {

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

        private String bank_name;
        private String card_code;
        private int id;
        private String logo;
        private String mobile;
        private String realname;

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_code() {
            return card_code;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public DataBean() {
        }

        /**
         * The order is bank_name, card_code, id (the only int), logo, mobile, realname, matching
         * writeToParcel. Changing one method without the other silently swaps values between
         * fields.
         */
        protected DataBean(Parcel in) {
            bank_name = in.readString();
            card_code = in.readString();
            id = in.readInt();
            logo = in.readString();
            mobile = in.readString();
            realname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bank_name);
            dest.writeString(card_code);
            dest.writeInt(id);
            dest.writeString(logo);
            dest.writeString(mobile);
            dest.writeString(realname);
        }

        /**
         * 0 declares that no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This must stay public static final and be named CREATOR for Android to rebuild entries
         * from a parcel.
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
