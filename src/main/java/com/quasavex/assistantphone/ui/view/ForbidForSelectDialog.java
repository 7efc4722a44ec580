/*
 * Dialog listing five fixed choices and a cancel button. Tapping a choice passes that view's
 * trimmed text to the registered listener's reason method, and cancel calls the listener's cancel
 * method. findViewsById binds the views that initViews then wires, so it must run first. A
 * listener must be set through setOnClickListener before any tap, since each handler calls it
 * directly.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ForbidForSelectDialog extends BaseDialog {

	private TextView cancel;
	private TextView reason_1;
	private TextView reason_2;
	private TextView reason_3;
	private TextView reason_4;
	private TextView reason_5;
	/**
	 * Set only by setOnClickListener and null until then; every click handler below calls it
	 * directly.
	 */
	private MyOnClickListener listener;

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	protected int specifyLayout(Bundle savedInstanceState) {
		return R.layout.forbid_for_select_dialog;
	}

	@Override
	protected void findViewsById() {
		reason_1 = findViewById(R.id.reason_1_forbid_for);
		reason_2 = findViewById(R.id.reason_2_forbid_for);
		reason_3 = findViewById(R.id.reason_3_forbid_for);
		reason_4 = findViewById(R.id.reason_4_forbid_for);
		reason_5 = findViewById(R.id.reason_5_forbid_for);
		cancel = findViewById(R.id.cancel);
	}

	@Override
	protected void initViews() {
		// The label is read when the click happens, not when the dialog opens, so it reports
		// whatever text the view holds at that moment, with surrounding whitespace removed.
		reason_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.reason(reason_1.getText().toString().trim());
			}
		});
		reason_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.reason(reason_2.getText().toString().trim());

            }
		});
		reason_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.reason(reason_3.getText().toString().trim());
            }
		});
		reason_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                listener.reason(reason_4.getText().toString().trim());
            }
		});
		reason_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                listener.reason(reason_5.getText().toString().trim());
            }
		});
		cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.cancel();
			}
		});
	}

	/**
	 * reason receives the tapped option's trimmed label; cancel reports the cancel button.
	 */
	public interface MyOnClickListener {
		void reason(String reason);
		void cancel();
	}


	/**
	 * Replaces any earlier listener, so only the last one set receives clicks.
	 */
	public void setOnClickListener(MyOnClickListener listener) {
		this.listener = listener;
	}

}
