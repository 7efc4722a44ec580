/*
 * Drives the bottom action bar of a post detail screen. After inflation it looks up its comment,
 * like, collect, more and show-all child views, and callers then set counts, states and click
 * listeners on them. Each setter returns quietly when its target view was not found, so a call
 * made before onFinishInflate, or with a layout lacking that view, does nothing. likeDrawable and
 * collectDrawable remember the last icon chosen, and isLiked reads the like state back from it.
 * incrementNumber, decrementNumber and getLikeNumber read counts back by parsing the shown text.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;

import app.forum.actionmenu.CollectClickListener;
import app.forum.actionmenu.GoodClickListener;
import app.utils.AppUtilsKt;

/**
 * 帖子详情-底部OptionBar
 */
public class ContentActionBar extends LinearLayout {
	
	/**
	 * 写评论入口
	 */
	public RelativeLayout writeCommentLayout;

	/** The comment input inside the write-comment area. */
	public View mEditText;
	
	/**
	 * 点赞控件
	 */
	public LinearLayout goodLayout;
	
	/**
	 * 点赞图标
	 */
	public ImageView bottomGoodView;
	
	/**
	 * 收藏图标
	 */
	public ImageView bottomCollectView;
	
	/**
	 * 更多按钮
	 */
	public FrameLayout bottomMoreRoot;
	
	/**
	 * 评论数字控件
	 */
	public TextView replyNum;

	/**
	 * 点赞数字控件
	 */
	public TextView likeNum;
	
	/**
	 * 收藏数字控件
	 */
	public TextView collectNum;
	
	/**
	 * 查看所有评论控件
	 */
	public LinearLayout showAllCommentsLayout;
	
	/**
	 * 右侧按钮容器
	 */
	public LinearLayout rightButtons;
	
	
	/**
	 * Resource id of the current like icon. setLikeStatus keeps it in step with the image, and it
	 * starts as the unliked icon.
	 */
	public int likeDrawable = R.drawable.ic_article_detail_unlike;
	
	public int collectDrawable = R.drawable.article_detail_un_collect;
	
	
	/**
	 * True only after setLikeStatus(true) has run with the like icon present, since only that path
	 * stores the liked drawable.
	 */
	public boolean isLiked() {
		return likeDrawable == R.drawable.article_detail_like_2;
	}
	
	
	public ContentActionBar(Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		writeCommentLayout = (RelativeLayout) findViewById(R.id.write_comment);
		mEditText = findViewById(R.id.comment_edit_text);
		goodLayout = (LinearLayout) findViewById(R.id.good_layout);
		bottomGoodView = (ImageView) findViewById(R.id.bottom_good);
		bottomCollectView = (ImageView) findViewById(R.id.iv_collect_post_detail);
		bottomMoreRoot = (FrameLayout) findViewById(R.id.bottom_more_root);
		replyNum = (TextView) findViewById(R.id.reply_num);
		likeNum = (TextView) findViewById(R.id.like_num);
		collectNum = (TextView) findViewById(R.id.collect_num);
		showAllCommentsLayout = (LinearLayout) findViewById(R.id.show_all_comments_layout);
		rightButtons = (LinearLayout) findViewById(R.id.right_buttons);
	}
	
	public void setWriteCommentsListener(View.OnClickListener listener) {
		if(writeCommentLayout != null) {
			writeCommentLayout.setOnClickListener(listener);
		}
	}
	
	/**
	 * Switches the icon and the count's text style together, so the count turns bold and takes the
	 * primary color only while liked.
	 */
	public void setLikeStatus(final boolean isLiked) {
		if(bottomGoodView == null) { return; }
		likeDrawable = isLiked ? R.drawable.article_detail_like_2 : R.drawable.ic_article_detail_unlike;
		bottomGoodView.setImageResource(likeDrawable);
		updateTextStyle(likeNum, isLiked);
	}
	
	public void setLikeNumber(final int likeNumber) {
		if(likeNum == null) { return; }
		likeNum.setText(AppUtilsKt.formatCountK(likeNumber));
	}
	
