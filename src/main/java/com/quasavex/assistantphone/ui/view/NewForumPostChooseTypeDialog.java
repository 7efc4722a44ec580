/*
 * Lets the user choose what kind of post to write. The share and help rows report 0 and 1 through
 * MyOnClickListener.onClick. A three-column grid lists post types, reports the tapped one through
 * onClickType and then closes. Call setPostTypeBeanList before the views are set up, because
 * initViews hands the list held at that moment to the grid adapter. The role, from the arguments
 * bundle or from setPostTypeBeanList, hides the help row for members and drops moderator-only
 * types.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.PostTypeListAdapter;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.bean.PostTypeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewForumPostChooseTypeDialog extends BaseDialog {
    private RelativeLayout share_layout;
    private RelativeLayout help_layout;
    private MyOnClickListener listener;
    private RecyclerView rc_post_type;
    /**
     * Replaced by a new list on each setPostTypeBeanList call, so the grid gets whichever list was
     * current when initViews ran.
     */
    List<PostTypeBean> postTypeBeanList = new ArrayList<>();
    PostTypeListAdapter postTypeListAdapter;
    Context mContext;
    String src;
    private String role;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.new_forum_post_choose_type_dialog;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        share_layout = findViewById(R.id.share_layout);
        help_layout = findViewById(R.id.help_layout);
        rc_post_type = findViewById(R.id.rc_post_type);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, this overwrites any role set through setPostTypeBeanList, with
            // null if the key is absent.
            role = bundle.getString("role");
        }

        // Only the exact value "member" hides the help row; a null or empty role keeps it.
        if (!TextUtils.isEmpty(role) && role.equals("member")) {
            help_layout.setVisibility(View.GONE);
        }
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(0);
            }
        });
        help_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(1);
            }
        });

        GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        //显示垂直线性布局
        layout.setOrientation(GridLayoutManager.VERTICAL);
        rc_post_type.setLayoutManager(layout);
        rc_post_type.addItemDecoration(new GridDividerItemDecoration(5, 25, getResources().getColor(R.color.color_gray_bg, null)));
        postTypeListAdapter = new PostTypeListAdapter(postTypeBeanList, role);
        postTypeListAdapter.bindToRecyclerView(rc_post_type);
        postTypeListAdapter.setListener(new PostTypeListAdapter.PostTypeListAdapterListener() {
            @Override
            public void onClickItem(PostTypeBean postTypeBean) {
                // Taps on a type are ignored while no listener is set, and the dialog closes only
                // after the listener has been told.
                if (listener != null) {
                    listener.onClickType(postTypeBean);
                    dismiss();
                }
            }
        });
    }

    /**
     * The list passed in is filtered in place, so the caller's own list loses its moderator-only
     * entries, and a copy of that list then replaces the previous one.
     */
    public void setPostTypeBeanList(List<PostTypeBean> postTypeBeanList, String role, String src) {
        this.postTypeBeanList.clear();
        this.role = role;
        this.src = src;
        // 普通成员不能选择版主专用的类型
        if (("member").equals(role)) {
            // Removing through the iterator allows deletion during the loop, where removing from
            // the list directly would throw ConcurrentModificationException. Example: types whose
            // moderators values are 0, 1 and 0 leave two entries.
            for (Iterator<PostTypeBean> ittt = postTypeBeanList.iterator(); ittt.hasNext(); ) {
                PostTypeBean bean = ittt.next();
                if (bean.getModerators() == 1) {
                    ittt.remove();
                }
            }
        }
        this.postTypeBeanList = new ArrayList<>(postTypeBeanList);
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick gets 0 for the share row and 1 for the help row; onClickType gets the tapped grid
     * entry.
     */
    public interface MyOnClickListener {
        void onClick(int post_type);

        void onClickType(PostTypeBean postTypeBean);
    }
}
