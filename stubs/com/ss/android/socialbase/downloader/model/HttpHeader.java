// Stand-in for the downloader SDK (HttpHeader): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.model;

public class HttpHeader {
    public String getName() {
        return null;
    }
    public String getValue() {
        return null;
    }
}
