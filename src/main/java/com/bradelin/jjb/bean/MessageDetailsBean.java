/*
 * Holds a detail answer: errno, err_msg and a result list whose entries carry title, date, content
 * and a list of image strings.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * One help topic or notice; result holds it as the first entry.
 */
public class MessageDetailsBean {

    private String err_msg;
    private String errno;
    /**
     * Because result is a list, it needs a null check and a size check before get(0); get(0) on an
     * empty list throws IndexOutOfBoundsException.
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
        private String content;
        private String date;
        /**
         * images may be null or empty whatever content holds; each element is a plain string.
         */
        private List<String> images;
        private String title;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
