/*
 * Shows a list of MineItem rows, each with a display name and an icon. convert picks the icon
 * source in order: a non-empty icon string loaded through loadImageGlide, then an icon resource id
 * unless it is -1, then no image. The public constructor copies the items into a new list typed
 * for the base adapter.
 */
package com.quasavex.assistantphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.mpaas.app.LaunchApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.settings.bean.MineItem;
import com.quasavex.assistantphone.R;

import app.utils.AppUtilsKt;

public class NewPersonItemsAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MineItem mineItem = (MineItem) item;
        helper.setText(R.id.person_item_text, mineItem.getDisplayName());
        ImageView imageView = helper.getView(R.id.person_item_icon);
        if (!TextUtils.isEmpty(mineItem.getIcon())) {
            AppUtilsKt.loadImageGlide(LaunchApplication.sApplication, imageView, mineItem.getIcon());
        } else {
            // -1 is the value that means no resource id.
            if (mineItem.getIconRes() != -1) {
                imageView.setImageResource(mineItem.getIconRes());
            } else {
                // With no icon at all, a white background is shown. Any earlier image on a
                // recycled view is cleared.
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(0xFFFFFFFF);
            }
        }
    }

    public NewPersonItemsAdapter(List<MineItem> items) {
        // The ArrayList copy constructor means later adds or removals on the caller's list don't
        // reach the adapter.
        super(R.layout.item_new_person, new ArrayList<Object>(items));
    }

    protected NewPersonItemsAdapter() {
        super(0);
    }
}
