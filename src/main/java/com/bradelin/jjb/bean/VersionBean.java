/*
 * Holds an answer with errno, err_msg and a result object that carries a url string and a
 * versionCode string.
 */
package com.bradelin.jjb.bean;

/**
 * The newest app version offered by the server: the APK address and its version code.
 */
public class VersionBean {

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
         * url is stored as given; nothing here checks its form.
         */
        private String url;
        /**
         * versionCode is text, so compare it after Integer.parseInt, because as strings "10" sorts
         * before "9"; a non-numeric value makes parseInt throw NumberFormatException.
         */
        private String versionCode;

        public String getUrl() {
            return url;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }
}
