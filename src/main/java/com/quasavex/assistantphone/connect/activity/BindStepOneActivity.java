/*
 * First step of binding, opened by its route path. The next button checks for a Bluetooth adapter
 * and the BLE feature; if Bluetooth is off it asks the system to enable it and waits for the
 * result. Whether Bluetooth was already on or the user agreed, the same path follows: BleService
 * is started and, one second later, BindStepTwoActivity opens with the enter animation. Close and
 * back both leave with the page_push_bottom_out animation.
 */
package com.quasavex.assistantphone.connect.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quasavex.assistantphone.connect.BleService;
import com.quasavex.assistantphone.connect.R;
import com.prilevik.bugreport.BugUtils;

@Route(path = "/connect/activity_device")
public class BindStepOneActivity extends DeviceActivity {

    /**
     * Ties the enable-Bluetooth request to its result in onActivityResult; any other request code
     * is ignored there.
     */
    private static final int REQUEST_CODE = 999;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_bind_step_one;
    }

    @Override
    protected void findViewsById() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.bt_next) {
            // False means either BLE is unsupported or the enable request is now pending; in the
            // second case onActivityResult carries on.
            boolean ble = checkAndEnableBluetooth(REQUEST_CODE);
            if (ble == true) { // 如果手机支持蓝牙并且蓝牙已开启，开启service，进行下一步
                Intent intent = new Intent(BindStepOneActivity.this, BleService.class);
                startService(intent);
                next();
            }
        }
    }

    private void next() {
        // Navigation waits 1000 ms after the service is started and runs on a Handler created on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BindStepOneActivity.this, BindStepTwoActivity.class);
                startActivity(intent);
                enterAnim();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.page_push_static, R.anim.page_push_bottom_out);
    }

    /**
     * check ble open status,if not open request it to open.
     */
    private boolean checkAndEnableBluetooth(int requestCode) {
        boolean result = false;
        BluetoothManager mBluetoothManager =
                (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter mBlueToothAdapter = mBluetoothManager.getAdapter();
        //判断手机是否支持BLE
        if (mBlueToothAdapter == null ||
                !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "该设备不支持BLE蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            // With an adapter and BLE present, the result is true only when Bluetooth is already
            // on; otherwise the system request is launched and false is returned at once.
            if (!mBlueToothAdapter.isEnabled()) {
                //若未启用，则提示打开
                Intent enableBle = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBle, requestCode);
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused request, meaning any result other than RESULT_OK, leaves the user on this
        // screen with nothing started.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) { // ble enable callback, start service if agree.
            Intent intent = new Intent(BindStepOneActivity.this, BleService.class);
            startService(intent);
            next();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

}
