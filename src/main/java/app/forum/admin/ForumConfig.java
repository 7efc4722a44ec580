package app.forum.admin;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;

import app.core2.UserSession;
import app.media.util.ServiceFactory;
import app.utils.AppUtilsKt;
import io.reactivex.observers.DisposableObserver;

/**
 * The forum's view of the logged-in user: whether the user is banned from posting, and so from
 * commenting. refresh() reads it again from the forum's user detail.
 */
public final class ForumConfig {
    public static final class Holder {
        public static final ForumConfig INSTANCE = new ForumConfig();
    }

    public volatile boolean forbidden;
    public volatile boolean shutUp;

    public static ForumConfig getInstance() {
        return Holder.INSTANCE;
    }

    public void refresh() {
        if (!UserSession.isUserLogin()) {
            forbidden = false;
            shutUp = false;
            return;
        }
        AppUtilsKt.subscribeAsync(ServiceFactory.getBbsService().userDetail(UserSession.getUserId()), new DisposableObserver<BaseBean<BeanUserDetail>>() {
            @Override
            public void onNext(BaseBean<BeanUserDetail> bean) {
                BeanUserDetail detail = bean.getData();
                if (bean.isSuccess() && detail != null) {
                    forbidden = detail.getForbiddenInfo() != null;
                    shutUp = forbidden;
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ForumConfig", "user detail failed: " + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
