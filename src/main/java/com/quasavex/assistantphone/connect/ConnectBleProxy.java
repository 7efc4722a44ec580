/*
 * Drives one BLE connect-by-serial-number attempt over EventBus. connectBle registers the proxy,
 * stores the serial, posts SCAN, starts a 10 s timeout and shows a loading popup. Each SCANNED
 * entry whose ScanDevice serial matches leads to one CONNECT_DEVICE request. The first
 * CONNECT_STATE then either runs the onConnected action or shows a failure toast. Both that answer
 * and the timeout end in stopScanBle, which cancels the timeout, posts SCAN_STOP and unregisters
 * the proxy. init must supply the Context before connectBle or startBleService are called.
 */
package com.quasavex.assistantphone.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.quasavex.assistant.ui.widget.LoadingPopup;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;
import app.rtc.rollback.ScanEntry;
import app.utils.AppUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectBleProxy implements ConnectBleProvider {

    private static final String TAG = "BLE_BT_ConnectBleProxy";
    private Context mContext;
    /**
     * Serial number of the device being looked for; each SCANNED entry is matched against it.
     */
    private String sn;
    /**
     * A no-argument Handler is tied to the Looper of the thread that builds the proxy, and the
     * timeout runs there.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Stops a second CONNECT_DEVICE while one is pending, since the same device can be reported as
     * SCANNED many times during one scan.
     */
    private boolean connecting = false;

    /**
     * Common teardown for success, failure and timeout. Unregistering means later SCANNED or
     * CONNECT_STATE entries are ignored until the next connectBle.
     */
    private void stopScanBle() {
        hideLoading();
        connecting = false;
        mHandler.removeCallbacks(task);
        ScanEntry request = new ScanEntry(ScanEntry.SCAN_STOP);
        EventBus.getDefault().post(request);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEntry request) {
        TextHelper.debugAppend(TextHelper.newBuilderWithString("onEvent(), request is: "),
                request.type == ScanEntry.NONE ? "NONE"
                        : request.type == ScanEntry.CONNECT_DEVICE ? "CONNECT_DEVICE"
                        : request.type == ScanEntry.DISCONNECT ? "DISCONNECT"
                        : request.type == ScanEntry.SCAN ? "SCAN"
                        : request.type == ScanEntry.SEND ? "SEND"
                        : request.type == ScanEntry.SCANNED ? "SCANNED"
                        : request.type == ScanEntry.RECEIVE ? "RECEIVE"
                        : request.type == ScanEntry.CONNECT_STATE ? "CONNECT_STATE"
                        : request.type == ScanEntry.LIST_SCANNED ? "LIST_SCANNED"
                        : request.type == ScanEntry.SCAN_STOP ? "SCAN_STOP"
                        : request.type == ScanEntry.PING_SERVER ? "PING_SERVER"
                        : "UNKNOWN",
                TAG);

        switch (request.type) {
            case ScanEntry.SCANNED: {
                // Only the device with the requested serial is connected; other scan results are
                // ignored.
                if (sn.equals(request.scanDevice.getSn())) {
                    if (!connecting) {
                        connecting = true;
                        ScanEntry requestEntry = new ScanEntry(ScanEntry.CONNECT_DEVICE);
                        requestEntry.bluetoothDevice = request.scanDevice.getBluetoothDevice();
                        requestEntry.scanDevice = request.scanDevice;
                        EventBus.getDefault().post(requestEntry);
                    }
                }
                break;
            }
            // Any CONNECT_STATE ends the attempt, connected or not, and removing the timeout keeps
            // a second failure toast from following.
            case ScanEntry.CONNECT_STATE:
                connecting = false;
                boolean connect = request.selected;
                Logger.d(TAG, "onEvent: connect:" + connect);
                mHandler.removeCallbacks(task);
                if (connect) {
                    if (mOnConnectedAction != null) {
                        mOnConnectedAction.run();
                    }
                } else {
                    AppUtilsKt.showToastByResId(mContext, R.string.connect_ble_failed);
                    Logger.e(TAG, "Ble connect failed, reason: BleService not connected");
                }
                // Teardown runs after the success action, so the action runs while the loading
                // popup is still up.
                stopScanBle();
                break;
            default:
                break;
        }
    }

    /**
     * Fires only if no CONNECT_STATE has arrived within the 10000 ms set in connectBle.
     */
    private final Runnable task = () -> {
        AppUtilsKt.showToastByResId(mContext, R.string.connect_ble_failed);
        Logger.e(TAG, "Ble connect failed, reason: 10s timeout");
        stopScanBle();
    };

    @Override
    public void connectBle(String sn) {
        // Registration comes before the SCAN post so that the SCANNED entries produced by the scan
        // reach this proxy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.sn = sn;

        ScanEntry request = new ScanEntry(ScanEntry.SCAN);
        EventBus.getDefault().post(request);
        Logger.d(TAG, "connectBle(), post Delayed task.");
        mHandler.postDelayed(task, 10000);

        showLoading();
    }

    private LoadingPopup mLoadingPopup;

    /**
     * Any earlier popup is passed to d(true) before a new one takes its place, so only the newest
     * is held in the field.
     */
    public void showLoading() {
        if (mLoadingPopup != null) {
            mLoadingPopup.d(true);
        }
        mLoadingPopup = new LoadingPopup(mContext);
        mLoadingPopup.show();
    }

    public void hideLoading() {
        if (mLoadingPopup == null) {
            return;
        }
        mLoadingPopup.d(true);
    }

    private Runnable mOnConnectedAction;

    /**
     * Stored action run on the main thread when a CONNECT_STATE reports connected; null means
     * nothing runs.
     */
    @Override
    public void setOnConnected(Runnable runnable) {
        mOnConnectedAction = runnable;
    }

    @Override
    public void startBleService() {
        Logger.d(TAG, TextHelper.newBuilderWithString("startBleService: ").append(mContext).toString());
        Intent serviceIntent = new Intent(mContext, BleService.class);
        mContext.startService(serviceIntent);
    }
}
