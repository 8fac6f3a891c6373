/*
 * Holds a list answer: errno, err_msg and result entries with actualvalue, createtime, ret, txno,
 * txstate and type, each kept as the string that was set.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * The balance history of one coin.
 */
public class WalletBalanceDetailed {

    private String err_msg;
    private String errno;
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
        /**
         * actualvalue is text, so sums or sign checks need parsing; a non-numeric value makes
         * Double.parseDouble throw NumberFormatException.
         */
        private String actualvalue;
        /**
         * createtime is lower case here, unlike createTime in WalletAdminBean.TxsBean; Gson maps
         * keys to field names exactly by default, so the spelling must match the key that is sent.
         */
        private String createtime;
        private String ret;
        private String txno;
        /**
         * txstate and type are strings; compare them with equals, because == tests identity and
         * can fail for equal text.
         */
        private String txstate;
        private String type;

        public String getActualvalue() {
            return actualvalue;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getRet() {
            return ret;
        }

        public String getTxno() {
            return txno;
        }

        public String getTxstate() {
            return txstate;
        }

        public String getType() {
            return type;
        }

        public void setActualvalue(String actualvalue) {
            this.actualvalue = actualvalue;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public void setTxno(String txno) {
            this.txno = txno;
        }

        public void setTxstate(String txstate) {
            this.txstate = txstate;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
