/*
 * Carries one response for the cash screen's initial load: an envelope with a status code, a
 * message, a time string and a nested data payload. CashPresenter.initCash receives it, checks
 * getCode() against 1, and either hands the whole object to its view or shows getMsg() as the
 * error. DataBean holds the amounts and fee settings as strings, plus a BankBean that keeps one
 * string per upper-case key. Nothing here validates, parses or defaults a value; every getter
 * returns exactly what was last set, null included.
 */
package com.cybevo.jinmicang.model;

/**
 * A new instance has code 0, which the presenters in this code read as failure, and null in every
 * object field.
 */
public class CashModel {

    /**
     * Where this model is consumed, only 1 counts as success; any other value sends msg to the
     * view's error display instead.
     */
    private int code;
    private String msg;
    /**
     * Stays the raw string it was set to; no date parsing happens here.
     */
    private String time;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of a successful response. money, minmoney and the fee fields are strings, so any
     * arithmetic or comparison needs a parse step in the reader, which must also handle null and
     * malformed text.
     */
    public static class DataBean {

        private String money;
        private String cashfeetype;
        private String servicefee;
        private String alonefee;
        private String state;
        private String minmoney;
        /**
         * Null unless set, so callers must check it before reading any of its sixteen slots.
         */
        private BankBean bank;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCashfeetype() {
            return cashfeetype;
        }

        public void setCashfeetype(String cashfeetype) {
            this.cashfeetype = cashfeetype;
        }

        public String getServicefee() {
            return servicefee;
        }

        public void setServicefee(String servicefee) {
            this.servicefee = servicefee;
        }

        public String getAlonefee() {
            return alonefee;
        }

        public void setAlonefee(String alonefee) {
            this.alonefee = alonefee;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMinmoney() {
            return minmoney;
        }

        public void setMinmoney(String minmoney) {
            this.minmoney = minmoney;
        }

        public BankBean getBank() {
            return bank;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        /**
         * Sixteen independent string slots, each with a getter and setter named after its
         * upper-case field. There is no lookup by key, so supporting another key means adding a
         * field and both accessors.
         */
        public static class BankBean {

            /**
             * Field names keep their upper-case form and the accessors follow it, so the getter is
             * getALIPAY rather than getAlipay.
             */
            private String ALIPAY;
            private String WECHAT;
            private String ICBC;
            private String ABC;
            private String PSBC;
            private String CCB;
            private String CMB;
            private String BOC;
            private String COMM;
            private String SPDB;
            private String GDB;
            private String CMBC;
            private String PAB;
            private String CEB;
            private String CIB;
            private String CITIC;

            public String getALIPAY() {
                return ALIPAY;
            }

            public void setALIPAY(String ALIPAY) {
                this.ALIPAY = ALIPAY;
            }

            public String getWECHAT() {
                return WECHAT;
            }

            public void setWECHAT(String WECHAT) {
                this.WECHAT = WECHAT;
            }

            public String getICBC() {
                return ICBC;
            }

            public void setICBC(String ICBC) {
                this.ICBC = ICBC;
            }

            public String getABC() {
                return ABC;
            }

            public void setABC(String ABC) {
                this.ABC = ABC;
            }

            public String getPSBC() {
                return PSBC;
            }

            public void setPSBC(String PSBC) {
                this.PSBC = PSBC;
            }

            public String getCCB() {
                return CCB;
            }

            public void setCCB(String CCB) {
                this.CCB = CCB;
            }

            public String getCMB() {
                return CMB;
            }

            public void setCMB(String CMB) {
                this.CMB = CMB;
            }

            public String getBOC() {
                return BOC;
            }

            public void setBOC(String BOC) {
                this.BOC = BOC;
            }

            public String getCOMM() {
                return COMM;
            }

            public void setCOMM(String COMM) {
                this.COMM = COMM;
            }

            public String getSPDB() {
                return SPDB;
            }

            public void setSPDB(String SPDB) {
                this.SPDB = SPDB;
            }

            public String getGDB() {
                return GDB;
            }

            public void setGDB(String GDB) {
                this.GDB = GDB;
            }

            public String getCMBC() {
                return CMBC;
            }

            public void setCMBC(String CMBC) {
                this.CMBC = CMBC;
            }

            public String getPAB() {
                return PAB;
            }

            public void setPAB(String PAB) {
                this.PAB = PAB;
            }

            public String getCEB() {
                return CEB;
            }

            public void setCEB(String CEB) {
                this.CEB = CEB;
            }

            public String getCIB() {
                return CIB;
            }

            public void setCIB(String CIB) {
                this.CIB = CIB;
            }

            public String getCITIC() {
                return CITIC;
            }

            public void setCITIC(String CITIC) {
                this.CITIC = CITIC;
            }
        }
    }
}
