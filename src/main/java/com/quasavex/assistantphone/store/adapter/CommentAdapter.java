/*
 * Binds user comments, showing a circular avatar, name, text, date and star rating. setMaxLine5
 * limits the comment text to five lines for rows bound after the call.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.Comment;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {


    /**
     * Starts false and can only be turned on, through setMaxLine5; no call turns it off again.
     */
    private boolean fiveLine = false;

    public CommentAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_comment, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageLoader.loadCircleImage(mContext, iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getUsername());
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // When the flag is false, no line limit is set here, so the TextView keeps whatever limit
        // its layout gives it.
        if (fiveLine)
            tv_comment.setMaxLines(5);
        helper.setText(R.id.tv_comment, item.getContent());
        helper.setText(R.id.tv_date, item.getDate());
        RatingBar rb_score = helper.getView(R.id.rb_score);
        rb_score.setRating(item.getStars());
    }

    public void setMaxLine5() {
        fiveLine = true;
    }
}
