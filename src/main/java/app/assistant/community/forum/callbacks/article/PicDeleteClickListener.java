package app.assistant.community.forum.callbacks.article;

import android.view.View;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** Removes the picture at [position] from the comment and redraws the strip. */
public final class PicDeleteClickListener implements View.OnClickListener {
    public final ArticleCommentDialog.CommentPicAdapter adapter;
    public final int position;

    public PicDeleteClickListener(ArticleCommentDialog.CommentPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArticleCommentDialog dialog = adapter.getDialog();
        if (position < dialog.picList.size()) {
            dialog.picList.remove(position);
            adapter.notifyDataSetChanged();
        }
        if (dialog.picList.isEmpty()) {
            dialog.picAreaRecyclerView.setVisibility(View.GONE);
        }
    }
}
