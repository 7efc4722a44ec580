/*
 * Rx function that checks a fetched user-detail bean and returns either an error result or the
 * observable given at construction. Three cases short-circuit into a single
 * CreateCommentResultBean with a negative error number and a localized message: missing detail, a
 * missing account, and forbidden info that is present. When an account exists, the mapper also
 * records in the shared ForumConfig holder whether the user is forbidden.
 */
package app.forum.action;

import android.content.Context;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;

import app.forum.admin.ForumConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class UserForbiddenMapper implements Function<Object, Observable<Object>> {
    public final Context context;
    /**
     * Returned unchanged when the user passes every check; this class never subscribes to it.
     */
    public final Observable result;

    public UserForbiddenMapper(Context context, Observable result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public final Observable<Object> apply(Object o) {
        Context context = this.context;
        Observable result = this.result;
        // The input must be a BaseBean; its data is cast to BeanUserDetail and may be null.
        BeanUserDetail detail = (BeanUserDetail) ((BaseBean) o).getData();
        Observable ret;
        if (detail == null) {
            CreateCommentResultBean error = new CreateCommentResultBean();
            error.setErr_no(-1);
            error.setErr_msg(

                    context.getString(R.string.forum_network_request_toast_not_authroized)
            );
            ret = Observable.just(error);
        } else if (detail.getAccount() == null) {
            CreateCommentResultBean error
                    =
                    new CreateCommentResultBean();
            // -1 means there is no detail and -2 means there is no account, both with the
            // not-authorized message; -3 below marks a forbidden user.
            error.setErr_no(-2);
            error.setErr_msg(
                    context.getString(R.string.forum_network_request_toast_not_authroized)
            );
            ret = Observable.just(error);
        } else {
            BeanUserDetail.ForbiddenInfoBean forbiddenInfo = detail.getForbiddenInfo();
            // The global flag is written before branching, so it is cleared whenever forbidden
            // info is absent and set whenever it is present.
            ForumConfig.Holder.INSTANCE.forbidden = forbiddenInfo != null;
            if (forbiddenInfo != null) {
                CreateCommentResultBean error = new CreateCommentResultBean();
                error.setErr_no(-3);
                error.setErr_msg(
                        context.getString(R.string.forum_network_request_toast_forbidden)
                );
                ret = Observable.just(error);
            } else {
                ret = result;
            }
        }

        return ret;
    }
}
