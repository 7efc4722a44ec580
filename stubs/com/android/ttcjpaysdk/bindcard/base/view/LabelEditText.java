// Stand-in for the pay SDK's labelled input box of the bind-card pages: an edit text with an input watcher, a length cap and an error tip.
package com.android.ttcjpaysdk.bindcard.base.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class LabelEditText extends GaltaNorPasteAwareEditText {
    private TextWatcher inputCallback;
    private CharSequence errorTips;
    /** Whether the error tip shows. */
    public boolean hasError;

    public LabelEditText(Context context) {
        super(context);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatcher getInputCallback() {
        return inputCallback;
    }

    /** The watcher told of each edit; it replaces the one set before. */
    public void setInputCallback(TextWatcher callback) {
        if (inputCallback != null) {
            removeTextChangedListener(inputCallback);
        }
        inputCallback = callback;
        if (callback != null) {
            addTextChangedListener(callback);
        }
    }

    public void setInputLengthFilter(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setErrorTips(CharSequence tips) {
        errorTips = tips;
        if (hasError) {
            setError(tips);
        }
    }

    public CharSequence getErrorTips() {
        return errorTips;
    }

    public void showErrorTips() {
        hasError = true;
        setError(errorTips == null || errorTips.length() == 0 ? " " : errorTips);
    }

    public void hideErrorTips() {
        hasError = false;
        setError(null);
    }

    public void clearErrorTips() {
        errorTips = null;
        hideErrorTips();
    }

    public void clearEditFocus() {
        clearFocus();
    }
}
