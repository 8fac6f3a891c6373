/*
 * Holds a list answer: errno, err_msg and result entries, each carrying a name and a pic string.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * The coins of the wallet, each with its name and icon.
 */
public class WalletBalanceBean {

    private String err_msg;
    private String errno;
    /**
     * result stays null until set, so check it before iterating; an empty list means there are no
     * entries.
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
        private String name;
        /**
         * pic is kept as a plain string; this class does no image loading.
         */
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
