/*
 * Shows the policy page opened from the agreement link in IdentifyActivity: onCreate loads a fixed
 * web page into the layout's WebView, sets the title from a string resource and shows a back icon
 * whose click goes to a listener given this activity. The lifecycle overrides only bracket their
 * super calls with ActivityAgent trace markers.
 */
package com.quasavex.assistant.identify;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.quasavex.assistantphone.R;

import app.identify.ui.PolicyFinishClickListener;

public class IdentifyPolicyActivity extends BaseIdentifyActivity {


	public static final int DEFAULT_VALUE = 0;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		// Must precede the findViewById calls, which look up views in this layout.
		setContentView(R.layout.activity_identify_policy);

		WebView webView = (WebView) findViewById(R.id.policy_webview);
		webView.loadUrl("https://static.example/obj/identify/policy.html");


		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new PolicyFinishClickListener(this));

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.identify_policy_title);
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onCreate", false);
	}




	@Override
	public void onResume() {
		// true is passed before the super call and false after it, so the trace spans exactly that
		// call.
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onResume", false);
	}

	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onStart", false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.quasavex.assistant.identify.IdentifyPolicyActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
