/*
 * Shows a web page in an embedded Browser with back and close buttons. Back pops this activity
 * with the exit animation; close posts BleEvent request 10, then 100 ms later posts request 2 and
 * calls finishAllActivity. Resume, pause and destroy are forwarded to the Browser so the web view
 * follows the activity lifecycle.
 */
package com.quasavex.assistantphone.connect.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quasavex.assistantphone.base.widget.Browser;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.prilevik.bugreport.BugUtils;

import org.greenrobot.eventbus.EventBus;

public class BindStepEightActivity extends DeviceActivity {
    private Browser mBrowser;
    private ImageView iv_back;
    private ImageView iv_close;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_eight;
    }

    @Override
    protected void findViewsById() {
        mBrowser = findViewById(R.id.browser);
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
        mBrowser.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBrowser.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowser.onDestroy();
    }

    /**
     * The Handler is created on the main thread, so its runnable runs there 100 ms later; request
     * 2 and the closing of all activities therefore follow request 10 instead of happening in the
     * same call.
     */
    private void close() {
        BleEvent stop = new BleEvent(10);
        EventBus.getDefault().post(stop);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleEvent disconnect = new BleEvent(2);
                EventBus.getDefault().post(disconnect);
                finishAllActivity();
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitAnim();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        // Loads a fixed page; nothing here reloads it on resume.
        mBrowser.getBrowserView().loadUrl("https://source.vendor.example/website/app-tip/tip.html");
    }

}
