/*
 * Builds a store row holding two image tiles, top_list and popular_list, that open the same store
 * route with different request types. The constructor binds the views, makes the row match its
 * parent's width and wrap its content, then posts a sizing step that runs after layout, when the
 * tile width is known. bindData only attaches one shared rounded outline provider to both tiles
 * and does not read its data argument. Clicks on either tile reach onViewClicked through the
 * binding.
 */
package com.quasavex.assistantphone.store.viewholder;

import android.graphics.Outline;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.StoreRecommendData;
import com.quasavex.assistantphone.ui.fragment.StoreFragment;
import lib.common.util.display.DisplayUtils;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

/**
 * 商店侧滑列表
 */

public class HLayoutTopViewHolder extends BaseViewHolder implements Bindable<StoreRecommendData> {
    private static final String tag = HLayoutTopViewHolder.class.getSimpleName();

    @BindView(R.id.top_list)
    ImageView topList;

    @BindView(R.id.popular_list)
    ImageView popularList;

    private RoundOutlineProvider outlineProvider = new RoundOutlineProvider();

    public HLayoutTopViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Posted so that getWidth() returns the laid-out width instead of zero. For example, a
        // 720px tile gives 720*9/16 = 405px, plus 10dp.
        topList.post(new Runnable() {
            @Override
            public void run() {
                // 16:9 of the measured width, plus a 10dp margin
                int width = topList.getWidth() * 9 / 16;
                ViewGroup.LayoutParams layoutParams = topList.getLayoutParams();
                layoutParams.height = width + DisplayUtils.dpToPx(view.getContext(), 10.0F);
                topList.setLayoutParams(layoutParams);
                // popularList gets the very same LayoutParams object, so both tiles share
                // topList's height and width settings.
                popularList.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void bindData(int position, StoreRecommendData data) {
        // One provider instance can serve both views because it keeps no state and reads each
        // view's own size.
        topList.setOutlineProvider(outlineProvider);
        popularList.setOutlineProvider(outlineProvider);

    }

    @OnClick({R.id.top_list, R.id.popular_list})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Both branches use the same route and differ only in the request_type bundled with it. An
        // id that matches neither case does nothing.
        switch (view.getId()) {
            case R.id.top_list:
                Log.i(tag, "onViewClicked# go to Top");
                bundle.putInt("request_type", 1);
                StoreFragment.navigate("router://store/top", bundle);
                break;
            case R.id.popular_list:
                Log.i(tag, "onViewClicked# go to Popular");
                bundle.putInt("request_type", 4);
                StoreFragment.navigate("router://store/top", bundle);
                break;
        }
    }


    private static class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // Insets the outline 10px from the left and right edges, spans the full height and
            // rounds corners by 10px. For example, a 400px-wide view gets a rect from 10 to 390.
            outline.setRoundRect(10, 0, view.getWidth() - 10, view.getHeight(), 10f);
        }
    }
}
