/*
 * Holds a response whose result is a list of ResultBean notices, each with content, date and title
 * strings and an images list.
 */
package com.bradelin.jjb.bean;

import java.util.List;

public class NewNotifyBean {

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
        private String content;
        /**
         * date is plain text, so ordering or formatting notices by it needs parsing in the caller.
         */
        private String date;
        private String title;
        /**
         * Declared as List<?>, so element types are unknown here; callers can read elements only
         * as Object and cannot add non-null elements through this type.
         */
        private List<?> images;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public List<?> getImages() {
            return images;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImages(List<?> images) {
            this.images = images;
        }
    }
}
