/*
 * Binds user-generated content rows for an app detail page: each row shows an image and a title,
 * and the third row can carry a "show all" control when the list is flagged as holding more than
 * three entries. Tapping a row posts a SkipToAritcleDetailBean on the default EventBus when its
 * URL looks like a community detail link. Tapping "show all" marks the item and hands off to the
 * IUgcItemClick listener. The isMoreThan3 flag is read on every bind, so a change through
 * setIsMoreThan3 only shows once rows are bound again.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.bean.SkipToAritcleDetailBean;
import com.quasavex.assistantphone.store.IUgcItemClick;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.AppDetailUgcBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppDetailUgcAdapter extends BaseQuickAdapter<AppDetailUgcBean.AppDetailUgcInnerBean, BaseViewHolder> {

    private Boolean isMoreThan3;
    private static final String DEFAULT_ELLIPSIZE = "...";
    private IUgcItemClick ugcItemClickListener;

    public AppDetailUgcAdapter(@Nullable List<AppDetailUgcBean.AppDetailUgcInnerBean> data,
                               boolean isMoreThan3,
                               IUgcItemClick ugcItemClickListener) {
        super(R.layout.app_detail_ugc_item_layout, data);
        this.ugcItemClickListener = ugcItemClickListener;
        this.isMoreThan3 = isMoreThan3;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppDetailUgcBean.AppDetailUgcInnerBean item) {

        TextView title = helper.getView(R.id.ugc_title);
        TextView show_all = helper.getView(R.id.show_all);
        RelativeLayout itemLayout = helper.getView(R.id.item_layout);
        ImageView ugc_image = helper.getView(R.id.ugc_image);

        ImageLoader.load(mContext,item.getResource().getImageUrl(),ugc_image);

        title.setText(item.getTitle());

        // Only adapter position 2, the third row, can show the control. It stays hidden once the
        // bean records a show-all click, so the bean's flag, not the recycled view, decides
        // visibility.
        if (isMoreThan3 && helper.getAdapterPosition() == 2) {
            if (item.isShowAllClick()) {
                show_all.setVisibility(View.GONE);
            } else {
                show_all.setVisibility(View.VISIBLE);
            }
        } else {
            show_all.setVisibility(View.GONE);
        }


        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getResource() != null) {
                    if (item.getResource().getUrl() != null && !TextUtils.isEmpty(item.getResource().getUrl())) {
                        // Only URLs that contain both the community host text and "details" are
                        // handled. Any other URL makes the tap do nothing.
                        if (item.getResource().getUrl().contains("community.example")
                                && item.getResource().getUrl().contains("details")) {

                            int index = item.getResource().getUrl().lastIndexOf("id=");
                            if (index == -1) return;
                            // The id is everything after the last "id=". For example, a URL ending
                            // "details?id=123" gives tid "123". A URL without "id=" returns early
                            // and posts nothing.
                            String tid = item.getResource().getUrl().substring(index + 3);
                            EventBus.getDefault().post(new SkipToAritcleDetailBean(tid, item.getResource().getUrl()));
                        }

                    }
                }
            }
        });

        show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean, so the next bind of this row hides the control.
                // The adapter does not refresh itself here.
                item.setShowAllClick(true);

                ugcItemClickListener.onShowAllClick();
            }
        });

    }

    public void setIsMoreThan3(boolean isMoreThan3) {
        this.isMoreThan3 = isMoreThan3;
    }
}
