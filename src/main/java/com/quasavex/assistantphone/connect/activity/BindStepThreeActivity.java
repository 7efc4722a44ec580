/*
 * Shows the scanned device passed in the scan_device extra and connects to it on request. Tapping
 * connect saves the serial under "sn", locks every control and posts a request-1 BleEvent carrying
 * the Bluetooth device. The connection result comes back as request-8 events. After a successful
 * connection it waits one second and sends a type-1 message. The type-1 reply opens
 * BindStepSevenActivity when ping is true and BindStepFiveActivity otherwise, and this screen
 * finishes. Back and close both post a request-10 event first.
 */
package com.quasavex.assistantphone.connect.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.bean.BleBean;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.quasavex.assistantphone.connect.bean.ScanDevice;
import com.quasavex.assistantphone.connect.util.DeviceUtils;
import com.prilevik.bugreport.BugUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStepThreeActivity extends DeviceActivity {
    private ImageView iv_close;
    private ImageView iv_device_icon;
    private ImageView iv_back;
    private RelativeLayout rl_connect;
    private ProgressBar pb_connect;
    private TextView tv_connect;
    private TextView tv_show_more;
    /**
     * Null when the extra is absent; in that case initViews leaves the serial, tip and image at
     * their layout defaults.
     */
    private ScanDevice mScanDevice;
    private TextView tv_device_sn;
    private TextView tv_tip;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_three;
    }

    @Override
    protected void findViewsById() {
        iv_close = findViewById(R.id.iv_close);
        iv_device_icon = findViewById(R.id.iv_device_icon);
        iv_back = findViewById(R.id.iv_back);
        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_connect = findViewById(R.id.rl_connect);
        pb_connect = findViewById(R.id.pb_connect);
        tv_connect = findViewById(R.id.tv_connect);
        tv_show_more = findViewById(R.id.tv_show_more);
        tv_device_sn = findViewById(R.id.tv_device_sn);
        tv_tip = findViewById(R.id.tv_tip);
        rl_connect.setOnClickListener(this);
        tv_show_more.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        // Initial idle state: spinner hidden and the connect label set. The failure branch of
        // onEvent restores this same state.
        pb_connect.setVisibility(View.GONE);
        tv_connect.setText(getString(R.string.connect_device));
        mScanDevice = getIntent().getParcelableExtra("scan_device");
        if (mScanDevice != null) {
            tv_device_sn.setText(String.format("序列号: %s", mScanDevice.getSn()));
            String tip = String.format("发现了一个 %s", mScanDevice.getDeviceTypeName());
            tv_tip.setText(tip);
            setDeviceImage(mScanDevice.getDeviceTypeName());
        }

    }

    /**
     * Matches exact device type names to large images, and several names share one image. Any name
     * not listed leaves the layout's default image unchanged.
     */
    private void setDeviceImage(String deviceTypeName) {
        switch (deviceTypeName) {
            case "Pico G2":
                iv_device_icon.setImageResource(R.drawable.g2_big);
                break;
            case "Pico G2 Pro":
                iv_device_icon.setImageResource(R.drawable.g2pro_big);
                break;
            case "Pico G2 4K":
                iv_device_icon.setImageResource(R.drawable.g24k_big);
                break;
            case "Pico G2 4K Plus":
                iv_device_icon.setImageResource(R.drawable.g24k_big);
                break;
            case "Pico Neo 2":
                iv_device_icon.setImageResource(R.drawable.neo2_big);
                break;
            case "Pico Neo 2 WiGig":
                iv_device_icon.setImageResource(R.drawable.neo2pro_big);
                break;
            case "Pico Neo 2 Eye":
                iv_device_icon.setImageResource(R.drawable.neo2pro_big);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Close posts request 10, the same event onBackPressed posts, before
            // finishAllActivity.
            BleEvent packetEvent = new BleEvent(10);
            EventBus.getDefault().post(packetEvent);
            finishAllActivity();
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_show_more) {
            Intent intent = new Intent(this, BindStepFourActivity.class);
            // The same ScanDevice is passed on under the same extra key, so BindStepFourActivity
            // receives this screen's device.
            intent.putExtra("scan_device", mScanDevice);
            startActivity(intent);
            enterAnim();
        } else if (v.getId() == R.id.rl_connect) {
            // Every control is disabled while connecting, so no second connect, back or close can
            // post further events. The request-8 failure branch re-enables them.
            tv_connect.setText(getString(R.string.connecting));
            pb_connect.setVisibility(View.VISIBLE);
            rl_connect.setEnabled(false);
            tv_show_more.setEnabled(false);
            iv_back.setEnabled(false);
            iv_close.setEnabled(false);
            String sn = mScanDevice.getSn();
            // Saved here so that the device_type lookup below and BindStepSevenActivity can read
            // the serial back from SPUtils.
            SPUtils.getInstance().put("sn", sn);
            BleEvent packetEvent = new BleEvent(1);
            packetEvent.setDevice(mScanDevice.getBluetoothDevice());
            EventBus.getDefault().post(packetEvent);
        }
    }

    @Override
    public void onBackPressed() {
        // Posts request 10 before super.onBackPressed. The close button posts the same event.
        BleEvent packetEvent = new BleEvent(10);
        EventBus.getDefault().post(packetEvent);
        super.onBackPressed();
        exitAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent event) {
        int request = event.getRequest();
        switch (request) {
            case 7:
                String content = new String(event.getData());
                LogUtils.json(content);
                BleBean bleBean = GsonUtils.fromJson(content, BleBean.class);
                // Only type-1 replies are acted on. Other types are logged and parsed but
                // otherwise ignored.
                if (bleBean.getType() == 1) {
                    boolean isPing = bleBean.isPing();
                    Intent intent;
                    String sn = SPUtils.getInstance().getString("sn");
                    // The ping flag selects the next screen. Either way the next screen gets
                    // from_ble true and the device type derived from the stored serial.
                    if(isPing){
                        intent = new Intent(this, BindStepSevenActivity.class);
                    }else {
                        intent = new Intent(this, BindStepFiveActivity.class);
                    }
                    intent.putExtra("from_ble",true);
                    intent.putExtra("device_type",DeviceUtils.getDeviceType(sn));
                    startActivity(intent);
                    enterAnim();
                    // Finishing here means going back from the next step does not return to this
                    // screen.
                    finish();
                }
                break;
            case 8:
                boolean connected = event.isConnected();
                if (connected) {
                    // Send a type 1 request to the device once the connection has settled
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The message is a one-entry map that Gson serialises as {"type":1},
                            // sent as the data of a request-5 event.
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", 1);
                            String s = GsonUtils.toJson(map);
                            BleEvent packetEvent1 = new BleEvent(5);
                            packetEvent1.setData(s);
                            EventBus.getDefault().post(packetEvent1);
                        }
                    }, 1000);
                } else {
                    // A disconnect or failed connection reverses every change made by the connect
                    // click and shows a toast.
                    tv_connect.setText(getString(R.string.connect_device));
                    pb_connect.setVisibility(View.GONE);
                    rl_connect.setEnabled(true);
                    tv_show_more.setEnabled(true);
                    iv_back.setEnabled(true);
                    iv_close.setEnabled(true);
                    ToastUtils.showShort("连接失败");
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
