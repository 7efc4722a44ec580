/*
 * Adapts an ArrayList to an Android list view and keeps each row's ViewHolder in a view tag, so
 * recycled rows are rebound instead of rebuilt. getView reuses a recycled row's holder unless its
 * stored view type differs from the type for the position. In that case, or when no row is
 * recycled, it asks the subclass for a new holder through onCreateViewHolder. It then always calls
 * onBindViewHolder.
 */
package com.bytedance.mediachooser.baseui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * A resource id is used as the tag key so the holder can sit beside other tags on the same
     * view.
     */
    private static final int TAG_VIEW_HOLDER = R.id.tag_view_holder;
    public ArrayList<T> mList;

    public static ViewHolder getViewHolder(View view) {
        return (ViewHolder) view.getTag(TAG_VIEW_HOLDER);
    }

    private static void setViewHolderTag(View view, ViewHolder viewHolder) {
        view.setTag(TAG_VIEW_HOLDER, viewHolder);
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Requires setList to have been called; with a null list this throws instead of returning
        // null.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = getViewHolder(convertView);
            // If view type changes, create a new view:
            // see getItemViewType.
            int viewType = getItemViewType(position);
            if (viewHolder.mViewType != viewType) {
                viewHolder = onCreateViewHolder(position, parent);
                viewHolder.mViewType = viewType;
                // The new holder's view is tagged so a later recycle of it finds this holder and
                // its type.
                setViewHolderTag(viewHolder.mItemView, viewHolder);
            }
        } else {
            viewHolder = onCreateViewHolder(position, parent);
            viewHolder.mViewType = getItemViewType(position);
            setViewHolderTag(viewHolder.mItemView, viewHolder);
        }

        // Binding runs for both fresh and reused holders, so onBindViewHolder must reset every
        // field it sets.
        onBindViewHolder(position, viewHolder);

        return viewHolder.mItemView;
    }

    /**
     * @param newList The new list data source.
     */
    public void setList(List<T> newList) {
        // Note: Shallow copy.
        mList = new ArrayList<>(newList);
        notifyDataSetChanged();
    }


    public abstract void onBindViewHolder(final int position, ViewHolder viewHolder);

    public abstract ViewHolder onCreateViewHolder(final int position, ViewGroup parent);
}
