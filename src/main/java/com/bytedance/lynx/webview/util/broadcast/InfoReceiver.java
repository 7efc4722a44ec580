/*
 * Listens for the info broadcasts that InfoBroader sends and turns them into hot-reload work.
 * registerReceiver installs a receiver only when called in the mini-app process, filtered on the
 * package-name action. onReceive reads the "info" extra. A config-loaded message refreshes the
 * setting config on an IO task. A decompress-success message runs the hot reload, either on the UI
 * handler or on an IO task. Any other value is ignored.
 */
package com.bytedance.lynx.webview.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bytedance.lynx.webview.internal.HotReloadManager;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.ProcessUtils;

public class InfoReceiver extends BroadcastReceiver {

    public static void registerReceiver(Context context) {
        // Other processes register nothing, so calling this there only costs the process check.
        if (ProcessUtils.isMiniAppProcess(context)) {
            Log.i("Register Receiver");

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Info.TT_WEBVIEW_INFO);

            // The receiver asks senders for the app's own signature permission, so only this app's
            // broadcasts reach it; from Android O it is also registered as not exported.
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(new InfoReceiver(), intentFilter, permission, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new InfoReceiver(), intentFilter, permission, null);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras or without "info" becomes empty and matches nothing.
        String info = intent.getStringExtra("info");
        if (info == null) {
            info = "";
        }

        if (info.equals(Info.ON_CONFIG_LOADED)) {
            // The config refresh runs on an IO task and uses the shared context rather than the
            // one passed to onReceive.
            TTWebContext.postIOTask(new Runnable() {
                @Override
                public void run() {
                    HotReloadManager.updateSettingConfig(TTWebContext.getInstance().getContext());
                }
            });
        } else if (info.equals(Info.DECOMPRESS_SUCCESSED)) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    HotReloadManager.executeHotReload(TTWebContext.getInstance().getContext());
                }
            };

            // The hot reload runs on the UI handler in the mini-app process and as an IO task in
            // any other process.
            if (ProcessUtils.isMiniAppProcess(context)) {
                TTWebContext.getUIHandler().post(r);
            } else {
                TTWebContext.postIOTask(r);
            }
        }
    }

}
