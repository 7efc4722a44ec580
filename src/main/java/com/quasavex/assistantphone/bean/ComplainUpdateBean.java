/*
 * Complaint payload built through setters for a forum id, report type and message; with private
 * fields and no getters, the values leave the object only through reflection, such as a JSON
 * serializer.
 */
package com.quasavex.assistantphone.bean;

public class ComplainUpdateBean {

    /**
     * fid
     */
    private int fid;
    /**
     * reporttype
     */
    private int reporttype;
    /**
     * message
     */
    private String message;

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
