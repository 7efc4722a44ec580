package com.quasavex.assistantphone.connect.adapter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.WifiBean;

import java.util.ArrayList;

/**
 * The Wi-Fi networks the headset sees (bind step five): one row each with its SSID, a lock when it
 * needs a password and a progress mark while the headset joins it; a tap on the row goes to the
 * item-child listener.
 */
public class WifiAdapter extends BaseQuickAdapter<WifiBean, BaseViewHolder> {

    public WifiAdapter(Context context, ArrayList<WifiBean> data) {
        super(R.layout.item_bind_wifi, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiBean item) {
        helper.setText(R.id.tv_wifi_name, item.getSSID());
        helper.setVisible(R.id.iv_wifi_lock, item.wifiHasPsd());
        helper.setVisible(R.id.pb_wifi_connect, item.isConnecting());
        helper.addOnClickListener(R.id.rl_item_wifi);
    }

    /** The SSID of the network the phone is on, without quotes; "" when it is on none. */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
