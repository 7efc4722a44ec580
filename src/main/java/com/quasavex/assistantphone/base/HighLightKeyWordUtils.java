package com.quasavex.assistantphone.base;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Coloured text: a text's length as a counter's count in one colour, or every occurrence of a search
 * keyword in a text.
 */
public class HighLightKeyWordUtils {
    /** The text's length (a counter's count) in the colour. */
    public static SpannableString getColorText(int color, String text) {
        SpannableString s = new SpannableString(String.valueOf(text == null ? 0 : text.length()));
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The text with each occurrence of keyword, ignoring case, in the colour. */
    public static SpannableString findSearch(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword)) {
            return s;
        }
        String lower = s.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
