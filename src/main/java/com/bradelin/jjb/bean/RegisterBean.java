package com.bradelin.jjb.bean;

/**
 * Answer of the register request: errno and err_msg only.
 */
public class RegisterBean {

    private String err_msg;
    private String errno;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }
}
