package login.oauth;

import android.app.Application;

import com.blankj.utilcode.util.GsonUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the forum's user request: a successful answer's Authorization is stored for the forum
 * pages and posted on the EventBus for the open ones; otherwise the stored one is kept.
 */
public class UserInfoCallback implements Callback<String> {
    public final Application application;
    public final OauthHelper.AuthCallback callback;

    public UserInfoCallback(Application application, OauthHelper.AuthCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        ForumBaseBean<NewForumAuth> baseBean = GsonUtils.fromJson(response.body(),
                new TypeToken<ForumBaseBean<NewForumAuth>>() {
                }.getType());
        if (baseBean != null && baseBean.isSuccess() && baseBean.getData() != null) {
            UserManager.getInstance().setAuthorization(GsonUtils.toJson(baseBean.getData()));
            EventBus.getDefault().post(baseBean.getData());
            callback.onAuthorized(baseBean.getData().getAuthorization());
        } else {
            Logger.w(OauthHelper.TAG, "getUser failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Logger.w(OauthHelper.TAG, "getUser failed: " + t);
    }
}
