/*
 * Shows the first binding screen, whose next button opens BindStepTwoActivity while this page
 * stays on the back stack.
 */
package com.quasavex.assistantphone.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.TitleBaseActivity;

/**
 * 绑定流程第1步，点击下一步进入第2步
 *
 */
public class BindStepOneActivity extends TitleBaseActivity {
	Button nextButton;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_step_one);
		nextButton = (Button) findViewById(R.id.btn_next_step);
		// The activity itself is the click listener. onClick calls super first, so the base class
		// still handles its own views before the step button is checked.
		nextButton.setOnClickListener(this);
        setTitle("");
        showBackwardView(false);
    }

	@Override public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.btn_next_step){
			goToStepTwo();
		}
	}

	private void goToStepTwo(){
		Intent intent = new Intent(this,BindStepTwoActivity.class);
		this.startActivity(intent);
	}
}
