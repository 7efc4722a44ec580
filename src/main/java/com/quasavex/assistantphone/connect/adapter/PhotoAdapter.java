package com.quasavex.assistantphone.connect.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.widget.CheckableFrameLayout;

import java.util.List;

/**
 * Tiles of the headset gallery: the thumbnail, and in selection mode a check box; once the
 * selection is full the unselected tiles are dimmed.
 */
public class PhotoAdapter extends BaseQuickAdapter<SelectableFileBean, BaseViewHolder> {
    public boolean selectionMode = false;
    public boolean dimmed = false;

    public PhotoAdapter(List<SelectableFileBean> data) {
        super(R.layout.connect_item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectableFileBean item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        String thumb = item.getThumbPath();
        if (thumb.isEmpty()) {
            photo.setImageResource(R.drawable.connect_default_poster);
        } else {
            Glide.with(mContext).load(thumb).error(R.drawable.connect_default_poster).into(photo);
        }
        CheckableFrameLayout check = helper.getView(R.id.connect_check);
        check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        check.setChecked(item.isSelected());
        helper.itemView.setAlpha(dimmed && !item.isSelected() ? 0.4f : 1f);
        helper.addOnClickListener(R.id.iv_photo, R.id.connect_check);
    }
}
