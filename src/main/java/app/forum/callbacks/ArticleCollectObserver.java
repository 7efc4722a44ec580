/*
 * Handles the server reply to a collect or uncollect request on an article. A successful BaseBean
 * shows the matching toast and updates the bottom toolbar's collect state and counter. Errors are
 * only logged, and the observer disposes itself on completion.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;

import app.utils.AppUtilsKt;

public class ArticleCollectObserver extends io.reactivex.observers.DisposableObserver<Object> {

    public final ArticleDetailActivity activity;
    /**
     * The state that was requested, true for collect and false for uncollect; it selects both the
     * toast text and the counter direction.
     */
    public final boolean collected;

    public ArticleCollectObserver(ArticleDetailActivity activity, boolean collected) {
        this.activity = activity;
        this.collected = collected;
    }

    @Override
    public void onNext(@NonNull Object base) {
        // The cast expects a BaseBean on the stream; a reply whose isSuccess() is false shows
        // nothing and leaves the toolbar unchanged.
        if (((BaseBean)base).isSuccess()) {
            AppUtilsKt.showToastByResId(activity.getApplicationContext(),
                    collected ? R.string.forum_feed_item_already_collect_toast
                            : R.string.forum_feed_item_cancel_collect_toast);
            // 更新BottomToolBar上的收藏按钮状态
            if(activity.bottom_toolbar!=null) {
                activity.bottom_toolbar.setCollectStatus(collected);
                // Collecting calls incrementNumber(2) and uncollecting calls decrementNumber(2),
                // keeping the count in step with the collect state set just above.
                if (collected) {
                    activity.bottom_toolbar.incrementNumber(2);
                }else {
                    activity.bottom_toolbar.decrementNumber(2);
                }
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.e("ArticleDetailActivity", e.getLocalizedMessage());
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
