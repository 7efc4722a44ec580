/*
 * Runs a form that takes a name and an ID card number, with a policy checkbox and a submit button.
 * onCreate reads the "param_token" extra, binds the views, turns the policy phrase in the
 * agreement text into a link to IdentifyPolicyActivity, caps both inputs with MaxLengthFilter and
 * attaches one IdentifyTextWatcher that enables submit only while both trimmed fields are
 * non-empty. Checkbox, submit and close clicks go to listener classes built with this activity,
 * which reach its public token, views and showError. Lifecycle overrides wrap their super calls in
 * ActivityAgent trace markers.
 */
package com.quasavex.assistant.identify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.identify.widget.CheckboxImageView;
import com.quasavex.assistantphone.R;

import app.identify.ui.FinishClickListener;
import app.identify.ui.PolicyCheckListener;
import app.identify.ui.SubmitClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentifyActivity extends BaseIdentifyActivity {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Replaced in onCreate by the "param_token" extra; getStringExtra returns null when that extra
	 * is absent, so token may be null afterwards.
	 */
	public String token = "";



	public EditText nameInput;
	public EditText idCardInput;
	public Button submitButton;

	public CheckboxImageView checkBox;
	public TextView infoText;


	/**
	 * Rejects an edit whole, rather than truncating it, when the text length left after the replaced
	 * range plus the inserted length exceeds maxLength. With 58 characters present, pasting 3 gives 61 > 60 and
	 * nothing is inserted.
	 */
	public class MaxLengthFilter implements InputFilter {
		/**
		 * Largest total length allowed after an edit; onCreate uses 60 for the name and 36 for the
		 * ID card.
		 */
		public int maxLength = DEFAULT_VALUE;

		public MaxLengthFilter(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int spanStart, int spanEnd) {
			String input = source.subSequence(start, end).toString();
			String str = spanned.toString();
			int sdlen = str.length() - (spanEnd - spanStart);
			// Returning source keeps the edit as typed; returning an empty string drops all of it.
			return (input.length() + sdlen) > maxLength ? "" : source;
		}
	}



	/**
	 * Appends to the EditText's current filters instead of replacing them, so filters set earlier,
	 * such as from the layout, keep working.
	 */
	public final void addInputFilter(EditText et, InputFilter filter) {
		InputFilter[] origFilters = et.getFilters();
		List<InputFilter> filterList = new ArrayList<>(Arrays.asList(origFilters));
		filterList.add(filter);
		et.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_identify);

		setupWindow(true);

		Intent data = getIntent();
		if (data != null) {
			token = data.getStringExtra("param_token");
		}

		nameInput = findViewById(R.id.identify_name);
		idCardInput = findViewById(R.id.identify_id_card);
		submitButton = findViewById(R.id.button_identify);
		checkBox = findViewById(R.id.identify_check);
		infoText = findViewById(R.id.identify_info);

		TextView agreementTv = (TextView) findViewById(R.id.identify_agreement);
		String text = agreementTv.getText().toString();

		SpannableString spannableString = new SpannableString(text);
		String subText = getString(R.string.policy_txt);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				// Setting only the color without calling super leaves the link without the default
				// underline.
				ds.setColor(getColor(R.color.text_highlight));
			}

			@Override
			public void onClick(@NonNull View view) {
				Activity activity = IdentifyActivity.this;
				if (activity != null) {
					activity.startActivity(new Intent(activity, IdentifyPolicyActivity.class));
				}
			}
		};

		// The agreement text must contain policy_txt; otherwise indexOf gives -1 and setSpan
		// rejects the range. If the phrase starts at 5 and is 4 characters long, the span covers 5
		// to 9.
		int start = text.indexOf(subText);
		int end = text.indexOf(subText);
		spannableString.setSpan(clickableSpan, start, end + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
		// highlight hides the pressed-link background.
		agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
		agreementTv.setHighlightColor(getColor(android.R.color.transparent));
		agreementTv.setText(spannableString);

		checkBox.setOnClickListener(new PolicyCheckListener(this));


		// One watcher serves both fields because afterTextChanged rereads both each time.
		IdentifyTextWatcher watcher = new IdentifyTextWatcher();
		nameInput.addTextChangedListener(watcher);
		idCardInput.addTextChangedListener(watcher);

		// input limit
		addInputFilter(nameInput, new MaxLengthFilter(60));
		addInputFilter(idCardInput, new MaxLengthFilter(36));


		// Starts disabled because both fields start empty; IdentifyTextWatcher enables it once
		// both have text.
		submitButton.setEnabled(false);
		submitButton.setClickable(false);
		submitButton.setOnClickListener(new SubmitClickListener(this));

		ImageView back = (ImageView) findViewById(R.id.iv_close);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FinishClickListener(this));
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onCreate", false);
	}

	@Override
	public void onResume() {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onResume", false);
	}




	/**
	 * Shows the message both in infoText and as a toast; the next edit to either field hides
	 * infoText again.
	 */
	public final void showError(String message) {
		infoText.setVisibility(View.VISIBLE);
		infoText.setText(message);

		getApplicationContext();
		GlobalUIManager.showToast(message);
	}

	public class IdentifyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			infoText.setVisibility(View.INVISIBLE);

			if (idCardInput == null || nameInput == null || submitButton == null) {
				return;
			}

			String name = nameInput.getText().toString().trim();
			String idCard = idCardInput.getText().toString().trim();

			boolean editable_signel = false;
			// Trimming means whitespace-only input counts as empty and keeps submit disabled.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
				editable_signel = true;
			}

			if (editable_signel) {
				submitButton.setBackgroundResource(R.drawable.buttonclickable);
			} else {
				submitButton.setBackgroundResource(R.drawable.disablebuttonbg);
			}

			// Background, enabled and clickable are updated together so the look matches whether
			// taps are accepted.
			submitButton.setEnabled(editable_signel);
			submitButton.setClickable(editable_signel);
		}
	}


	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onStart", false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}

}
