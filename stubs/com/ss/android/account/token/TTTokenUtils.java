// Stand-in for the maker's SDK class com.ss.android.account.token.TTTokenUtils: plain calls that let the app's code run. @generated-p10
package com.ss.android.account.token;

import java.util.List;

public class TTTokenUtils {
    public static Object toHeaders(List p0) {
        return null;
    }
}
