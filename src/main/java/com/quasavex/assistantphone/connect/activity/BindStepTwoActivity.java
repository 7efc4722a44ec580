/*
 * Runs the device search screen. It starts a pulsing WaveView and posts a request-4 BleEvent once
 * the view is created. It then waits for request-6 events that carry a ScanDevice. The first
 * scanned device that is not already logged in stops the animation, goes to BindStepThreeActivity
 * and finishes this screen. After ten seconds the manual-login row appears, which leads to
 * BindStepEightActivity.
 */
package com.quasavex.assistantphone.connect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.quasavex.assistantphone.connect.bean.ScanDevice;
import com.quasavex.assistantphone.connect.widget.WaveView;
import com.prilevik.bugreport.BugUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStepTwoActivity extends DeviceActivity {
    /**
     * Stays null while searching, so onEvent forwards at most one device.
     */
    private ScanDevice mScanDevice;
    private WaveView mWaveView;
    private LinearLayout ll_manual_login;
    private TextView tv_search_device_tip;
    private Handler mHandler = new Handler();

    /**
     * Posted with a 10-second delay from initViews and removed in onDestroy, so it cannot run
     * after the screen is destroyed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ll_manual_login != null) {
                ll_manual_login.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_two;
    }

    @Override
    protected void findViewsById() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_manual_login).setOnClickListener(this);
        mWaveView = findViewById(R.id.wv_search);
        ll_manual_login = findViewById(R.id.ll_manual_login);
        tv_search_device_tip = findViewById(R.id.tv_search_device_tip);
    }

    @Override
    protected void initViews() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.connect_tip));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Bolds characters 48 through 57 of the connect_tip string, since the end index 58 is
        // exclusive. The string must be at least 58 characters long, otherwise setSpan throws.
        ssb.setSpan(span, 48, 58, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_search_device_tip.setText(ssb);

        // INVISIBLE keeps the row's space in the layout until mRunnable shows it.
        ll_manual_login.setVisibility(View.INVISIBLE);
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        // 45 dp is converted to pixels so the starting wave radius is the same physical size on
        // every screen density.
        mWaveView.setInitialRadius(ConvertUtils.dp2px(45));
        mWaveView.setColor(Color.parseColor("#6445e2"));
        mWaveView.setInterpolator(new AccelerateInterpolator(1.5f));
        mWaveView.start();
        mHandler.postDelayed(mRunnable, 10000);
    }

    @Override
    protected void onViewCreated() {
        // The request-4 event is posted only after the view is ready, once the search screen is
        // showing.
        BleEvent packetEvent = new BleEvent(4);
        EventBus.getDefault().post(packetEvent);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable before super.onDestroy keeps it from touching this
        // screen's view after it is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Close posts request 10, as onBackPressed does, and then finishes every activity
            // through the base class.
            BleEvent packetEvent = new BleEvent(10);
            EventBus.getDefault().post(packetEvent);
            finishAllActivity();
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_manual_login) {
            Intent intent = new Intent(this, BindStepEightActivity.class);
            startActivity(intent);
            enterAnim();
        }
    }

    @Override
    public void onBackPressed() {
        BleEvent packetEvent = new BleEvent(10);
        EventBus.getDefault().post(packetEvent);
        super.onBackPressed();
        exitAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent event) {
        int request = event.getRequest();
        switch (request) {
            case 6:
                // A device that reports isDeviceLogin is dropped by resetting the field to null,
                // so the next request-6 event is considered. A device that is not logged in is
                // forwarded, and later events are then ignored.
                if (mScanDevice == null) {
                    ScanDevice scanDevice = event.getScanDevice();
                    mScanDevice = scanDevice;
                    if (mScanDevice.isDeviceLogin()) {
                        mScanDevice = null;
                    } else {
                        // The wave stops immediately before the next screen opens and this one
                        // finishes.
                        mWaveView.stopImmediately();
                        Intent intent = new Intent(this, BindStepThreeActivity.class);
                        intent.putExtra("scan_device", mScanDevice);
                        startActivity(intent);
                        enterAnim();
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}
