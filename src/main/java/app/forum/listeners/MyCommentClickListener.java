/*
 * Starts deleting a comment from the "my comments" list. If the row's comment has a non-empty id
 * and the fragment has an activity, it shows a DeleteCommentConfirmDialog built from the adapter,
 * the row bean and the view holder. In every other case the click does nothing.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;

import app.utils.AppUtilsKt;

public final class MyCommentClickListener implements View.OnClickListener {

    private final MyCommentResult.DataBean bean;
    private final MyCommentAdapter adapter;
    private final ViewBindingViewHolder holder;

    public MyCommentClickListener(MyCommentResult.DataBean bean, MyCommentAdapter adapter, ViewBindingViewHolder holder) {
        this.bean = bean;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        MyCommentResult.DataBean bean = this.bean;
        MyCommentAdapter adapter = this.adapter;
        ViewBindingViewHolder holder = this.holder;
        MyCommentResult.DataBean.CommentBean comment = bean.getComment();
        String commentId;
        if (comment == null) {
            commentId = null;
        } else {
            commentId = comment.getCommentId();
        }

        // Null and empty ids are both rejected, so a row with no comment object also stops here.
        if (!(commentId == null || commentId.length() == 0)) {
            FragmentActivity activity = adapter.getFragment().getActivity();
            // getActivity returns null when the fragment is not attached, and then no dialog is
            // shown.
            if (activity != null) {
                new DeleteCommentConfirmDialog(adapter, bean, holder).invoke(activity);
            }
        }
    }
}
