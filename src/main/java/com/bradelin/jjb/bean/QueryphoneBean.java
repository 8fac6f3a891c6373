/*
 * Holds an answer with errno and a result object that carries one phone string; unlike the other
 * beans shown, it has no err_msg field.
 */
package com.bradelin.jjb.bean;

/**
 * The phone of the user a scanned QR text belongs to.
 */
public class QueryphoneBean {

    private String errno;
    /**
     * getResult() and then getPhone() can each be null, so check both before use.
     */
    private ResultBean result;

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
