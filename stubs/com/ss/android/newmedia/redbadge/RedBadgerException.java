// Stand-in for the push SDK's launcher badge (RedBadgerException): plain calls that let the app's code run.
package com.ss.android.newmedia.redbadge;

public class RedBadgerException extends Exception {
    public RedBadgerException(String p0) {
    }
}
