/*
 * Builds a menu popup with a transparent background and a vertical RecyclerView for a post's extra
 * actions, plus an adapter that draws each BeanAction as a titled row. The adapter picks a rounded
 * background from the row's position. It gives a PopupActionClickListener, carrying the adapter
 * and the row index, only to enabled actions.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanAction;

import app.forum.actionmenu.PopupActionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情-更多
 */
public class PostDetailMoreActionPopupMenu extends BasePopup.MenuPopup {
	
	public RecyclerView recyclerView;
	
	public List<BeanAction> actions = new ArrayList<>();
	
	public AdminActionAdapter adapter;
	
	public PostDetailMoreActionPopupMenu(Context context) {
		super(context);
		//透明背景
		popupSettings.backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.article_pop_layout;
	}
	
	@Override
	public void initViews(View view) {
		recyclerView = view.findViewById(R.id.rv_post_detail_menu_container);
		recyclerView.setLayoutManager(new LinearLayoutManager(popupContext));
	}
	
	/**
	 * item点击事件监听
	 */
	public interface ActionListener {
	
	}
	
	public static class AdminActionAdapter extends BaseQuickAdapter<BeanAction, BaseViewHolder> {
		public ActionListener listener;
		
		public List<BeanAction> actions;
		
		public AdminActionAdapter(@Nullable List<BeanAction> data) {
			super(R.layout.admin_article_item, data);
			this.actions = data;
		}
		
		@Override
		public void convert(BaseViewHolder helper, BeanAction item) {
			// Keeps the holder out of recycling, so the index captured by the click listener stays
			// tied to this row.
			helper.setIsRecyclable(false);
			TextView v = helper.getView(R.id.admin_action_title);
			v.setText(item.getTextRes());
			int index_i = helper.getLayoutPosition();
			// The background depends on position: a single row uses the all-round selector, and
			// with three rows, row 0 takes the top selector, row 1 the middle and row 2 the
			// bottom. actions.size() must match the bound list for the last row to be found.
			if(index_i == 0 && index_i == actions.size() - 1) {
				v.setBackgroundResource(R.drawable.admin_article_item_selector);
			} else if (index_i == 0) {
				v.setBackgroundResource(R.drawable.admin_article_item_top_selector);
			} else if (index_i == actions.size() - 1) {
				v.setBackgroundResource(R.drawable.admin_article_item_bottom_selector);
			} else {
				v.setBackgroundResource(R.drawable.admin_article_item_middle_selector);
			}
			if(item.isEnable()){
				v.setEnabled(true);
				v.setClickable(true);
				v.setActivated(true);
				v.setOnClickListener(new PopupActionClickListener(this, index_i));
			} else {
				// Disabled actions are greyed through the enabled and activated states, and this
				// binding gives them no click listener.
				v.setEnabled(false);
				v.setActivated(false);
				v.setClickable(false);
			}
		}
	}
}
