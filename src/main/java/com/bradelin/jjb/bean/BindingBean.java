/*
 * Holds a response of error message, error number and a ResultBean with two integer counts,
 * concount and machinecount.
 */
package com.bradelin.jjb.bean;

public class BindingBean {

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
         * Both counts are primitives, so they default to 0 when never set; a caller cannot
         * distinguish an absent count from zero, and getResult() itself may still be null.
         */
        private int concount;
        private int machinecount;

        public int getConcount() {
            return concount;
        }

        public int getMachinecount() {
            return machinecount;
        }

        public void setConcount(int concount) {
            this.concount = concount;
        }

        public void setMachinecount(int machinecount) {
            this.machinecount = machinecount;
        }
    }
}
