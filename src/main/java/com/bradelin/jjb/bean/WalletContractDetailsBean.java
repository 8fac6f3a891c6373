/*
 * Holds the answer for one item: errno, err_msg and a result object with mcode, status, tal, works
 * and yes as strings, plus a pays list whose entries have name, pic and value.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * One contract: earnings per coin (pays), yesterday's and total profit, works, device code and
 * status ("0" is not running).
 */
public class WalletContractDetailsBean {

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
        private String mcode;
        /**
         * pays stays null until set; check it before binding its entries, and an empty list leaves
         * nothing to show.
         */
        private List<PaysBean> pays;
        /**
         * status is a string, so test it by calling equals on the literal, which returns false for
         * a null status instead of throwing.
         */
        private String status;
        /**
         * tal, works and yes are strings too; arithmetic on them needs parsing, and a null or
         * non-numeric value makes Double.parseDouble throw.
         */
        private String tal;
        private String works;
        private String yes;

        public String getMcode() {
            return mcode;
        }

        public List<PaysBean> getPays() {
            return pays;
        }

        public String getStatus() {
            return status;
        }

        public String getTal() {
            return tal;
        }

        public String getWorks() {
            return works;
        }

        public String getYes() {
            return yes;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public void setPays(List<PaysBean> pays) {
            this.pays = pays;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTal(String tal) {
            this.tal = tal;
        }

        public void setWorks(String works) {
            this.works = works;
        }

        public void setYes(String yes) {
            this.yes = yes;
        }

        public static class PaysBean {
            private String name;
            private String pic;
            /**
             * value is kept as text in each entry; totals across pays must be computed by the
             * caller after parsing.
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
