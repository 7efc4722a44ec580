/*
 * Lists Bluetooth devices and starts a connection to the one the user taps. onViewCreated posts
 * BleEvent request 3; devices then come from the intent extra, from request 6 (one device) and
 * from request 9 (a list), and each is appended only when new and not logged in. A tap posts
 * request 10, locks the list and both buttons, saves the device's sn and posts request 1 with its
 * BluetoothDevice. Request 8 with a failed result unlocks everything; request 7 parses the reply
 * and may finish the activity.
 */
package com.quasavex.assistantphone.connect.activity;

import android.content.Intent;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.adapter.BleDeviceAdapter;
import com.quasavex.assistantphone.connect.bean.BleBean;
import com.quasavex.assistantphone.connect.bean.BleEvent;
import com.quasavex.assistantphone.connect.bean.ScanDevice;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStepFourActivity extends DeviceActivity {
    private RecyclerView rv_devices;
    private ImageView iv_close;
    private ImageView iv_back;
    private BleDeviceAdapter mAdapter;
    /**
     * Backing list handed to the adapter and the only record of shown devices; duplicates are kept
     * out with contains, which relies on ScanDevice's equals.
     */
    private ArrayList<ScanDevice> mScanDevices = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_four_five;
    }

    @Override
    protected void findViewsById() {
        rv_devices = findViewById(R.id.rv_devices);
        iv_close = findViewById(R.id.iv_close);
        iv_back = findViewById(R.id.iv_back);
        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mAdapter = new BleDeviceAdapter(mScanDevices);
        View footer = getFooterView();
        mAdapter.addFooterView(footer);
        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(rv_devices);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is disabled and the tapped one marked connecting, and back and close
                // are disabled, so no second device can be chosen while this connection is
                // pending; only request 8 with a false result undoes this.
                BleEvent stop = new BleEvent(10);
                EventBus.getDefault().post(stop);
                for (int i = 0; i < mScanDevices.size(); i++) {
                    mScanDevices.get(i).setEnable(false);
                }
                mScanDevices.get(position).setConnecting(true);
                mAdapter.notifyDataSetChanged();
                iv_back.setEnabled(false);
                iv_close.setEnabled(false);
                String sn = mScanDevices.get(position).getSn();
                // The sn is saved under the key "sn" before the connect request is posted, so it
                // stays stored even if that connection later fails.
                SPUtils.getInstance().put("sn", sn);
                BleEvent event = new BleEvent(1);
                event.setDevice(mScanDevices.get(position).getBluetoothDevice());
                EventBus.getDefault().post(event);
            }
        });

        // A device from the intent is added only when present and not already listed; a null extra
        // leaves the list empty until events bring devices.
        ScanDevice scanDevice = getIntent().getParcelableExtra("scan_device");
        if (scanDevice != null && !mScanDevices.contains(scanDevice)) {
            mScanDevices.add(scanDevice);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewCreated() {
        BleEvent event = new BleEvent(3);
        EventBus.getDefault().post(event);
    }

    private View getFooterView() {
        View footer = getLayoutInflater().inflate(R.layout.footer_device, null);
        TextView tv_manual_login = footer.findViewById(R.id.tv_manual_login);
        tv_manual_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindStepFourActivity.this, BindStepEightActivity.class);
                startActivity(intent);
                enterAnim();
            }
        });
        TextView tv_search_device_tip = footer.findViewById(R.id.tv_search_device_tip);
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.connect_tip));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Bolds characters 48 through 57 of connect_tip; the string must be at least 58 characters
        // long or setSpan throws.
        ssb.setSpan(span, 48, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_search_device_tip.setText(ssb);
        return footer;
    }

    @Override
    public void onClick(View view) {
        // Close posts request 10 before finishing every activity, while back only pops this one
        // with the exit animation.
        if (view.getId() == R.id.iv_close) {
            BleEvent stop = new BleEvent(10);
            EventBus.getDefault().post(stop);
            finishAllActivity();
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitAnim();
    }

    /**
     * Runs on the main thread, so it can touch the adapter and buttons directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleEvent event) {
        switch (event.getRequest()) {
            case 6:
                // A device already logged in is never listed; otherwise it is appended only when
                // equals finds no match, and only then is the adapter notified.
                if (event.getScanDevice().isDeviceLogin()) {
                    return;
                }
                if (!mScanDevices.contains(event.getScanDevice())) { // 获取扫描到的蓝牙设备，新设备则添加
                    mScanDevices.add(event.getScanDevice());
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                // Only a false result acts here: all rows are re-enabled, connecting marks cleared
                // and both buttons unlocked, undoing the tap handler; a true result is only
                // logged.
                boolean connect = event.isConnected();
                Log.e("BindStepFourActivity", "" + connect);
                if (connect == false) {
                    ToastUtils.showShort(getString(R.string.connect_fail));
                    for (int i = 0; i < mScanDevices.size(); i++) {
                        mScanDevices.get(i).setEnable(true);
                        mScanDevices.get(i).setConnecting(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    iv_back.setEnabled(true);
                    iv_close.setEnabled(true);
                }
                break;
            case 7:
                ToastUtils.showShort(getString(R.string.connect_success));
                // The payload bytes are decoded with the platform default charset and parsed as
                // JSON; a BleBean type of 1 finishes this activity, any other type leaves it open.
                String json = new String(event.getData());
                BleBean bleBean = GsonUtils.fromJson(json, BleBean.class);
                if (bleBean.getType() == 1) {
                    finish();
                }
                break;
            case 9:
                // A null or empty list is ignored; otherwise each entry passes the same login and
                // duplicate filter as request 6, e.g. three entries with one logged in and one
                // already shown add one row.
                List<ScanDevice> list = event.getScanDevices();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isDeviceLogin()) {
                            continue;
                        }
                        if (!mScanDevices.contains(list.get(i))) {
                            mScanDevices.add(list.get(i));
                        }
                    }
                    mAdapter.setNewData(mScanDevices);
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
