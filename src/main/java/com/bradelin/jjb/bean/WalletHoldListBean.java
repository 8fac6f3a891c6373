/*
 * Holds an answer with errno, err_msg and a result object wrapping a cons list;
 * AdapterWalletHoldList binds each ConsBean, with its ccode and createtime, as a row.
 */
package com.bradelin.jjb.bean;

import java.util.List;

/**
 * The contracts of one held device.
 */
public class WalletHoldListBean {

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
         * The list sits one level down, so an adapter takes getResult().getCons(); either step can
         * be null until set, so check both before handing the list to an adapter.
         */
        private List<ConsBean> cons;

        public List<ConsBean> getCons() {
            return cons;
        }

        public void setCons(List<ConsBean> cons) {
            this.cons = cons;
        }

        public static class ConsBean {
            private String ccode;
            /**
             * createtime is shown as the raw string, with no date parsing.
             */
            private String createtime;

            public String getCcode() {
                return ccode;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
