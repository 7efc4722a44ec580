// Stand-in for the maker's SDK class com.ss.android.newmedia.redbadge.RedBadgerException: plain calls that let the app's code run. @generated-p10
package com.ss.android.newmedia.redbadge;

public class RedBadgerException extends Exception {
    public RedBadgerException(String p0) {
    }
}
