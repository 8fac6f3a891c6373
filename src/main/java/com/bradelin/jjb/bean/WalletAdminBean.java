/*
 * Holds the parsed answer of one page: errno, err_msg and a result object with the strings bincon,
 * pro24, prototal and qrCode, plus a txs list. Each TxsBean entry has ccode, createTime, old_phone
 * and type, also as strings. Nothing here parses or checks values, so callers must convert numbers
 * and test for null.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * The contract page: bound contract count, profits, my QR text and the transfer rows.
 */
public class WalletAdminBean {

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
        private String bincon;
        /**
         * pro24 and prototal come as strings, so they show exactly as set; any arithmetic on them
         * needs parsing first.
         */
        private String pro24;
        private String prototal;
        private String qrCode;
        /**
         * txs stays null until set, so a list binding must check it first.
         */
        private List<TxsBean> txs;

        public String getBincon() {
            return bincon;
        }

        public String getPro24() {
            return pro24;
        }

        public String getPrototal() {
            return prototal;
        }

        public String getQrCode() {
            return qrCode;
        }

        public List<TxsBean> getTxs() {
            return txs;
        }

        public void setBincon(String bincon) {
            this.bincon = bincon;
        }

        public void setPro24(String pro24) {
            this.pro24 = pro24;
        }

        public void setPrototal(String prototal) {
            this.prototal = prototal;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setTxs(List<TxsBean> txs) {
            this.txs = txs;
        }

        public static class TxsBean {
            private String ccode;
            /**
             * createTime is camelCase here, while createtime in WalletHoldListBean and
             * WalletBalanceDetailed is not; Gson matches field names to keys exactly by default,
             * so renaming either one breaks its mapping.
             */
            private String createTime;
            private String old_phone;
            /**
             * type is a string, so tests on it need equals, not ==.
             */
            private String type;

            public String getCcode() {
                return ccode;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOld_phone() {
                return old_phone;
            }

            public String getType() {
                return type;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setOld_phone(String old_phone) {
                this.old_phone = old_phone;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
