/*
 * Holds a response of error message, error number and a ResultBean grouping three parts: one
 * DataBean with code, day and total strings, a list of InfoBean entries, and a list of ConsBean
 * entries pairing a phone with a count. Callers go through getResult() and then pick the part they
 * need. Each part is set independently, so any of data, info or cons can be null while the others
 * are filled, and no field is parsed or cross-checked.
 */
package com.bradelin.jjb.bean;

import java.util.List;

public class DeviceDetailsBean {

    private String err_msg;
    private String errno;
    private ResultBean result;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A single object, whereas info and cons are lists, so readers should null-check it
         * separately.
         */
        private DataBean data;
        private List<InfoBean> info;
        private List<ConsBean> cons;

        public DataBean getData() {
            return data;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Returns the stored list itself, so changes made by the caller affect this bean.
         */
        public List<ConsBean> getCons() {
            return cons;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public void setCons(List<ConsBean> cons) {
            this.cons = cons;
        }

        public static class DataBean {
            private String code;
            private String day;
            /**
             * total and day stay strings, so comparing or summing them requires parsing in the
             * caller.
             */
            private String total;

            public String getCode() {
                return code;
            }

            public String getDay() {
                return day;
            }

            public String getTotal() {
                return total;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        public static class InfoBean {
            /**
             * chose and iscpu are strings, not booleans, so flag checks have to compare text
             * values.
             */
            private String chose;
            private String iscpu;
            private String picture;
            private String symbol;

            public String getChose() {
                return chose;
            }

            public String getIscpu() {
                return iscpu;
            }

            public String getPicture() {
                return picture;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setChose(String chose) {
                this.chose = chose;
            }

            public void setIscpu(String iscpu) {
                this.iscpu = iscpu;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }
        }

        public static class ConsBean {
            /**
             * phone and count are kept as text; count is not summed or checked against
             * DataBean.total here.
             */
            private String phone;
            private String count;

            public String getPhone() {
                return phone;
            }

            public String getCount() {
                return count;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
