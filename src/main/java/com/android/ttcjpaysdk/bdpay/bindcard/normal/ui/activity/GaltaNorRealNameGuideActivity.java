package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter;
import com.quasavex.assistantphone.R;

import app.router.RouteBuilder;
import app.router.Router;

/**
 * The real-name guide of normal binding, for a user without a real name: it says the bind asks for the holder's name and
 * ID number, and its button leads on to the card-bin page with the bind-card info it was given.
 */
@CJPayRouter("/normalbind/GaltaNorRealNameGuideActivity")
public class GaltaNorRealNameGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cj_pay_activity_real_name_guide);
        findViewById(R.id.cj_pay_real_name_guide_next_btn).setOnClickListener(v -> {
            RouteBuilder builder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity");
            builder.extras.putString("param_bind_card_info", getIntent().getStringExtra("param_bind_card_info"));
            builder.extras.putBoolean("param_is_independent_bind_card", getIntent().getBooleanExtra("param_is_independent_bind_card", false));
            builder.setTransition(1);
            builder.start(this);
            finish();
        });
    }
}