	public void setGoodListener(OnClickListener listener) {
		if(goodLayout != null) {
			// The given listener is wrapped in a GoodClickListener that also receives this bar.
			goodLayout.setOnClickListener(new GoodClickListener(this, listener));
		}
	}
	
	public void setShowAllCommentsListener(View.OnClickListener listener) {
		if(showAllCommentsLayout != null) {
			showAllCommentsLayout.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置收藏数
	 *
	 * @param collectNumber 收藏数量
	 */
	public void setCollectNum(int collectNumber) {
		if(collectNum == null) { return; }
		collectNum.setText(AppUtilsKt.formatCountK(collectNumber));
	}
	
	public void setReplyNumber(int replyNumber) {
		if(replyNum == null) { return; }
		replyNum.setText(AppUtilsKt.formatCountK(replyNumber));
	}
	
	public void setCollectListener(View.OnClickListener listener) {
		if(bottomCollectView == null) { return; }
		bottomCollectView.setOnClickListener(new CollectClickListener(this, listener));
	}
	
	public void setCollectStatus(boolean isCollected) {
		if(bottomCollectView == null) { return; }
		collectDrawable = isCollected ? R.drawable.article_detail_collect : R.drawable.article_detail_un_collect;
		bottomCollectView.setImageResource(collectDrawable);
		updateTextStyle(collectNum, isCollected);
	}
	
	public void setMoreListener(View.OnClickListener listener) {
		if(bottomMoreRoot == null) { return; }
		bottomMoreRoot.setOnClickListener(listener);
	}
	
	/**
	 * textView must not be null, because this method does no null check and its callers check only
	 * the icon view.
	 */
	public final void updateTextStyle(TextView textView, boolean isSelected) {
		if(isSelected) {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textView.setTextColor(getResources().getColor(R.color.pico_primary_6, null));
		} else {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			textView.setTextColor(getResources().getColor(R.color.color_pico_text_2, null));
		}
	}
	
	/**
	 * 点赞数或收藏数+1，type为1时是点赞数
	 */
	public void incrementNumber(int type) {
		TextView v;
		if(type == 1) {
			v = likeNum;
		} else {
			v = collectNum;
		}
		if(v == null) { return; }
		int num;
		// A hidden count is treated as zero, so the first increment shows "1" without parsing. A
		// visible count is parsed, raised by one and formatted, e.g. "7" becomes formatCountK(8).
		// Text that is not a plain integer is logged and left unchanged.
		if(v.getVisibility() != VISIBLE) {
			v.setText("1");
		}else{
			try{
				num = Integer.parseInt(v.getText().toString());
				++num;
				v.setText(AppUtilsKt.formatCountK(num));
			}catch (NumberFormatException e){
				Logger.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * 点赞数或收藏数-1，type为1时是点赞数
	 */
	public void decrementNumber(int type) {
		TextView v;
		if(type == 1) {
			v = likeNum;
		} else {
			v = collectNum;
		}
		if(v == null) { return; }
		// Parses the trimmed count and lowers it by one. Any result of zero or less shows "0",
		// e.g. "1" gives "0", while "5" gives formatCountK(4). Unparseable text is logged and left
		// as is.
		try{
			int num = Integer.parseInt(v.getText().toString().trim());
			--num;
			if(num <= 0){
				v.setText("0");
			}else{
				v.setText(AppUtilsKt.formatCountK(Integer.parseInt(v.getText().toString()) - 1));
			}
		}catch (NumberFormatException e){
			Logger.e(TAG, e.getMessage());
		}
	}
	
	public ImageView getBottomCollect() {
		return bottomCollectView;
	}
	
	public ImageView getBottomGood() {
		return bottomGoodView;
	}
	
	/**
	 * Returns 0 when the count view is missing or empty, or when its text is not a plain integer.
	 * For example, "12" gives 12.
	 */
	public int getLikeNumber() {
		if(likeNum == null) {
			return 0;
		}
		String s = likeNum.getText().toString();
		int i = 0;
		try {
			if (!TextUtils.isEmpty(s)) {
				i = Integer.parseInt(s);
			}
		}catch (NumberFormatException e){
			Logger.e(TAG, e.getMessage());
		}
		return i;
	}
	
	private static final String TAG = "ContentActionBar";
}
