package com.quasavex.assistantphone.connect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.VideoBean;

import java.io.File;
import java.util.List;

/**
 * Grid cells of the local-video picker: the file name and, once picked, its pick number.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoAdapter(List<VideoBean> data) {
        super(R.layout.item_video_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_video_name, new File(item.getPath()).getName());
        helper.setText(R.id.tv_video_number, item.isSelected() ? String.valueOf(item.getNumber()) : "");
    }
}
