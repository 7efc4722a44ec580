package com.quasavex.assistantphone.bean;

/**
 * 搜索记录保存参数: the keyword to keep in the user's search history.
 */
public class SearchRecordSaveBean {
    private String searchRecord;

    public String getSearchRecord() {
        return searchRecord;
    }

    public void setSearchRecord(String searchRecord) {
        this.searchRecord = searchRecord;
    }
}
