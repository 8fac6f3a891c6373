/*
 * Wraps a response with an error message, an error number and a ResultBean whose only content is a
 * list of CcodesBean records. Reaching one record goes through getResult(), then getCcodes(), then
 * an index, and each step can yield null when the data never set it.
 */
package com.bradelin.jjb.bean;

import java.util.List;

public class ActivityTurnoutDetailsBean {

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
         * The list is stored and returned by reference, so edits made through getCcodes() change
         * this bean's contents; it is null, not empty, when never set.
         */
        private List<CcodesBean> ccodes;

        public List<CcodesBean> getCcodes() {
            return ccodes;
        }

        public void setCcodes(List<CcodesBean> ccodes) {
            this.ccodes = ccodes;
        }

        public static class CcodesBean {
            private String bindphone;
            private String ccode;
            /**
             * outtime and state are plain strings, and no date or enum parsing happens here.
             */
            private String outtime;
            private String state;

            public String getBindphone() {
                return bindphone;
            }

            public String getCcode() {
                return ccode;
            }

            public String getOuttime() {
                return outtime;
            }

            public String getState() {
                return state;
            }

            public void setBindphone(String bindphone) {
                this.bindphone = bindphone;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public void setOuttime(String outtime) {
                this.outtime = outtime;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
