// Stand-in for the maker's SDK class com.ss.android.socialbase.downloader.model.HttpHeader: plain calls that let the app's code run. @generated-p10
package com.ss.android.socialbase.downloader.model;

public class HttpHeader {
    public String getName() {
        return null;
    }
    public String getValue() {
        return null;
    }
}
