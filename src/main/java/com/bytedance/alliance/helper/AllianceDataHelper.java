/*
 * Handles three kinds of server-sent configuration objects: a desktop icon change, a launcher red
 * badge count and a batch of local push messages. Each handler reads its own fields from the given
 * JSONObject and acts on them. It forwards icon data to a service in the app's own package,
 * applies the badge count through the push service, or shows notifications. Each handler then
 * reports a request event marked success or failed with a reason, followed by a config-try event
 * that carries the ab_version. The icon and badge handlers run on the caller's thread, while the
 * local push handler moves its work to a ThreadPlus background task and routes each message
 * through showLocalPush.
 */
package com.bytedance.alliance.helper;

import android.content.Context;
import android.content.Intent;

import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.utility.concurrent.ThreadPlus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllianceDataHelper {

    /**
     * The action and extra key for the Intent sent to an in-package service; the extra holds the
     * whole "data" object as a JSON string.
     */
    public static final String CHANGE_DESKTOP_ICON_ACTION = "change.desktop.icon.action";
    public static final String CHANGE_DESKTOP_ICON_DATA = "change.desktop.icon.data";

    public static void  handleIconChange(final Context applicationContext, boolean allianceEnable,
                                                JSONObject obj) {
        // optString gives "" here when ab_version is absent, unlike the other handlers, which
        // default to "-1".
        final String abVersion = obj.optString("ab_version");
        JSONObject data = obj.optJSONObject("data");
        // Stays "-1" when there is no data object, so the config-try event below still carries a
        // value.
        String iconNum = "-1";
        if (data != null) {
            iconNum = data.optString("icon", "-1");
            // Success is recorded as soon as a data object exists, before and regardless of
            // whether a service is found or started.
            EventUtil.onEventIconChangeRequest(applicationContext, allianceEnable, "success", "success");
            // When Utils.isHw() is true no intent is sent, yet the request has already been
            // reported as success.
            if (!Utils.isHw()) {
                try {
                    Intent localIntent = new Intent(CHANGE_DESKTOP_ICON_ACTION);
                    localIntent.putExtra(CHANGE_DESKTOP_ICON_DATA, data.toString());
                    // setPackage limits resolution to this app's own components.
                    localIntent.setPackage(applicationContext.getPackageName());
                    // The service is started only if the package manager resolves a matching
                    // component; otherwise the change is skipped without an event.
                    if (applicationContext.getPackageManager().resolveService(localIntent, 131072) != null) {
                        Utils.startOrBindService(applicationContext, localIntent);
                    }
                } catch (Throwable t) {
                    LoggerHelper.e("BDAlliance", "icon change error", t);
                }
            }
        } else {
            EventUtil.onEventIconChangeRequest(applicationContext, allianceEnable, "failed", "icon change is null");
        }
        EventUtil.onEventIconChangeConfigTry(applicationContext, allianceEnable, abVersion, iconNum);
    }


    /**
     * A badge is shown only when "show" is positive. For example, {"show":1,"content":5} applies
     * count 5, a missing "content" applies 0, and {"show":0} or a missing "show" key reports
     * failure "red_badge not show".
     */
    public static void handleRedbadge(Context applicationContext, boolean allianceEnable, JSONObject obj) {
        int shouldShowRedBadge = obj.optInt("show", 0);  // 获取解析结果
        if (shouldShowRedBadge > 0) {
            int redbadgeNum = obj.optInt("content", 0);
            try {
                LoggerHelper.d("BDAlliance", "show red badge:" + redbadgeNum);
                PushServiceManager.get().getIRedBadgeExternalService().applyCount(applicationContext,
                        redbadgeNum);
                EventUtil.onEventRedBadgeRequest(applicationContext, allianceEnable, "success", "success");
            } catch (Throwable t) {
                EventUtil.onEventRedBadgeRequest(applicationContext, allianceEnable, "failed",
                        t.getClass().getName());
                LoggerHelper.e("BDAlliance", "handleRedbadge", t);
            }
        } else {
            EventUtil.onEventRedBadgeRequest(applicationContext, allianceEnable, "failed", "red_badge not show");
            LoggerHelper.d("BDAlliance", "handleRedbadge not show redbadge");
        }

        // Sent in every branch, with ab_version defaulting to "-1".
        EventUtil.onEventRedBadgeConfigTry(applicationContext, allianceEnable,
                obj.optString("ab_version", "-1"));
    }

    /**
     * 自有的推送
     *
     * @param applicationContext
     */
    public static void handleSelfPushData(final Context applicationContext,
                                          final boolean allianceEnable, final JSONObject responseObj) {
        // Runs on a background thread so the caller returns at once. The outer catch only logs, so
        // if channel creation throws, no events are sent at all.
        ThreadPlus.submitRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // 检查初始一个默认渠道
                    if (!Utils.checkChannelExists(applicationContext, "push")) {
                        LoggerHelper.d("BDAlliance",
                                "handleSelfPushData but channel not exists, try create it");
                        Utils.tryCreateDefaultChannelsSynchronously(applicationContext, "");
                    }
                    // Collects the id of every parsed message for the final config-try event.
                    ArrayList<String> messageIdList = new ArrayList<>();
                    JSONArray actions = responseObj.optJSONArray("actions");
                    if (actions != null && actions.length() > 0) {
                        for (int i = 0; i < actions.length(); i++) {
                            JSONObject action = actions.optJSONObject(i);
                            // Only actions whose action_type equals "show_messge" are processed.
                            // Every other entry, including a null one, emits its own failure
                            // event, so one response can produce several request events.
                            if (action != null && "show_messge".equals(action.optString("action_type"))) {
                                JSONArray messages = action.optJSONArray("messages");
                                if (messages != null && messages.length() > 0) {
                                    for (int j = 0; j < messages.length(); j++) {
                                        try {
                                            // Each array element is a JSON string; one that fails
                                            // to parse is logged and skipped, and later messages
                                            // still run.
                                            String local_push_message = messages.optString(j);
                                            JSONObject message = new JSONObject(local_push_message);
                                            // A message without "id" is recorded as "0". The id is
                                            // added before showing, so it is counted even if
                                            // showLocalPush throws.
                                            messageIdList.add(String.valueOf(message.optLong("id", 0)));
                                            // Marks the message as locally generated before it is
                                            // handed on.
                                            message.put("is_local_push", 1);
                                            showLocalPush(applicationContext, message);
                                        } catch (Throwable t) {
                                            LoggerHelper.e("BDAlliance",
                                                    "AlliancePushHelper handleSelfPushData send action error", t);
                                        }
                                    }
                                    // Reported once per action after the loop, as success even if
                                    // some of its messages failed.
                                    EventUtil.onEventLocalPushRequest(applicationContext,
                                            allianceEnable, "success", "success");
                                } else {
                                    EventUtil.onEventLocalPushRequest(applicationContext,
                                            allianceEnable, "failed",
                                            "response local push messages empty");
                                }
                            } else {
                                EventUtil.onEventLocalPushRequest(applicationContext,
                                        allianceEnable, "failed",
                                        "response local push action type error");
                            }
                        }
                    } else {
                        EventUtil.onEventLocalPushRequest(applicationContext,
                                allianceEnable, "failed", "response local push data actions empty");
                    }
                    // Sent once per call after all actions are handled, with ab_version defaulting
                    // to "-1".
                    String abVersion = responseObj.optString("ab_version", "-1");
                    EventUtil.onEventLocalPushConfigTry(applicationContext,
                            allianceEnable, abVersion, Utils.listToStringDivideByComma(messageIdList));
                } catch (Throwable t) {
                    LoggerHelper.e("BDAlliance", "AlliancePushHelper handleSelfPushData error", t);
                }
            }
        });
    }


    /**
     * 发送本地推送
     *
     * @param context
     * @param message
     */
    private static void showLocalPush(Context context, JSONObject message) {
        // Chooses where the notification is shown. When starting other processes is disallowed,
        // the push service shows it directly; otherwise the message is serialized into a
        // "com.ss.android.message" intent for a service in this package.
        if (!AllianceSupport.getSupport().getBasicConfigService().allowStartOthersProcess()) {
            LoggerHelper.d("BDAlliance", "not allow start others process, showLocalPush on smp process");
            PushServiceManager.get().getPushExternalService().showPush(message, 2, null, true);
        } else {
            LoggerHelper.d("BDAlliance", "allow start others process, showLocalPush on main process");
            Intent intent = new Intent("com.ss.android.message");
            intent.putExtra("message_data", message.toString());
            intent.setPackage(context.getPackageName());
            Utils.startOrBindService(context, intent);
        }
    }


}
