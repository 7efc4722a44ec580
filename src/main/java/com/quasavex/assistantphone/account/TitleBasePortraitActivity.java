/*
 * Base for portrait screens with a title bar: after the parent's onCreate it locks the screen to
 * portrait. It hides the back view when the launching intent carries hideBackIcon equal to 1.
 */
package com.quasavex.assistantphone.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.utils.Logs;

/**
 * 竖屏标题基类，可通过 intent 参数 hideBackIcon 隐藏返回按钮
 */
public abstract class TitleBasePortraitActivity extends TitleBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra reads as 0 and keeps the back view; only the exact value 1 hides it.
            int hideBackIcon = intent.getIntExtra("hideBackIcon", 0);
            if(hideBackIcon == 1) {
                Logs.i("do hideBackIcon");

                showBackwardView(false);
            }
        }

    }


}
