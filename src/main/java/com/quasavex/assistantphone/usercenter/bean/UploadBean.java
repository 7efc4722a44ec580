/*
 * Holds the result of an upload. Only filename can be read, through getFilename, which returns ""
 * for null.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class UploadBean {
    public String getFilename() {
        if(filename==null)
            return "";
        return filename;
    }

    private String sign;
    private String timestamp;
    private String filename;
}
