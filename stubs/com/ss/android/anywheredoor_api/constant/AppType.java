// Stand-in for the maker's "any door" debug SDK: which of the app's regional builds is running.
package com.ss.android.anywheredoor_api.constant;

public enum AppType {
    CN,
    I18N
}
