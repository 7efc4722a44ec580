// Stand-in for the account token SDK (TTTokenUtils): plain calls that let the app's code run.
package com.ss.android.account.token;

import java.util.List;

public class TTTokenUtils {
    public static Object toHeaders(List p0) {
        return null;
    }
}
