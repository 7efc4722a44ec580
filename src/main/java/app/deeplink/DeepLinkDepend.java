/*
 * Supplies the host-app hooks that the deep-link library calls: privacy consent, device, app and
 * version identifiers, and the activities parsed for app links. It also gives the accepted scheme
 * list and handlers for clipboard text, schemes, events and logs. Most hooks only log and return a
 * fixed value. The clipboard handler stores data, saving non-empty text to shared preferences. TAG
 * is shared with AppLinkCallback for its log lines.
 */
package app.deeplink;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.toplayer.main.utils.SharedPreferencesHelper;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.dialog.PrivacyPolicyManager;
import app.utils.AppUtilsKt;
import app.util.text.TextHelper;

public class DeepLinkDepend implements IDeepLinkDepend {
    public static final String TAG = "Deeplink";

    @Override
    public boolean isConfirmedPrivacy() {
        // Reports the privacy manager's agreement state.
        return PrivacyPolicyManager.INSTANCE.isAgreed();
    }

    //延迟读取剪切板的时间
    @Override
    public long delayMillis() {
        // Zero means the clipboard is read without delay.
        return 0;
    }

    //提供获取版本更新服务的版本
    @Override
    public long getUpdateVersionCode() {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so both yield 0. AppLinkSchemaResolver treats 0 as "no code" and leaves the
            // request uri unchanged.
            return Long.parseLong(AppInfo.getInstatnce().getUpdateVersionCode());
        } catch (NumberFormatException error) {
            return 0L;
        }
    }

    //注册需要进行 applink 解析的 android activity类
    @Override
    public List<Class<? extends Activity>> getDeepLinkActivities() {
        // A new list with exactly two activities is built on every call.
        ArrayList<Class<? extends Activity>> deepLinkActivities = new ArrayList<>();
        deepLinkActivities.add(MainActivity.class);
        deepLinkActivities.add(ForumBoardDetailActivity.class);
        return deepLinkActivities;
    }

    @Override
    public void monitorEvent(String eventName, JSONObject resultJson, JSONObject category, JSONObject metric){
    }

    //功能调试日志
    @Override
    public void log(int logLevel, String logType, String logMsg, @Nullable Throwable logError){
        // The log level and any Throwable are ignored; each message is written at debug level as
        // "type --> message".
        Logger.d(TAG, logType + " --> " + logMsg);
    }

    @Override
    public String getDeviceId() {
        return AppLog.getDid();
    }

    @Override
    public String getAppId() {
        return AppInfo.getInstatnce().getAid();
    }

    @Override
    public String getAppVersion() {
        return AppInfo.getInstatnce().getVersionName();
    }

    @Override
    public void onEvent(String name, JSONObject params) {
        AppUtilsKt.logFormatted(TAG, "onEvent: %s, %s", name, params);
    }

    //自定义参数处理回调
    @Override
    public boolean processCustomParameter(JSONObject url) {
        AppUtilsKt.logFormatted(TAG, "processCustomParameter: %s", url);
        // Returning false reports that no custom parameter was handled here.
        return false;
    }

    @Override
    public void monitorStatusAndDuration(String name, int status, JSONObject category, JSONObject attatch) {
    }

    //提供获取字符串型剪切板内容
    @Override
    public boolean dealWithClipboard(boolean isClipboardEnable, String clipboardText) {
        AppUtilsKt.logFormatted(TAG, "dealWithClipboard: %b, %s", isClipboardEnable, clipboardText);
        // Returns true only for non-empty text, after storing it under zlink_clipboard_text in
        // shared preferences. Null or empty text returns false and stores nothing.
        boolean burying;
        if (TextUtils.isEmpty(clipboardText)) {
            burying = false;
        } else {
            SharedPreferencesHelper.getInstance(LaunchApplication.getContext()).put("zlink_clipboard_text", clipboardText);
            burying = true;
        }
        return burying;
    }

    @Override
    public boolean dealWithSchema(String scheme) {
        AppUtilsKt.logFormatted(TAG, "dealWithSchema: %s", scheme);
        // Returns false after logging, so no scheme is consumed by this hook.
        return false;
    }


    //提供获取scheme的service
    @Override
    public List<String> getSchemeList() {
        // The accepted scheme list holds exactly one entry.
        return TextHelper.singletonList("vendor8641");
    }

    @Override
    public List<String> getMonitorConfigUrl() {
        // Both monitor URL lists are returned as null.
        return null;
    }

    @Override
    public List<String> getMonitorReportUrl() {
        return null;
    }
}
