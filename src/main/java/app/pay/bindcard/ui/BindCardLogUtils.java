/*
 * Keeps bind-card flow flags in static fields and turns them into tracking-event parameters.
 * buildParams copies the flags into a new JSONObject. onEvent may add the current process id to
 * the first parameter object before it hands the event to GaltaNorCallBackCenter.
 * putCloudFlashPayType overwrites the card-type field. Every caller shares these fields, so they
 * must be set before buildParams is called if its values are to match the current flow.
 */
package app.pay.bindcard.ui;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayNewCardCallback;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.GaltaNorCallBackCenter;

public class BindCardLogUtils {

    /**
     * While empty, buildParams leaves out the source key.
     */
    public static String source = "";
    /** Where the bind flow was started from (1 recharge, 2 withdraw, 4 my cards...). */
    public static int bindSourceType;
    public static ICJPayNormalBindCardService.SourceType sourceType;

    public static int isOneStep;
    public static int isShowPhone;
    public static int needIdentify;
    public static int hasPass;
    public static int cardFlag;
    public static int isAuth;

    /**
     * If no objects are passed, objects[0] throws; the catch below takes the exception, so the
     * event is still sent.
     */
    public static void onEvent(String eventName, JSONObject... objects) {
        try {
            if (objects[0] != null) {
                ICJPayNewCardCallback callback = RenlatixContext.getNewCardCallback();
                if (callback != null) {
                    // process_id is added only when a callback exists and its configs hold a
                    // non-empty value for it.
                    String processId = callback.getPayNewCardConfigs().optString("process_id");
                    if (!TextUtils.isEmpty(processId)) {
                        objects[0].put("process_id", processId);
                    }
                }
            }
        } catch (Exception e) {
        }
        GaltaNorCallBackCenter.getInstance().onEvent(eventName, objects);
    }

    public static JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("needidentify", needIdentify);
            jsonObject.put("haspass", hasPass);
            jsonObject.put("is_onestep", isOneStep);
            // show_onestep is always 0 and addbcard_type is always empty here;
            // putCloudFlashPayType can later replace addbcard_type.
            jsonObject.put("show_onestep", 0);
            jsonObject.put("is_auth", isAuth);
            jsonObject.put("is_showphone", isShowPhone);
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            jsonObject.put("addbcard_type", "");
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public static int getSourceMType() {
        // A null sourceType gives 0.
        return sourceType != null ? sourceType.getMType() : 0;
    }

    public static void putCloudFlashPayType(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                jsonObject.put("addbcard_type", "云闪付");
            } catch (JSONException e) {
            }
        }
    }
}
