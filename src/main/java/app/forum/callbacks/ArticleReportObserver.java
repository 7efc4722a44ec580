/*
 * Tells the user how an article report request went. Any emitted item shows a success toast. An
 * error logs the message, shows a failure toast and hides the loading view, and completion also
 * hides that view.
 */
package app.forum.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;

import app.utils.AppUtilsKt;

public class ArticleReportObserver extends io.reactivex.observers.DisposableObserver {

    public final ArticleDetailActivity activity;

    public ArticleReportObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object base) {
        BaseBean bean = (BaseBean) base;
        // The toast does not look at the bean's content, so any emitted value counts as success.
        AppUtilsKt.showToastByResId(activity.getApplicationContext(), R.string.forum_report_toast_success);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("ArticleDetailActivity", e.getMessage());
        AppUtilsKt.showToastByResId(activity.getApplicationContext(), R.string.forum_report_toast_fail);
        // Needed here because RxJava does not call onComplete after onError, so the loading view
        // would otherwise stay visible.
        activity.hideLoading();
    }

    @Override
    public void onComplete() {
        // onComplete and onError both hide the loading view.
        activity.hideLoading();
    }
}
