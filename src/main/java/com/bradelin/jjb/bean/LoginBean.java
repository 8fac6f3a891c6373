/*
 * Holds a response of error message, error number and a ResultBean carrying con_bind and kkb_bind
 * as ints plus mobile and token as strings.
 */
package com.bradelin.jjb.bean;

public class LoginBean {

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
         * The two int fields read 0 when never set, so absence cannot be told from zero.
         */
        private int con_bind;
        private int kkb_bind;
        private String mobile;
        /**
         * token is stored and returned as given; this class does not persist, refresh or validate
         * it, and getResult() may be null before any read.
         */
        private String token;

        public int getCon_bind() {
            return con_bind;
        }

        public int getKkb_bind() {
            return kkb_bind;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public void setCon_bind(int con_bind) {
            this.con_bind = con_bind;
        }

        public void setKkb_bind(int kkb_bind) {
            this.kkb_bind = kkb_bind;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
