package com.quasavex.assistantphone.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the old article page's web view container, loading view and bottom bar (like, reply, share, more, collect, comment) by id (the @BindView fields of ArticleDetailActivity).
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity target;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        this.target = target;

        target.forum_fragment_container = Utils.findRequiredViewAsType(source, R.id.forum_fragment_container, "field 'forum_fragment_container'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.like_num = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'like_num'", TextView.class);
        target.reply_num = Utils.findRequiredViewAsType(source, R.id.reply_num, "field 'reply_num'", TextView.class);
        target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'bottom_toolbar'", LinearLayout.class);
        target.bottom_share = Utils.findRequiredViewAsType(source, R.id.bottom_share, "field 'bottom_share'", ImageView.class);
        target.bottom_more = Utils.findRequiredViewAsType(source, R.id.bottom_more, "field 'bottom_more'", ImageView.class);
        target.bottom_good = Utils.findRequiredViewAsType(source, R.id.bottom_good, "field 'bottom_good'", ImageView.class);
        target.good_layout = Utils.findRequiredViewAsType(source, R.id.good_layout, "field 'good_layout'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.write_comment = Utils.findRequiredViewAsType(source, R.id.write_comment, "field 'write_comment'", TextView.class);
        target.iv_collect_post_detail = Utils.findRequiredViewAsType(source, R.id.iv_collect_post_detail, "field 'iv_collect_post_detail'", ImageView.class);
        target.admin_btn = Utils.findRequiredViewAsType(source, R.id.admin_btn, "field 'admin_btn'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ArticleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forum_fragment_container = null;
        target.progressBar = null;
        target.like_num = null;
        target.reply_num = null;
        target.bottom_toolbar = null;
        target.bottom_share = null;
        target.bottom_more = null;
        target.bottom_good = null;
        target.good_layout = null;
        target.iv_back = null;
        target.write_comment = null;
        target.iv_collect_post_detail = null;
        target.admin_btn = null;
    }
}
