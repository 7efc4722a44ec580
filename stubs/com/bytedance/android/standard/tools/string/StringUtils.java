// Stand-in for the maker's standard-tools string helpers: null-safe emptiness and equality.
package com.bytedance.android.standard.tools.string;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean equal(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
