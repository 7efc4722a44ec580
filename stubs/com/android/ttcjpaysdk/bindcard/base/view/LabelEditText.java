// Stand-in for the pay SDK's labelled input box of the bind-card forms: a label or hint over an input, a clear button and a divider, typed on the SDK's safe keyboard; an input watcher, a length cap and an error tip.
package com.android.ttcjpaysdk.bindcard.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

import app.galtanor.edittext.ClearClickListener;
import app.galtanor.edittext.FocusClickListener;
import app.galtanor.edittext.KeyboardCloseListener;
import app.galtanor.edittext.LabelKeyboardInputListener;
import app.galtanor.edittext.LabelFocusChangeListener;
import app.galtanor.edittext.LabelTextWatcher;
import app.galtanor.edittext.LabelTouchListener;
import app.galtanor.edittext.PostInitRunnable;
import app.galtanor.edittext.RequestFocusRunnable;

public class LabelEditText extends FrameLayout {
    /** States of the field: empty or holding text, without or with focus. */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_FILLED = 1;
    public static final int STATE_FOCUSED_EMPTY = 2;
    public static final int STATE_FOCUSED_FILLED = 3;

    public TextView labelView;
    public TextView hintLabelView;
    public GaltaNorPasteAwareEditText input;
    public ImageView clearButton;
    public View divider;
    public CJPayTalkbackKeyboardView keyboardView;

    public boolean showHintLabel;
    public boolean animateClearButton = true;
    public boolean showDividerOverlay;
    public int savedState = STATE_EMPTY;
    /** Whether the error tip shows. */
    public boolean hasError;
    private CharSequence errorTips;

    public OnClearListener clearListener;
    public View.OnFocusChangeListener focusChangeListener;
    public TextWatcher textWatcher;

    public interface OnClearListener {
        void onClear();
    }

    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        labelView = new TextView(context);
        hintLabelView = new TextView(context);
        hintLabelView.setVisibility(INVISIBLE);
        input = new GaltaNorPasteAwareEditText(context);
        input.init();
        if (attrs != null) {
            // The layout's hint and input type are the input's.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
            input.setHint(a.getText(0));
            input.setInputType(a.getInt(1, android.text.InputType.TYPE_CLASS_TEXT));
            a.recycle();
        }
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        column.addView(labelView);
        column.addView(hintLabelView);
        column.addView(input);
        column.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        addView(column);
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(INVISIBLE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));

        input.addTextChangedListener(new LabelTextWatcher(this));
        input.setOnFocusChangeListener(new LabelFocusChangeListener(this));
        input.setOnTouchListener(new LabelTouchListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        setOnClickListener(new FocusClickListener(this));
        post(new PostInitRunnable(this));
    }

    public Editable getText() {
        return input.getText();
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }

    public void setSelection(int index) {
        input.setSelection(index);
    }

    /** The outer focus listener: told after the field has updated its own label and clear button. */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnPasteListener(GaltaNorPasteAwareEditText.OnPasteListener listener) {
        input.setOnPasteListener(listener);
    }

    public TextWatcher getInputCallback() {
        return textWatcher;
    }

    /** The watcher told of each edit; it replaces the one set before. */
    public void setInputCallback(TextWatcher callback) {
        textWatcher = callback;
    }

    public void setInputLengthFilter(int maxLength) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public CharSequence getError() {
        return input.getError();
    }

    public CharSequence getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(CharSequence tips) {
        errorTips = tips;
        if (hasError) {
            input.setError(tips);
        }
    }

    public void showErrorTips() {
        hasError = true;
        input.setError(errorTips == null || errorTips.length() == 0 ? " " : errorTips);
    }

    public void hideErrorTips() {
        hasError = false;
        input.setError(null);
    }

    public void clearErrorTips() {
        errorTips = null;
        hideErrorTips();
    }

    public void clearEditFocus() {
        input.clearFocus();
    }

    public void setLabel(String label) {
        labelView.setText(label);
        hintLabelView.setText(label);
    }

    /** The safe keyboard this field types on: its keys edit the input, closing it drops focus. */
    public void setKeyboardView(CJPayTalkbackKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        keyboardView.setOnKeyInputListener(new LabelKeyboardInputListener(this));
        keyboardView.setOnCloseListener(new KeyboardCloseListener(this));
    }

    public void requestInputFocus() {
        post(new RequestFocusRunnable(this));
    }

    public void showKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(GONE);
        }
    }

    public static int computeState(LabelEditText editText) {
        boolean filled = editText.input.getText().length() > 0;
        if (editText.input.hasFocus()) {
            return filled ? STATE_FOCUSED_FILLED : STATE_FOCUSED_EMPTY;
        }
        return filled ? STATE_FILLED : STATE_EMPTY;
    }

    /** Stores the current state; a field with text never shows its labels over the text. */
    public static void refreshState(LabelEditText editText) {
        editText.savedState = computeState(editText);
        if (editText.input.getText().length() > 0) {
            editText.labelView.setVisibility(INVISIBLE);
            editText.hintLabelView.setVisibility(INVISIBLE);
            editText.clearButton.setVisibility(editText.input.hasFocus() ? VISIBLE : INVISIBLE);
        }
    }
}
