/*
 * Records why loading the web core failed at three stages (prepare, load and setting) and turns
 * them into a report map or a JSON object. The load error lives only in memory, in an atomic
 * reference that starts as LOAD_SUCCESS. Prepare and setting errors and the previous so version
 * are kept in the SDK shared prefs. Both report builders run clearBeforeReport first, so stale
 * errors are dropped before they are read. An empty stored string is reported as the matching
 * success event name, or "0" for the previous version.
 */
package com.bytedance.lynx.webview;

import com.bytedance.lynx.webview.bean.VersionPair;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.LogManager;
import com.bytedance.lynx.webview.internal.SdkSharedPrefs;
import com.bytedance.lynx.webview.internal.Setting;
import com.bytedance.lynx.webview.internal.TTWebContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class CoreLoadFailureRecorder {

    private static final AtomicReference<EventType> sLoadError;

    static {
        sLoadError = new AtomicReference<>(EventType.LOAD_SUCCESS);
    }

    private static final SdkSharedPrefs sdkSharedPrefs = TTWebContext.getInstance().getSdkSharedPrefs();

    /**
     * Prepare errors are cleared only when the current version equals the configured upto version.
     * The in-memory load error is cleared unless the current version equals the literal
     * "0620010001".
     */
    private static void clearBeforeReport(String currentSoVersion) {
        if (Objects.equals(currentSoVersion, getUptoSoVersion()))
            clearPrepareError();
        if (!Objects.equals(currentSoVersion, "0620010001"))
            clearLoadError();
    }

    private static void clearLoadError() {
        sLoadError.set(EventType.LOAD_SUCCESS);
    }

    private static void clearPrepareError() {
        sdkSharedPrefs.clearPrepareError();
    }

    public static void clearSettingError() {
        sdkSharedPrefs.clearSettingError();
    }


    /**
     * prev_so is read before it may be overwritten, so the map carries the value from earlier. For
     * example, with "A" stored and current "B", the map gets prev_so "A" and the prefs then hold
     * "B".
     */
    public static Map<String, String> generateReportMap(String currentSoVersion) {
        clearBeforeReport(currentSoVersion);
        String prevSo = getPrevSo();
        Map<String, String> map = new HashMap<>();
        map.put("upto_so", getUptoSoVersion());
        map.put("prepare", getPrepareError());
        map.put("load", getLoadError());
        map.put("setting", getSettingError());
        map.put("prev_so", prevSo);
        if (!Objects.equals(currentSoVersion, prevSo)) {
            setPrevSo(currentSoVersion);
        }
        return map;
    }

    private static String getLoadError() {
        return sLoadError.get().getEventName();
    }

    /**
     * Looks up the stored prepare error by the upto version, not by the current so version.
     */
    private static String getPrepareError() {
        String uptoSoVersion = getUptoSoVersion();
        String stringError = sdkSharedPrefs.readPrepareError(uptoSoVersion);
        if (Objects.equals(stringError, ""))
            return EventType.PREPARE_SUCCESS.getEventName();
        return stringError;
    }

    private static String getPrevSo() {
        String stringError = sdkSharedPrefs.readPrevSo();
        if (Objects.equals(stringError, ""))
            return "0";
        return stringError;
    }

    public static JSONObject getReasonObject() {
        // Uses the context's loaded so version instead of a caller's value. Unlike
        // generateReportMap, it leaves prev_so untouched.
        clearBeforeReport(TTWebContext.getInstance().getLoadSoVersionCode());

        Map<String, String> map = new HashMap<>();
        map.put("prepare", getPrepareError());
        map.put("load", getLoadError());
        map.put("setting", getSettingError());

        return new JSONObject(map);
    }

    private static String getSettingError() {
        String stringError = sdkSharedPrefs.readSettingError();
        if (Objects.equals(stringError, ""))
            return EventType.SETTING_SUCCESS.getEventName();
        return stringError;
    }

    private static String getUptoSoVersion() {
        // Falls back to "0620010001" when the setting is absent, the same literal that
        // clearBeforeReport compares against.
        String uptoSoVersionCode = Setting.getInstance().getStringByKey("sdk_upto_so_versioncode", "0620010001");
        return uptoSoVersionCode;
    }

    public static void recordLoadError(EventType eventType) {
        // A null event is logged and ignored, so the earlier load error stays in place.
        if (eventType == null) {
            LogManager.e("[RecordError] recordLoadError: eventType is null.");
            return;
        }
        sLoadError.set(eventType);
    }

    public static void recordPrepareError(VersionPair versionPair, EventType eventType) {

        // Returns silently when the pair or its core version is null. eventType itself is not
        // checked here.
        if (versionPair == null)
            return;
        if (versionPair.getCoreVersion() == null)
            return;

        String soVersion;
        soVersion = versionPair.getCoreVersion();

        sdkSharedPrefs.savePrepareError(soVersion, eventType);
    }

    public static void recordSettingError(EventType eventType) {
        sdkSharedPrefs.saveSettingError(eventType);
    }

    private static void setPrevSo(String currentSoVersion) {
        sdkSharedPrefs.savePrevSo(currentSoVersion);
    }

}
