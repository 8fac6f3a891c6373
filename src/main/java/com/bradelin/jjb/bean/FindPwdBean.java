/*
 * Stores only the error message and error number strings of a response; there is no result object
 * to read.
 */
package com.bradelin.jjb.bean;

public class FindPwdBean {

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
