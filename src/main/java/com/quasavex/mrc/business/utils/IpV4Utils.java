package com.quasavex.mrc.business.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import app.network.util.NetworkUtils2;
import app.util.common.helper.AsyncTaskRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * 网络帮助类
 */
public class IpV4Utils {
    private int mask;

    public IpV4Utils() {
        // The /24 mask as an int, 0xFFFFFF00, which is -256 in signed form.
        mask = getIpV4Value("255.255.255.0");
    }

    public boolean checkSameSegment(String localIP, String pcIP) {
        return checkSameSegment(localIP, pcIP, mask);
    }

    /**
     * 检测是否在同一个Wi-Fi网络
     *
     * @param targetIp 目标IP地址
     * @param callback 结果回调
     */
    public static void checkSameWifi(String targetIp, @NonNull ISameWifiCheckCallback callback) {
        String localIp = NetworkUtils2.getLocalIpAddress();
        // With no local address the answer is false at once, with no dialog and no ping.
        if (TextUtils.isEmpty(localIp)) {
            callback.onSameWifi(false);
            return;
        }
        IpV4Utils utils = new IpV4Utils();
        if (utils.checkSameSegment(localIp, targetIp)) {
            callback.onSameWifi(true);
        } else {
            // A second local address is compared under the same mask before falling back to the
            // slower ping.
            localIp = NetworkUtils2.getFallbackIpAddress();
            if (utils.checkSameSegment(localIp, targetIp)) {
                callback.onSameWifi(true);
            } else {
                // The dialog is shown before the background work and hidden in both onSuccess and
                // onFail. On failure onSameWifi is not called, so the caller only sees the dialog
                // close.
                callback.showDialog(true);
                AsyncTaskRunner.execute(new AsyncTaskRunner.AsyncTaskBase<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        return utils.checkSameSegment(targetIp);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        callback.showDialog(false);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        callback.showDialog(false);
                        callback.onSameWifi(result);
                    }
                });
            }
        }
    }

    /**
     * 检测是否在同一个Wi-Fi网络
     *
     * @param targetIp 目标IP地址
     * @param callback 结果回调
     */
    public static void checkSameWifiByPing(String targetIp, @NonNull ISameWifiCheckCallback callback) {
        String localIp = NetworkUtils2.getLocalIpAddress();
        if (TextUtils.isEmpty(localIp)) {
            callback.onSameWifi(false);
            return;
        }
        IpV4Utils utils = new IpV4Utils();
        // Here the local address is only checked for being empty; it is never compared with the
        // target.
        callback.showDialog(true);
        AsyncTaskRunner.execute(new AsyncTaskRunner.AsyncTaskBase<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return utils.checkSameSegment(targetIp);
            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                callback.showDialog(false);
            }

            @Override
            public void onSuccess(Boolean result) {
                callback.showDialog(false);
                callback.onSameWifi(result);
            }
        });
    }

    private static byte[] getIpV4Bytes(String IpText) {
        try {
            String[] strs = IpText.split("\\.");
            int len = strs.length;
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // A part that is not a number throws inside the try and falls through to the four
                // zero bytes below.
                bytes[i] = (byte) (Integer.parseInt(strs[i]) & 0xff);
            }

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[4];
    }

    private static int getIpV4Value(String IpText) {
        byte[] bytes = getIpV4Bytes(IpText);
        // Bytes are signed, so 168 is held as -88 and widens to 0xFFFFFFA8. Each mask keeps only
        // its own 8 bits: 168 shifted by 16 gives 0xFFA80000, and masking with 0x00FF0000 leaves
        // 0x00A80000. At least four parts are needed, which is why callers validate first.
        return (bytes[0] << 24 & 0xff000000) | (bytes[1] << 16 & 0x00ff0000)
                | (bytes[2] << 8 & 0x0000ff00) | (bytes[3] & 0x000000ff);
    }

    private static boolean ipV4Validate(String text) {
        // Accepts exactly four dot-separated octets from 0 to 255 without leading zeros, so "01"
        // is rejected.
        String regx = "((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3})";
        return ipv4Validate(text, regx);
    }

    private static boolean ipv4Validate(String text, String pattern) {
        if (text == null) {
            return false;
        }

        // Surrounding whitespace is tolerated. Pattern.matches needs the whole string to match, so
        // any extra text fails.
        String dst = text.trim();
        return Pattern.matches(pattern, dst);
    }

    @WorkerThread
    public boolean checkSameSegment(String ipAddress) {
        // 只允许单个主机参数，防止拼入额外的 ping 选项
        if (ipAddress != null && (ipAddress.trim().startsWith("-") || ipAddress.trim().matches(".*\\s.*"))) {
            return false;
        }
        Process p = null;
        InputStream in = null;
        InputStreamReader is = null;
        BufferedReader br = null;
        try {
            // -c 1 sends a single echo request and -w 2 limits the run to 2 seconds.
            // Runtime.exec(String) splits the command on whitespace, which is why the host must be
            // one token.
            p = execWithHook(Runtime.getRuntime(), "ping -c 1 -w 2 " + ipAddress);
            in = p.getInputStream();
            is = new InputStreamReader(in);
            br = new BufferedReader(is);
            StringBuilder sb = new StringBuilder();
            String line;
            // Reads until the process closes its standard output.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            if (!(sb.toString().equals(""))) {
                // Reply lines from ping contain "ttl", so finding it after the first character
                // counts as reachable; any other output gives false.
                return sb.toString().toLowerCase().indexOf("ttl") > 0;
            }
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // The process is destroyed before the streams are closed. Each close has its own try,
            // so one failure does not skip the rest.
            if (p != null) {
                p.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static boolean checkSameSegment(String ip1, String ip2, int mask) {
        // An invalid address on either side returns false before parsing, so getIpV4Value never
        // sees fewer than four parts.
        if (!ipV4Validate(ip1)) {
            return false;
        }

        if (!ipV4Validate(ip2)) {
            return false;
        }

        int cleanIp = getIpV4Value(ip1.trim()) & mask;
        int cleanDomain = getIpV4Value(ip2.trim()) & mask;
        return cleanIp == cleanDomain;
    }

    private static Process execWithHook(Runtime runtime, String cmd) throws IOException {
        Result result = new HeliosApiHook().preInvoke(102900, "java/lang/Runtime", "exec", runtime, new Object[]{cmd},
                "java.lang.Process", new ExtraInfo(false, "(Ljava/lang/String;)Ljava/lang/Process;"));
        // When the hook intercepts, its return value is used as the Process and the command is not
        // run.
        if (result.isIntercept()) {
            return (Process) result.getReturnValue();
        }
        Process process = runtime.exec(cmd);
        return process;
    }

    public interface OnSameWifiCheckCallback {
        void onSameWifi(boolean same);
    }

    /**
     * Adds showDialog, which checkSameWifi and checkSameWifiByPing call with true before the ping
     * and with false after it.
     */
    public interface ISameWifiCheckCallback extends OnSameWifiCheckCallback {
        void showDialog(boolean isShow);
    }
}
