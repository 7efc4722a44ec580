package app.core.phone.network.wifi;

import com.blankj.utilcode.util.ThreadUtils;
import com.quasavex.mrc.business.utils.IpV4Utils;

import app.connect.video.SameWifiCheckListener;

/**
 * The slow same-network check of the co-recording page, off the main thread: the headset's address
 * is tried against this phone's segment; the wait dialog closes and the result is handed on.
 */
public class SameWifiCheckTask extends ThreadUtils.SimpleTask<Boolean> {
    public final IpV4Utils helper;
    public final String ip;
    public final String localIp;
    public final SameWifiCheckListener listener;

    public SameWifiCheckTask(IpV4Utils helper, String ip, String localIp, SameWifiCheckListener listener) {
        this.helper = helper;
        this.ip = ip;
        this.localIp = localIp;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground() {
        return helper.checkSameSegment(ip);
    }

    @Override
    public void onSuccess(Boolean result) {
        listener.showDialog(false);
        listener.onSameWifi(result);
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
        listener.showDialog(false);
    }
}
