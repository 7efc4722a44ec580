package com.quasavex.assistantphone.bean;

import com.google.gson.annotations.SerializedName;

/** The user's past forum searches, newest first. */
public class SearchHistoryBeanList {
    /** One past search term. */
    public static class SearchHistoryBean {
        @SerializedName("search_record")
        private String searchRecord;

        public String getSearchRecord() {
            return searchRecord;
        }
    }
}
