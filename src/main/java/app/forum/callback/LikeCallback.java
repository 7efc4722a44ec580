/*
 * Observer for a like or unlike request on one content item shown in a list adapter. On a
 * successful response it works out the new count from the number shown in the count view. It then
 * updates the item's count and liked state and refreshes the whole adapter. A failed like shows
 * the server's error message as a toast, a failed unlike shows nothing, and a stream error shows
 * the exception message as a toast.
 */
package app.forum.callback;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import io.reactivex.observers.DisposableObserver;

public class LikeCallback extends DisposableObserver<Object> {
    public final ForumContentListAdapter adapter;
    /**
     * True when this request likes the item and false when it unlikes it; the flag selects the
     * branch in onNext.
     */
    public final boolean liked;
    public final TextView likeCountView;
    public final BeanContentItem item;

    public LikeCallback(ForumContentListAdapter adapter, boolean liked, TextView likeCountView, BeanContentItem item) {
        this.adapter = adapter;
        this.liked = liked;
        this.likeCountView = likeCountView;
        this.item = item;
    }

    @Override
    public void onNext(@NonNull Object o) {
        BaseBean bean = (BaseBean)o;
        if (liked) {
            if (bean.isSuccess()) {
                // The count comes from the on-screen text, not from the response, so a view
                // showing 12 becomes 13.
                int serverCount = ForumContentListAdapter.parseCount(adapter, likeCountView) + 1;
                item.setLikeCount(serverCount);
                item.setLike(true);
                adapter.notifyDataSetChanged();
            } else {
                Context context = adapter.mContext;
                GlobalUIManager.showToast(bean.getErrMsg(), null, null);
            }
        } else {
            if (bean.isSuccess()) {
                // Unliking subtracts one but clamps at zero, so a view showing 0 stays at 0.
                int serverCount = Math.max(ForumContentListAdapter.parseCount(adapter, likeCountView) - 1, 0);
                item.setLikeCount(serverCount);
                item.setLike(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.e("ContentListAdapter", e.getMessage());
        Context context = adapter.mContext;
        GlobalUIManager.showToast(e.getMessage(), null, null);
        // Disposing here and in onComplete ends the subscription on either terminal event.
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
