/*
 * Reacts to the same-Wi-Fi check for the record screen. On the same network it sets status 1 and,
 * when an assistant secret exists, sends a signed GET to /record_check, either at the debug LAN
 * host or at the selected device. Replies go to DeviceStatusCallback and errors to
 * RecordErrorFunction. On a different network the status becomes 0. It also opens a ConnectDialog
 * while the check runs and closes it afterward.
 */
package app.connect.video;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.dialog.ConnectDialog;

import app.alog.report.CommonUtils2;
import app.download.task.DebugConfig;
import app.download.task.RecordCheckDnsCallback;
import app.download.task.RecordCheckOkHttpCallback;
import app.hmd.HmdConstants;
import com.quasavex.mrc.business.utils.IpV4Utils;
import app.phone.gallery.cache.DeviceCacheHelper;
import app.text.builder.outline.StringBuilderHelper;

import java.util.HashMap;

public class SameWifiCheckListener implements IpV4Utils.ISameWifiCheckCallback {

  /**
   * Assigned by showDialog(true) and used by showDialog(false), so the true call must come first.
   */
  public ConnectDialog connectDialog;
  public final VideoRecordActivity activity;

  public SameWifiCheckListener(VideoRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSameWifi(boolean same) {
    if (same) {
      activity.updateVrStatus(1);
      String secret = CommonUtils2.getAssistantSecret2();
      // With no secret, the status stays 1 and no request is sent; only a debug log is written.
      if (TextUtils.isEmpty(secret)) {
        Logger.d(VideoRecordActivity.TAG, "requestCheck(): no secret");
      } else {
        // the request carries the current time and a token signed with the secret
        long currentTimeMillis = System.currentTimeMillis();
        // The string that is signed is "t=" plus the same timestamp that goes into the "t"
        // parameter, so both carry one value.
        String token = CommonUtils2.signGetRequest("t=" + currentTimeMillis, secret);
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "" + currentTimeMillis);
        map.put("token", token);
        DeviceStatusCallback success = new DeviceStatusCallback(activity);
        RecordErrorFunction failure = new RecordErrorFunction(activity);
        // LAN debug mode skips the device lookup and sends the request to the configured LAN host.
        if (DebugConfig.isLanEnabled()) {
          TTNetUtils.getForLAN(false, DebugConfig.getLanHost(), "/record_check", map, null)
              .enqueue(new RecordCheckDnsCallback(success, failure));
        } else {
          Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
          // A request is sent only if a device is selected in the cache and is online for DNS;
          // otherwise the failure function runs at once with "device is offline".
          if (device != null && device.onlineForDNS()) {
            HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
            Integer port = HmdConstants.hmdPort;
            Integer resolvedPort = port == null ? HmdConstants.getPort(Integer.valueOf(0)) : port;
            String baseUrl = StringBuilderHelper.buildAddress(StringBuilderHelper.newBuilder("http://"),
                HmdConstants.host, ':', resolvedPort);
            TTNetUtils.get(false, baseUrl, "/record_check", map, null)
                .enqueue(new RecordCheckOkHttpCallback(0, success, baseUrl, map, secret, failure));
          } else {
            failure.invoke(new Throwable("device is offline"));
          }
        }
      }
    } else {
      activity.updateVrStatus(0);
    }
  }

  @Override
  public void showDialog(boolean running) {
    if (running) {
      this.connectDialog = new ConnectDialog(activity);
      this.connectDialog.setOutsideDismiss(false);
      this.connectDialog.E();
    } else {
      this.connectDialog.d(false);
    }
  }
}
