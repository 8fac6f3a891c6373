/*
 * Holds one response made of an error message, an error number and a single ResultBean. Callers
 * read getResult() for the wallet figures, which stay null until a setter or a deserializer fills
 * them. Every value, numbers included, is kept as a String, so any arithmetic needs parsing first
 * and must handle null or non-numeric text.
 */
package com.bradelin.jjb.bean;

public class ActWalletBalanceBean {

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

    /**
     * Nested payload whose amount, cny, hftval, swalletAmount and symbol are independent strings;
     * no checks or conversions link them.
     */
    public static class ResultBean {
        private String amount;
        private String cny;
        private String hftval;
        private String swalletAmount;
        private String symbol;

        public String getAmount() {
            return amount;
        }

        public String getCny() {
            return cny;
        }

        public String getHftval() {
            return hftval;
        }

        public String getSwalletAmount() {
            return swalletAmount;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCny(String cny) {
            this.cny = cny;
        }

        public void setHftval(String hftval) {
            this.hftval = hftval;
        }

        public void setSwalletAmount(String swalletAmount) {
            this.swalletAmount = swalletAmount;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
