package login.oauth;

import android.app.Application;
import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUnreadMessage;

import org.greenrobot.eventbus.EventBus;

import app.alog.report.CommonUtils2;
import app.core.main.common.network.ApiServiceProvider;
import app.core2.UserSession;
import app.media.util.ServiceFactory;
import app.utils.AppUtilsKt;
import app.sdk.http.request.FormBodies;
import io.reactivex.observers.DisposableObserver;
import java.util.HashMap;
import okhttp3.FormBody;

/**
 * The forum account helpers the pages call: the signed-in user's unread-message status, and the
 * forum sign-in that follows an account login (the forum hands out its Authorization for the
 * account token).
 */
public final class OauthHelper {
    public static final String TAG = "OauthHelper";

    private OauthHelper() {
    }

    /** Asks the forum for the signed-in user's unread-message status and posts it on the event bus. */
    public static void fetchUnreadMessages() {
        if (!UserSession.isUserLogin()) {
            return;
        }
        AppUtilsKt.subscribeAsync(ServiceFactory.getBbsService().unReadMessage(AppInfo.getInstatnce().getAid()), new DisposableObserver<BaseBean<BeanUnreadMessage>>() {
            @Override
            public void onNext(BaseBean<BeanUnreadMessage> bean) {
                if (bean.isSuccess() && bean.getData() != null) {
                    EventBus.getDefault().post(bean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "unread messages failed: " + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Signs in to the forum with the account token; the callback (or none: null) hears the Authorization it stores. */
    public static void requestAuthCode(Context context, AuthCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserSession.getToken());
        FormBody body = FormBodies.create(CommonUtils2.buildRequestParams(map));
        ApiServiceProvider.getService().getUser(body).enqueue(new UserInfoCallback((Application) context.getApplicationContext(),
                callback != null ? callback : new AuthCallback() {
                }));
    }

    /** Hears the forum Authorization once it is stored. */
    public interface AuthCallback {
        default void onAuthorized(String authorization) {
        }
    }
}
