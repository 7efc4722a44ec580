// Stand-in for the login SDK's area-code list adapter: one row per area ("China +86"), in list order.
package com.bytedance.account.sdk.login.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.account.sdk.login.entity.AreaCodeEntity;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeAdapter extends BaseAdapter {
    public interface IOnItemClickListener {
        void itemClick(int position);
    }

    private final Context mContext;
    private final UiConfigEntity mUiConfig;
    private final List<AreaCodeEntity> mData = new ArrayList<>();
    private IOnItemClickListener mClickListener;

    public AreaCodeAdapter(Context context, UiConfigEntity uiConfig) {
        this.mContext = context;
        this.mUiConfig = uiConfig;
    }

    public void setClickListener(IOnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setAreaCodeData(List<AreaCodeEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** "#" for the common areas at the top, else the first letter of the area's pinyin. */
    public String getSectionStringForPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return "#";
        }
        AreaCodeEntity entity = mData.get(position);
        String pinyin = entity.getPinYin();
        return entity.getType() == AreaCodeEntity.TYPE_COMMON || pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AreaCodeEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        AreaCodeEntity entity = mData.get(position);
        row.setText(entity.getCNName() + "  +" + entity.getCode());
        ColorPalette palette = mUiConfig != null && mUiConfig.getCommonConfig() != null ? mUiConfig.getCommonConfig().getColorPalette() : null;
        if (palette != null) {
            row.setTextColor(palette.getMainTextColor());
        }
        row.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.itemClick(position);
            }
        });
        return row;
    }
}
