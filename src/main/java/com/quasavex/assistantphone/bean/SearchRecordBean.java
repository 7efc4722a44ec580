/*
 * Declares five private fields of a search record, with no accessors.
 */
package com.quasavex.assistantphone.bean;

public class SearchRecordBean {
    private Integer id;
    private Integer uid;
    private String searchRecord;
    private String createdtime;
    private String remark;
}
