package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.R;

/** A search box: one clearable single-line field whose keyboard key is "search". */
public class SearchView extends FrameLayout {
    private final EditTextClear editText;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditTextClear(context, null);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(R.string.search_view_hint);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditTextClear getEditTextInstance() {
        return editText;
    }

    /** Puts the cursor in the field and opens the keyboard. */
    public void setEditTextAutoFoucs() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
