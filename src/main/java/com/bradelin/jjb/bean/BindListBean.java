/*
 * Holds a response of error message, error number and a ResultBean carrying a list of InfoBean
 * entries. Callers walk getResult().getInfo() and read each entry's fields; the bean only stores
 * values and performs no validation.
 */
package com.bradelin.jjb.bean;

import java.util.List;

public class BindListBean {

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
         * Returned as the same list object that was set, so caller changes are shared; null when
         * no list was supplied.
         */
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean {
            private String addresscode;
            /**
             * codenum is the one primitive field here: it reads as 0 when never set, so a missing
             * value cannot be told apart from a real zero.
             */
            private int codenum;
            /**
             * isonline is text rather than a boolean, so callers must compare it against whatever
             * string values the data uses.
             */
            private String isonline;
            private String picture;
            private String symbol;
            private String workpicture;

            public String getAddresscode() {
                return addresscode;
            }

            public int getCodenum() {
                return codenum;
            }

            public String getIsonline() {
                return isonline;
            }

            public String getPicture() {
                return picture;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getWorkpicture() {
                return workpicture;
            }

            public void setAddresscode(String addresscode) {
                this.addresscode = addresscode;
            }

            public void setCodenum(int codenum) {
                this.codenum = codenum;
            }

            public void setIsonline(String isonline) {
                this.isonline = isonline;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setWorkpicture(String workpicture) {
                this.workpicture = workpicture;
            }
        }
    }
}
