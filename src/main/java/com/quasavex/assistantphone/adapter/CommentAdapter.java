/*
 * Binds user reviews into one row layout with a circular avatar, a name, the comment text, a date
 * and a star rating. A flag, switched on by setMaxLine5, clamps the comment text to five lines on
 * later binds.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.Comment;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Starts false, and nothing in this class clears it, so once set the five-line clamp lasts for
     * the adapter's life.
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
        // This only runs while binding, so rows already on screen keep their line limit until they
        // are bound again.
        if (fiveLine){
            tv_comment.setMaxLines(5);
        }
        helper.setText(R.id.tv_comment, item.getContent());
        helper.setText(R.id.tv_date, item.getDate());
        RatingBar rb_score = helper.getView(R.id.rb_score);
        // The star count from the comment is passed straight to the rating bar.
        rb_score.setRating(item.getStars());
    }
    public void setMaxLine5(){
        fiveLine = true;
    }
}
