/*
 * Keeps the user's verification result in the "sp_identify_info" preferences under "identify_data"
 * and refreshes it from the server. fetchIdentifyInfo posts the token and, on a successful reply,
 * stores that reply as JSON. hasIdentifyData, isIdentified and clearIdentifyResult read or remove
 * that same entry. The preferences handle is opened lazily by whichever method runs first, so only
 * the first Context passed is used to open it. One shared instance is reached through the holder
 * classes.
 */
package app.identify.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.google.gson.Gson;
import com.quasavex.assistant.identify.IIdentifyApi;
import com.quasavex.assistant.identify.bean.IdentifyInfo;
import com.quasavex.assistantphone.account.UserInfoActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.alog.report.CommonUtils2;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

/**
 * Keeps the identity verification state and requests it from the server.
 */
public class IdentifyManager {

    /**
     * Selects the debug API from IdentifyApiProvider, here and in SubmitClickListener; it is read
     * each time a request is built, so it must be set before the call.
     */
    public boolean isDebug = false;
    public SharedPreferences prefs;

    public static final String TAG = "h";

    public IdentifyManager(IdentifyObserver unused) {}

    /**
     * Both holders hand out the same object, because this field is initialized from
     * InstanceHolder.INSTANCE.
     */
    public static class SingletonHolder {
        public static final IdentifyManager INSTANCE = InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final IdentifyManager INSTANCE = new IdentifyManager(null);
    }

    public boolean hasIdentifyData(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("sp_identify_info", 0);
        }

        // True once any value has been stored, even if its status is not identified.
        return prefs.contains("identify_data");
    }

    public boolean isIdentified(Context context) {
        String prefs = "{}";
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences("sp_identify_info", 0);
        }

        // With no stored entry, "{}" is parsed, which leaves data null and so gives false.
        prefs = this.prefs.getString("identify_data", prefs);
        Object identifyInfo;
        try {
            // Malformed JSON falls back to an empty IdentifyInfo instead of throwing.
            identifyInfo = new Gson().fromJson((String) prefs, IdentifyInfo.class);
        } catch (Exception e) {
            identifyInfo = new IdentifyInfo();
        }

        // Identified only when data is present and its status equals 1; for example, stored data
        // with status 0 returns false.
        return identifyInfo == null ? false : (((IdentifyInfo) identifyInfo).getData() == null ? false : ((IdentifyInfo) identifyInfo).getData().getStatus() == 1);
    }

    /** Forgets the stored verification result (at logout, so the next account does not see it). */
    public void clearIdentifyResult(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("sp_identify_info", 0);
        }
        prefs.edit().remove("identify_data").apply();
    }

    public interface InfoCallback {}

    public interface IdentifyCallback {}

    public void fetchIdentifyInfo(Context context, String token, InfoCallback callback) {
        // An empty or null token only logs, and the callback is never invoked.
        if (TextUtils.isEmpty(token)) {
            Logger.e(TAG, "token is empty, return");
        } else {
            IdentifyApiProvider provider = IdentifyApiProvider.INSTANCE;
            boolean debug = this.isDebug;
            HashMap<String, String> body = new HashMap<>();
            body.put("token", token);
            Map<String, String> map = CommonUtils2.withCommonParams(body);
            IIdentifyApi identifyApi = provider.getApi(debug);
            FormBody requestBody = AppUtilsKt.createPostFormBody(map);
            Observable<IdentifyInfo> observable = identifyApi.userIdentityInfo(requestBody);
            Scheduler io = Schedulers.io();
            // The request runs on the IO scheduler and results arrive on the main thread, so
            // onNext can touch the activity directly.
            observable.subscribeOn(io).unsubscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<IdentifyInfo>() {

                @Override
                public void onNext(IdentifyInfo identifyInfo) {

                    if (identifyInfo == null) {
                        if (callback != null) {
                            InfoCallback identifyCallback = (UserInfoActivity.IdentifyInfoCallback) callback;
                        }
                    } else if (identifyInfo.isIdentifySuccess()) {
                        // Only successful replies are persisted; a null or failed reply leaves the
                        // stored entry unchanged.
                        Gson gson = new Gson();
                        String infoStr = gson.toJson(identifyInfo);
                        IdentifyManager manager = IdentifyManager.this;
                        if (manager.prefs == null) {
                            manager.prefs = context.getSharedPreferences("sp_identify_info", 0);
                        }

                        if (!TextUtils.isEmpty(infoStr)) {
                            TextHelper.putStringPreference(manager.prefs, "identify_data", infoStr);
                        }

                        if (callback != null) {
                            // The callback must be a UserInfoActivity.IdentifyInfoCallback; its
                            // enclosing activity re-reads the status after the store above.
                            UserInfoActivity activity = ((UserInfoActivity.IdentifyInfoCallback) callback).this$0;
                            activity.updateIdentifyStatus();
                        }
                    } else if (callback != null) {
                        identifyInfo.getRet_msg();
                        InfoCallback identifyCallback = (UserInfoActivity.IdentifyInfoCallback) callback;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged, and the stored state stays as it was.
                    Logger.d(TAG, e.toString());
                    if (callback != null) {
                        e.getMessage();
                        Objects.requireNonNull((UserInfoActivity.IdentifyInfoCallback) callback);
                    }

                }

                @Override
                public void onComplete() {
                    // Releases the subscription after the single reply.
                    this.dispose();
                }
            });
        }

    }
}
