/*
 * Dialog that collects a time choice, a category choice and a free-text explanation, then reports
 * actions to a listener by integer code. Tapping the time or category view reports 0 or 1, so the
 * caller can pick a value and write it back with setForbidTime or setForbidFor. The send view
 * reports 2 only after validation passes. On opening, the text field takes focus and the soft
 * keyboard is shown after a short delay. Callers read the results through the getters; the typed
 * text is also mirrored into complain_content, which setContent uses as a prefix.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ForbidMoreDialog extends BaseDialog {

	private TextView forbid_time;
	private TextView forbid_for;
	private EditText et_forbid_for_content;
	private TextView tv_send_forbid_reason;

	private MyOnClickListener listener;
    /**
     * Copy of the text field's content, refreshed after every edit. It starts empty, so calling
     * setContent before any typing just inserts its argument.
     */
    private String complain_content="";

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	protected int specifyLayout(Bundle savedInstanceState) {
		return R.layout.forbid_more_dialog;
	}

	@Override
	protected void findViewsById() {
		forbid_time = findViewById(R.id.forbid_time);
		forbid_for = findViewById(R.id.forbid_for);
		et_forbid_for_content = findViewById(R.id.et_forbid_for_content);
		tv_send_forbid_reason = findViewById(R.id.tv_send_forbid_reason);
	}

	@Override
	protected void initViews() {
		// Focus is requested before the delayed keyboard request, so that request targets a
		// focused field.
		setFocus();
		showSoftInput();

		// Codes 0 and 1 only tell the listener which selector was tapped; the dialog does not
		// change these labels itself.
		forbid_time.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.onClick(0);
			}
		});
		forbid_for.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.onClick(1);
            }
		});
		et_forbid_for_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			// Keeps complain_content equal to the current field text, including text written by
			// setContent.
			@Override
			public void afterTextChanged(Editable s) {
			    complain_content=s.toString();
			}
		});
		tv_send_forbid_reason.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Compares the time label against a fixed string and checks that the trimmed
				// explanation is non-empty. The combined case is tested first, so both problems
				// together give a single toast; each problem alone then gives its own toast. Code
				// 2 is sent only when both checks pass, and the category label is never checked.
				if ("\u9009\u62e9\u7981\u8a00\u65f6\u95f4"
						.equals(forbid_time.getText().toString()) && TextUtils
						.isEmpty(et_forbid_for_content.getText().toString().trim())) {
					ToastUtils.showLong("\u8bf7\u9009\u62e9\u7981\u8a00\u65f6\u95f4\u548c\u586b\u5199\u7981\u8a00\u7406\u7531");
					return;
				}
				if ("\u9009\u62e9\u7981\u8a00\u65f6\u95f4"
						.equals(forbid_time.getText().toString())) {
					ToastUtils.showLong("\u8bf7\u9009\u62e9\u7981\u8a00\u65f6\u95f4");
					return;
				}
				if (TextUtils.isEmpty(et_forbid_for_content.getText().toString().trim())) {
					ToastUtils.showLong("\u8bf7\u586b\u5199\u7981\u8a00\u7406\u7531");
					return;
				}
				listener.onClick(2);
			}
		});
	}

	/**
	 * 显示软键盘
	 */
	private void showSoftInput() {
		// The keyboard request runs 200 ms later on the Timer's own background thread. The timer
		// cancels itself after that single run, so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager=(InputMethodManager) et_forbid_for_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_forbid_for_content,0);
				timer.cancel();
			}
		}, 200);
	}

	private void setFocus(){
		et_forbid_for_content.setFocusable(true);
		et_forbid_for_content.setFocusableInTouchMode(true);
		et_forbid_for_content.requestFocus();
	}

	/**
	 * pos is 0 for the time view, 1 for the category view, and 2 for a send that passed
	 * validation.
	 */
	public interface MyOnClickListener {
		void onClick(int pos);
	}

	public String getForbidTime(){
		return forbid_time.getText().toString();
	}

    public String getForbidFor(){
        return forbid_for.getText().toString();
    }

    /**
     * Returns the raw field text, untrimmed, unlike getContent.
     */
    public String getForbidDetail(){
        return et_forbid_for_content.getText().toString();
    }

	public void setOnClickListener(MyOnClickListener listener) {
		this.listener = listener;
	}

    /**
     * Appends content to complain_content and writes the result into the field. The watcher then
     * updates complain_content, so repeated calls accumulate: "ab" followed by setContent("c")
     * gives "abc". The cursor moves to the end and the keyboard is shown again.
     */
    public void setContent(String content){
	    et_forbid_for_content.setText(String.format("%s%s", complain_content, content));
        et_forbid_for_content.setSelection(et_forbid_for_content.getText().toString().length());
        setFocus();
        showSoftInput();
    }

	public void setForbidFor(String content){
		forbid_for.setText(content);
	}

	public void setForbidTime(String content){
		forbid_time.setText(content);
	}

	/**
	 * Trimmed field text, whereas getForbidDetail returns it untrimmed.
	 */
	public String getContent(){
		return et_forbid_for_content.getText().toString().trim();
	}
}
