/*
 * Binds activity entries into poster rows. Each poster is sized to the screen width minus margins
 * at a 16:9 ratio before its image is loaded and its title set.
 */
package com.quasavex.assistantphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.ActivityList180DaysBean;
import com.quasavex.assistantphone.utils.UIUtils;

import java.util.List;

public class ExclusiveActivityListAdapter extends BaseQuickAdapter<ActivityList180DaysBean, BaseViewHolder> {

    /**
     * Hold the last computed poster size. Both are recomputed on every bind, so they carry no
     * state between rows.
     */
    private int imageSizeWidth = 0;
    private int imageSizeHeight = 0;

    public ExclusiveActivityListAdapter(List<ActivityList180DaysBean> data) {
        super(R.layout.exclusive_activity_list_adapter_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityList180DaysBean item) {
        ImageView poster = helper.getView(R.id.poster);
        TextView posterTitle = helper.getView(R.id.poster_title);

        // poster spans the screen width minus margins, at a 16:9 ratio
        imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 24.0F);
        // Integer division truncates here. On a 1080 px wide screen at density 3, 24 dp is 72 px,
        // giving a width of 1008 and a height of 1008 * 9 / 16 = 567.
        imageSizeHeight = imageSizeWidth * 9 / 16;
        // Only the height is changed; the width follows the row layout.
        poster.getLayoutParams().height = imageSizeHeight;

        ImageLoader.load(mContext, item.getImage(), poster);
        // A null or empty title is shown as empty text.
        posterTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
    }
}
