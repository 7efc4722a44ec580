// Stand-in for the partner-app pay SDK's text helper: makes the given part of a text clickable.
package com.ss.android.dypay.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

public final class DyPayUIUtils {
    private DyPayUIUtils() {
    }

    public static CharSequence getSpannableText(String text, String clickable, ClickableSpan span) {
        SpannableString result = new SpannableString(text);
        int start = clickable == null || clickable.isEmpty() ? -1 : text.indexOf(clickable);
        if (start >= 0) {
            result.setSpan(span, start, start + clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
