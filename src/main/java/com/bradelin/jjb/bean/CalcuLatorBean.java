/*
 * Holds a response whose result is a list of ResultBean rows, plus a separate totalCny string at
 * the top level beside err_msg and errno. The total is stored independently; nothing here sums the
 * rows' cnyPrice or cnvValue, so total and rows agree only if the data supplied them that way.
 */
package com.bradelin.jjb.bean;

import java.util.List;

public class CalcuLatorBean {

    private String err_msg;
    private String errno;
    private String totalCny;
    /**
     * A list here, unlike the single-object result in beans such as BindListBean; null when never
     * set.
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

    public String getTotalCny() {
        return totalCny;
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

    public void setTotalCny(String totalCny) {
        this.totalCny = totalCny;
    }

    public static class ResultBean {
        private String cnvValue;
        private String cnyPrice;
        /**
         * count is text, so multiplying it by cnyPrice needs both strings parsed first.
         */
        private String count;
        private String name;
        private String pic;

        public String getCnvValue() {
            return cnvValue;
        }

        public String getCnyPrice() {
            return cnyPrice;
        }

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setCnvValue(String cnvValue) {
            this.cnvValue = cnvValue;
        }

        public void setCnyPrice(String cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
