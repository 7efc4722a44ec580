/*
 * Collects a complaint made of a chosen reason label and free text, and returns both as one
 * string. On setup the text field gets focus, and the soft keyboard is requested 200 ms later.
 * Taps on the reason label and on the send button go to the listener as codes 0 and 1. A text
 * watcher mirrors the field into complain_content, so that setContent can refill the field after
 * the caller sets a new reason label. getContent joins the label and the text.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ArticleMoreComplainDialog extends BaseDialog {

    private EditText complain_content_edit_text;
    private TextView send_complain_reason;
    private TextView complain_reason;
    private MyOnClickListener listener;
    /**
     * Holds the last text typed in the field, as written by the watcher. It starts empty, so
     * calling setContent before any typing clears the field.
     */
    private String complain_content = "";

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.article_more_complain_dialog;
    }

    @Override
    protected void findViewsById() {
        complain_reason = (TextView) findViewById(R.id.complain_reason);
        complain_content_edit_text = (EditText) findViewById(R.id.complain_content_edit_text);
        send_complain_reason = (TextView) findViewById(R.id.send_complain_reason);

    }

    @Override
    protected void initViews() {
        setFocus();
        showSoftInput();

        complain_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0);

            }
        });
        complain_content_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                complain_content = s.toString();

            }
        });
        send_complain_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1);

            }
        });

    }


    private void showSoftInput() {
        // The request runs on the Timer's background thread after 200 ms, so it comes after the
        // field has taken focus. Cancelling inside run ends that thread after one use.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) complain_content_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(complain_content_edit_text, 0);
                timer.cancel();
            }
        }, 200);
    }

    private void setFocus() {
        complain_content_edit_text.setFocusable(true);
        complain_content_edit_text.setFocusableInTouchMode(true);
        complain_content_edit_text.requestFocus();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        complain_reason.setText(content);
        // Any label other than the placeholder resource text is drawn in the black text color. The
        // placeholder keeps the color set by the layout.
        if (!complain_reason.getText().toString().equals(getString(R.string.article_complain_reason))) {
            complain_reason.setTextColor(ColorUtils.getColor(R.color.text_black));
        }
        // Writing the cached text back also fires the watcher, which stores the same value again.
        // The cursor is then moved to the end, and focus and the keyboard are requested again.
        complain_content_edit_text.setText(complain_content);
        complain_content_edit_text.setSelection(complain_content_edit_text.getText().toString().length());
        setFocus();
        showSoftInput();
    }

    public String getContent() {
        // If the trimmed label equals this literal, only the trimmed body is returned. Otherwise
        // the result is the label, one space, then the body. For example, label "Spam" and body "
        // ad " give "Spam ad", and an empty body gives "Spam ".
        return (complain_reason.getText().toString().trim().equals("选择投诉理由") ? "" : complain_reason.getText().toString().trim() + " ") + complain_content_edit_text.getText().toString().trim();
    }

    public interface MyOnClickListener {

        void onClick(int position);

    }


}
