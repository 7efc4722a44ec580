/*
 * Binds a list of album buckets to rows that show a cover thumbnail, the album name, its item
 * count and a selection mark. At most one position is marked: setSelectedAlbumIndex stores it and
 * refreshes the list, and each bind compares its row position against it. Covers load at one
 * square size, computed once from the context in the constructor.
 */
package com.bytedance.mediachooser.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.mediachooser.baseui.adapter.BaseListAdapter;
import com.bytedance.mediachooser.baseui.adapter.ViewHolder;
import com.quasavex.assistantphone.R;

public class AlbumListAdapter extends BaseListAdapter<AlbumHelper.BucketInfo> {

    /**
     * -1 matches no position, so no row is marked until an index is set.
     */
    private int mSelectedAlbumIndex = -1;
    private int mImageWidth;

    /**
     * 57dp converted to pixels (171 px at density 3.0) is used as both the cover's width and
     * height. A null context leaves the size at 0.
     */
    public AlbumListAdapter(@Nullable Context context) {
        if (context != null) {
            mImageWidth = (int) UIUtils.dip2Px(context.getApplicationContext(), 57);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder)holder;
        AlbumHelper.BucketInfo item = getItem(position);
        albumViewHolder.mItemView.getResources();
        albumViewHolder.mTitle.setText(item.getName());
        // Concatenating with the empty string makes this a CharSequence. Passing the int alone
        // would select setText(int), which treats the number as a string resource id.
        albumViewHolder.mSubTitle.setText("" + item.getCount());
        if (position == mSelectedAlbumIndex) {
            albumViewHolder.mSelectedFlag.setVisibility(View.VISIBLE);
        } else {
            albumViewHolder.mSelectedFlag.setVisibility(View.GONE);
        }
        // The tag is set even when coverUri is null. For a null or empty URI this method does not
        // load anything into the image view.
        albumViewHolder.mImage.setTag(item.coverUri);

        //-----从本地获取图片------

        if (item.coverUri != null && !TextUtils.isEmpty(item.coverUri.toString())) {
            albumViewHolder.mImage.loadImage(item.coverUri, mImageWidth, mImageWidth, R.drawable.default_image_publisher);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int type, ViewGroup parent) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_album_listview, null);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        viewHolder.mImage = (MediaChooserImageView) view.findViewById(R.id.album_preview);
        viewHolder.mTitle = (TextView) view.findViewById(R.id.album_name);
        viewHolder.mSubTitle = (TextView) view.findViewById(R.id.image_num);
        viewHolder.mSelectedFlag = (ImageView) view.findViewById(R.id.selected_flag);
        return viewHolder;
    }

    public class AlbumViewHolder extends ViewHolder {
        public MediaChooserImageView mImage;

        public TextView mTitle;

        public TextView mSubTitle;

        public ImageView mSelectedFlag;

        private AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An index outside the list marks no row. The data-set change notification lets bound rows
     * pick up the new mark.
     */
    public void setSelectedAlbumIndex(int albumIndex) {
        mSelectedAlbumIndex = albumIndex;

        notifyDataSetChanged();
    }
}
