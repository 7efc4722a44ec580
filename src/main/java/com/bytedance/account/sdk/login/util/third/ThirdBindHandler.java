/*
 * Binds and unbinds third-party platforms on the logged-in account, with dialogs, toasts and
 * monitoring events around each step. startBindPlatform checks login and params, logs a submit
 * event and runs platform auth through a new ThirdPartyLoginHelper. The PlatformBindAdapter's
 * callbacks report a conflict, an error or success, and the returned ThirdBindHandler wraps that
 * helper so the host can pass activity results to it. startUnbindPlatform asks for confirmation;
 * unbind then calls the unbind API and, when the server answers 1038 and the config allows it,
 * offers a forced unbind. onSuccess is called only after updateUserInfo has refreshed account
 * info, and events carry enter_from and enter_method throughout.
 */
package com.bytedance.account.sdk.login.util.third;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.platform.IPlatformBindAdapter;
import com.bytedance.sdk.account.platform.PlatformBindAdapter;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.bytedance.sdk.account.utils.ToastUtils;
import com.quasavex.assistantphone.R;
import com.ss.android.account.BDAccountUserEntity;
import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdBindHandler {

    private static final String TAG = "ThirdBindHandler";

    /**
     * Input for startBindPlatform; platform is the name passed to auth and to the bind adapter,
     * and entity must carry third-party content or binding is refused.
     */
    public static class BindParams {
        public UiConfigEntity entity;
        public String platform;
        public String enterFrom;
        public String enterMethod;
    }

    /**
     * Input for startUnbindPlatform; platform supplies mName for the unbind calls and mNickname
     * for the naked-account messages.
     */
    public static class UnbindParams {
        public UiConfigEntity entity;
        public BDAccountPlatformEntity platform;
        public String enterFrom;
        public String enterMethod;
    }

    /**
     * Outcome of a bind or unbind flow; onError also covers user cancels, and paths that stop on a
     * destroyed activity call neither method.
     */
    public interface Callback {

        void onSuccess();

        void onError();
    }

    /**
     * The helper that started the bind auth, kept only so onActivityResult can forward to it.
     */
    private final ThirdPartyLoginHelper mThirdPartyLoginHelper;

    public ThirdBindHandler(ThirdPartyLoginHelper thirdPartyLoginHelper) {
        this.mThirdPartyLoginHelper = thirdPartyLoginHelper;
    }

    /**
     * True once the activity is finishing or destroyed; the flows check it before showing a dialog
     * and stop without reporting when it holds.
     */
    private static boolean isDestroyed(Activity activity) {
        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Uses the host's external toast hook from InitParams when one is set and falls back to
     * ToastUtils otherwise.
     */
    private static void showToast(Context context, String msg) {
        if (InitParams.getCurrentParams().getExternalDepend() != null) {
            InitParams.getCurrentParams().getExternalDepend().showToast(msg);
        } else {
            ToastUtils.showToast(context, msg);
        }
    }

    /**
     * Returns null when the user isn't logged in (after a toast) or params are incomplete, calling
     * callback.onError if a callback was given; otherwise returns a handler the caller must keep
     * and feed onActivityResult.
     */
    public static ThirdBindHandler startBindPlatform(final Activity activity,
                                                     final BindParams params, final Callback callback) {

        if (!BDAccountDelegateInner.instance().isLogin()) {
            showToast(activity, activity.getString(R.string.account_x_third_platform_not_login));
            if (callback != null) {
                callback.onError();
            }
            return null;
        }

        // Every adapter callback below reads params.entity.getThirdPartyContent(), so it is
        // required here before auth starts.
        if (activity == null || params == null || params.platform == null
                || params.entity == null || params.entity.getThirdPartyContent() == null) {
            LogWrapper.error(TAG, "error params");
            if (callback != null) {
                callback.onError();
            }
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("enter_from", params.enterFrom);
        map.put("enter_method", params.enterMethod);
        // The submit event is sent before auth starts, so it is logged even when auth later fails
        // or is cancelled.
        MonitorUtils.onEvent("third_party_bind_submit", new JSONObject(map));

        // This helper both runs the auth and is wrapped by the returned handler, so activity
        // results reach the instance that started the auth.
        ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(activity);
        helper.doThirdPartyAuth(activity, params.platform,
                new PlatformBindAdapter(activity,
                        helper.getPlatformAppId(params.platform),
                        params.platform) {

            // Called when the platform account is already bound elsewhere; conflict process type 1
            // shows a dialog and any other value shows a toast, and both end in onError.
            @Override
            public void onBindExist(final UserApiResponse errorResponse,
                                    final String dialogTitle,
                                    final String conflictTip,
                                    final String platformName,
                                    final IPlatformBindAdapter.BindController bindController) {

                boolean newFlow = params.entity.getThirdPartyContent().getConflictProcessType() == 1;
                if (newFlow) {
                    // A destroyed activity ends the flow here without logging a result or calling
                    // the callback.
                    if (ThirdBindHandler.isDestroyed(activity)) {
                        return;
                    }

                    // In the dialog path the result event is logged only when the button is
                    // pressed, not when the dialog appears.
                    new AccountTipsDialog.Builder(activity)
                            .setColorPalette(params.entity.getCommonConfig().getColorPalette())
                            .setTitle(activity.getString(R.string.account_x_third_platform_bind_failed))
                            .setMessage(dialogTitle)
                            .setPositiveButton(
                                    activity.getString(R.string.account_x_third_platform_bind_i_got),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (callback != null) {
                                                callback.onError();
                                            }
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("enter_from", params.enterFrom);
                                            map.put("enter_method", params.enterMethod);
                                            map.put("platform_bind_conflict_type", "flow");
                                            map.put("status", "fail");
                                            map.put("error_code", String.valueOf(errorResponse.error));
                                            map.put("fail_info", errorResponse.errorMsg);
                                            MonitorUtils.onEvent("third_party_bind_result", new JSONObject(map));
                                        }
                                    }).show();
                } else {
                    // The toast path logs the failure at once and reuses dialogTitle as the toast
                    // text.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("enter_from", params.enterFrom);
                    map.put("enter_method", params.enterMethod);
                    map.put("platform_bind_conflict_type", "toast");
                    map.put("status", "fail");
                    map.put("error_code", String.valueOf(errorResponse.error));
                    map.put("fail_info", errorResponse.errorMsg);
                    MonitorUtils.onEvent("third_party_bind_result", new JSONObject(map));
                    ThirdBindHandler.showToast(activity, dialogTitle);

                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            // Generic bind failure: the server message is toasted and onError fires before the
            // event is logged; error -1001, the code GithubAuth assigns to a user cancel, is
            // logged as status cancel rather than fail.
            @Override
            public void onBindError(final UserApiResponse errorResponse) {

                ThirdBindHandler.showToast(activity, errorResponse.errorMsg);

                if (callback != null) {
                    callback.onError();
                }

                boolean newFlow = params.entity.getThirdPartyContent().getConflictProcessType() == 1;

                HashMap<String, String> map = new HashMap<>();
                map.put("enter_from", params.enterFrom);
                map.put("enter_method", params.enterMethod);
                // The conflict type records the configured process type even though no conflict UI
                // was shown; e.g. process type 1 with error -1001 logs conflict type flow and
                // status cancel.
                map.put("platform_bind_conflict_type", newFlow ? "flow" : "toast");
                if (errorResponse.error == -1001) {
                    map.put("status", "cancel");
                } else {
                    map.put("status", "fail");
                }
                map.put("error_code", String.valueOf(errorResponse.error));
                map.put("fail_info", errorResponse.errorMsg);
                MonitorUtils.onEvent("third_party_bind_result", new JSONObject(map));
            }

            // Success is logged first; the toast and onSuccess run only after updateUserInfo calls
            // back, whether the refresh succeeded or failed.
            @Override
            public void onBindSuccess(UserApiResponse successResponse) {

                boolean newFlow = params.entity.getThirdPartyContent().getConflictProcessType() == 1;

                HashMap<String, String> map = new HashMap<>();
                map.put("enter_from", params.enterFrom);
                map.put("enter_method", params.enterMethod);
                map.put("platform_bind_conflict_type", newFlow ? "flow" : "toast");
                map.put("status", "success");
                MonitorUtils.onEvent("third_party_bind_result", new JSONObject(map));

                ThirdBindHandler.updateUserInfo(new Runnable() {
                    @Override
                    public void run() {
                        ThirdBindHandler.showToast(activity, activity.getString(R.string.account_x_third_platform_bind_success));

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });

        return new ThirdBindHandler(helper);
    }

    /**
     * Shows a double-confirm dialog; only the OK button goes on to unbind, and Cancel reports
     * onError with a cancel result event.
     */
    public static void startUnbindPlatform(final Activity activity,
                                           final UnbindParams params, final Callback callback) {

        // As in startBindPlatform, callback is null-checked on these early returns.
        if (!BDAccountDelegateInner.instance().isLogin()) {
            showToast(activity, activity.getString(R.string.account_x_third_platform_not_login));
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        if (activity == null || params == null || params.platform == null
                || params.entity == null || params.entity.getThirdPartyContent() == null) {
            LogWrapper.error(TAG, "error params");
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // The message names the user by screenName when the stored user is a BDAccountUserEntity
        // and uses a generic phrase otherwise; nickName is also passed to unbind for the
        // naked-account texts.
        IBDAccountUserEntity userEntity = BDAccountDelegateInner.instance().getUserInfo();
        final String nickName;
        if (userEntity instanceof BDAccountUserEntity) {
            nickName = activity.getString(R.string.account_x_third_platform_tip_user, ((BDAccountUserEntity) userEntity).screenName);
        } else {
            nickName = activity.getString(R.string.account_x_third_platform_tip_current_user);
        }

        // Stops before any event or dialog when the activity is gone; the callback is not called
        // on this path.
        if (isDestroyed(activity)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("enter_from", params.enterFrom);
        map.put("enter_method", params.enterMethod);
        MonitorUtils.onEvent("third_party_unbind_submit", new JSONObject(map));

        // If no platform entity matches mName, the title is formatted with an empty display name.
        ThirdPartyPlatformEntity entity = ThirdPartyLoginHelper.getPlatformEntity(activity, params.platform.mName);
        String unbindDisplayName = entity != null ? entity.displayName : "";

        new AccountTipsDialog.Builder(activity)
                .setTitle(activity.getString(R.string.account_x_third_platform_tip_unbind_nick, unbindDisplayName))
                .setMessage(
                        activity.getString(R.string.account_x_third_platform_tip_unbind, nickName
                        ))
                .setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("popup_type", "double_confirm");
                        map.put("click_button", "cancel");
                        MonitorUtils.onEvent("third_party_unbind_popup_click", new JSONObject(map));

                        // A fresh map keeps the popup-click fields out of the result event.
                        map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("platform_unbind_naked_type", "pass");
                        map.put("state", "cancel");
                        MonitorUtils.onEvent("third_party_unbind_result", new JSONObject(map));

                        if (callback != null) {
                            callback.onError();
                        }
                    }
                })
                .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("popup_type", "double_confirm");
                        map.put("click_button", "confirm");
                        MonitorUtils.onEvent("third_party_unbind_popup_click", new JSONObject(map));
                        ThirdBindHandler.unbind(activity, params, nickName, callback);
                    }
                }).show();

        // The submit map is reused for the show event; the earlier JSONObject copied its entries
        // when it was built, so clearing does not change it.
        map.clear();
        map.put("enter_from", params.enterFrom);
        map.put("enter_method", params.enterMethod);
        map.put("popup_type", "double_confirm");
        MonitorUtils.onEvent("third_party_unbind_popup_show", new JSONObject(map));
    }

    /**
     * Makes an unforced unbind call and branches on the response: error 1038 goes to the
     * naked-account handling, anything else to plain success or failure.
     */
    private static void unbind(final Activity activity,
                               final UnbindParams params, final String nickName,
                               final Callback callback) {

        // The unforced call sends no extra params; a 1038 reply to it is what can lead to the
        // forced retry below.
        BDAccountPlatformImpl.instance().unbindPlatform(params.platform.mName, new AbsApiCall<BaseApiResponse>() {
            @Override
            public void onResponse(BaseApiResponse response) {

                // newFlow requires entity and content to be present and the naked-account process
                // type to be 1; params.entity.getCommonConfig() below is reached only when newFlow
                // holds, so entity is set there.
                boolean newFlow = params.entity != null && params.entity.getThirdPartyContent() != null &&
                        params.entity.getThirdPartyContent().getNakedAccountProcessType() == 1;

                // 1038: the platform is the account's only login method
                if (response.error == 1038) {

                    if (newFlow) {

                        // A destroyed activity ends the flow here with no event and no callback.
                        if (ThirdBindHandler.isDestroyed(activity)) {
                            return;
                        }

                        new AccountTipsDialog.Builder(activity)
                                .setColorPalette(params.entity.getCommonConfig().getColorPalette())
                                .setTitle(activity.getString(R.string.account_x_third_platform_unbind_confirm))
                                .setMessage(
                                        activity.getString(R.string.account_x_third_platform_tip_unbind_naked,
                                                params.platform.mNickname, nickName)
                                )
                                .setNegativeButton(activity.getString(android.R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // As in the other branches of this method, callback
                                                // is null-checked here.
                                                if (callback != null) {
                                                    callback.onError();
                                                }

                                                // The cancel is logged as a popup click and then as
                                                // a pass/cancel unbind result.
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("enter_from", params.enterFrom);
                                                map.put("enter_method", params.enterMethod);
                                                map.put("popup_type", "naked_confirm");
                                                map.put("click_button", "cancel");
                                                MonitorUtils.onEvent("third_party_unbind_popup_click", new JSONObject(map));

                                                map = new HashMap<>();
                                                map.put("enter_from", params.enterFrom);
                                                map.put("enter_method", params.enterMethod);
                                                map.put("platform_unbind_naked_type", "pass");
                                                map.put("state", "cancel");
                                                MonitorUtils.onEvent("third_party_unbind_result", new JSONObject(map));
                                            }
                                        })
                                .setPositiveButton(activity.getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("enter_from", params.enterFrom);
                                                map.put("enter_method", params.enterMethod);
                                                map.put("popup_type", "naked_confirm");
                                                map.put("click_button", "confirm");
                                                MonitorUtils.onEvent("third_party_unbind_popup_click", new JSONObject(map));

                                                // The retry sends force_unbind=true with the same
                                                // platform name; its result is logged with naked
                                                // type pass.
                                                HashMap<String, String> forceParams = new HashMap<>();
                                                forceParams.put("force_unbind", "true");

                                                BDAccountPlatformImpl.instance().unbindPlatform(params.platform.mName,
                                                        forceParams, new AbsApiCall<BaseApiResponse>() {

                                                            @Override
                                                            public void onResponse(final BaseApiResponse response) {
                                                                String tip;

                                                                // On success a fixed localized text is toasted; on
                                                                // failure the server's errorMsg is shown, and the
                                                                // error code and message are added to the event.
                                                                if (response.success) {
                                                                    tip = activity.getString(R.string.account_x_third_platform_tip_unbind_success);
                                                                } else {
                                                                    tip = response.errorMsg;
                                                                }

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("enter_from", params.enterFrom);
                                                                map.put("enter_method", params.enterMethod);
                                                                map.put("platform_unbind_naked_type", "pass");
                                                                if (response.success) {
                                                                    map.put("state", "success");
                                                                } else {
                                                                    map.put("state", "fail");
                                                                    map.put("error_code", String.valueOf(response.error));
                                                                    map.put("fail_info", response.errorMsg);
                                                                }
                                                                MonitorUtils.onEvent("third_party_unbind_result", new JSONObject(map));

                                                                // Unlike the unforced success path, the toast shows
                                                                // before the account refresh, and the refresh runs
                                                                // only when a callback exists.
                                                                ThirdBindHandler.showToast(activity, tip);

                                                                if (callback != null) {
                                                                    if (response.success) {
                                                                        ThirdBindHandler.updateUserInfo(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                callback.onSuccess();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        callback.onError();
                                                                    }
                                                                }
                                                            }
                                                        });
                                            }
                                        }).show();

                        // The show event is logged right after show() returns, while click events
                        // come later from the buttons.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("popup_type", "naked_confirm");
                        MonitorUtils.onEvent("third_party_unbind_popup_show", new JSONObject(map));
                    } else {
                        // Without the new flow the naked-account case is only toasted and reported
                        // as onError; no result event is logged for it.
                        ThirdBindHandler.showToast(activity, activity.getString(R.string.account_x_third_platform_tip_unbind_naked_failed,
                                params.platform.mNickname, nickName));

                        if (callback != null) {
                            callback.onError();
                        }
                    }
                } else {

                    // This branch is reached for any response other than 1038, so the naked type
                    // records the configured process type; e.g. process type 0 with a successful
                    // unbind logs naked type block and state success.
                    if (response.success) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("platform_unbind_naked_type", newFlow ? "pass" : "block");
                        map.put("state", "success");
                        MonitorUtils.onEvent("third_party_unbind_result", new JSONObject(map));

                        // Same order as bind success: refresh account info, then show the toast
                        // and call onSuccess.
                        ThirdBindHandler.updateUserInfo(new Runnable() {
                            @Override
                            public void run() {

                                ThirdBindHandler.showToast(activity, activity.getString(R.string.account_x_third_platform_tip_unbind_success));

                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    } else {

                        // Failure logs the error code and message, toasts the message and reports
                        // onError, with no account refresh.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("enter_from", params.enterFrom);
                        map.put("enter_method", params.enterMethod);
                        map.put("platform_unbind_naked_type", newFlow ? "pass" : "block");
                        map.put("state", "fail");
                        map.put("error_code", String.valueOf(response.error));
                        map.put("fail_info", response.errorMsg);
                        MonitorUtils.onEvent("third_party_unbind_result", new JSONObject(map));

                        ThirdBindHandler.showToast(activity, response.errorMsg);

                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests fresh account info and runs the runnable from both onError and onSuccess, so a
     * failed refresh still lets the flow finish; a null runnable just skips the follow-up.
     */
    private static void updateUserInfo(final Runnable runnable) {
        BDAccountCoreApiImpl.instance().getNewAccountInfo("normal", new GetAccountInfoCallback() {
            @Override
            public void onError(GetAccountInfoResponse response, int error) {

                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onSuccess(GetAccountInfoResponse response) {

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Forwards activity results to the helper given to the constructor, which for handlers from
     * startBindPlatform is the one that started the auth.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mThirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
    }
}
