/*
 * Same two fields as ContractTurnOut, an error message and an error number as strings with no
 * result object; the two classes share no type.
 */
package com.bradelin.jjb.bean;

public class ContractTurnOutBean {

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
