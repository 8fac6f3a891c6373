/*
 * Holds a response of error message, error number and a ResultBean with three integer fields,
 * iskkb, isself and used.
 */
package com.bradelin.jjb.bean;

public class KkbCheckBean {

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
         * All three are primitives defaulting to 0 when never set, so a missing value reads the
         * same as an explicit 0; which nonzero values appear is decided by the data, not by this
         * class.
         */
        private int iskkb;
        private int isself;
        private int used;

        public int getIskkb() {
            return iskkb;
        }

        public int getIsself() {
            return isself;
        }

        public int getUsed() {
            return used;
        }

        public void setIskkb(int iskkb) {
            this.iskkb = iskkb;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }
}
