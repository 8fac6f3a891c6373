/*
 * Holds a list answer: errno, err_msg and a result list whose entries carry id, title and date as
 * strings.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * Help topics or notices (by the request type), each with id, title and date.
 */
public class HelpBean {

    private String err_msg;
    private String errno;
    /**
     * Here result is a list of entries; it stays null until set, so check it before calling
     * size().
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
        private String date;
        /**
         * date is kept as it was set and is not parsed into a date type, so it is shown or
         * compared as text.
         */
        private String id;
        private String title;

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
