/*
 * Holds a list answer: errno, err_msg and result entries with a code and a count, both strings;
 * AdapterWalletHold shows each entry as a row.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * Devices with contracts (held or turned out): the device code and its count of contracts.
 */
public class WalletHoldBean {

    private String err_msg;
    private String errno;
    /**
     * result stays null until set, and AdapterWalletHold calls size() on the list it is given.
     */
    private List<ResultBean> result;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String code;
        /**
         * count is text and reaches the screen only through hold_count formatting; a sum of counts
         * needs Integer.parseInt on each one.
         */
        private String count;

        public String getCode() {
            return code;
        }

        public String getCount() {
            return count;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
