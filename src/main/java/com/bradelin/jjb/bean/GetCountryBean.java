/*
 * Holds the parsed country list answer: errno and err_msg at the top, plus a result object
 * wrapping a list of CountryBean entries, each with cname, code and id, all as strings.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * The country list of the region picker; the first country is the default.
 */
public class GetCountryBean {

    private String err_msg;
    private String errno;
    /**
     * Here result is an object, not a list, so the countries are reached through
     * getResult().getCountry(); each step is null until it is set, so check both.
     */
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
        private List<CountryBean> country;

        public List<CountryBean> getCountry() {
            return country;
        }

        public void setCountry(List<CountryBean> country) {
            this.country = country;
        }

        public static class CountryBean {
            private String cname;
            /**
             * code and id are text, so comparing them needs equals, not ==.
             */
            private String code;
            private String id;

            public String getCname() {
                return cname;
            }

            public String getCode() {
                return code;
            }

            public String getId() {
                return id;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
