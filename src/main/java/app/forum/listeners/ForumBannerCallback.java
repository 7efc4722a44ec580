/*
 * Fills the forum home banner from a network response. onResponse parses the body as
 * BaseBean<List<BeanResource>>; on success with data, it replaces the fragment's bannerResources,
 * builds one item view per resource, hands views and models to the banner and starts autoplay.
 * Success with no data, or a failed request, hides the header only when no banners are already
 * held. An unsuccessful or unparsed body changes nothing.
 */
package app.forum.listeners;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.http.client.task.BaseCallback;
import app.utils.AppUtilsKt;

public class ForumBannerCallback extends BaseCallback {
    public final ForumTabHomeFragment fragment;

    public ForumBannerCallback(ForumTabHomeFragment forumTabHomeFragment) {
        this.fragment = forumTabHomeFragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("ForumHomeFragment", t.getMessage());
        // Hides the header only if nothing was loaded before, so banners from an earlier load stay
        // visible after a failed refresh.
        if (this.fragment.bannerResources.isEmpty()) {
            ForumTabHomeFragment.setHeaderVisible(this.fragment, false);
        }
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        BaseBean baseBean = (BaseBean) AppUtilsKt.fromJson(response.body(), new TypeToken<BaseBean<List<BeanResource>>>() {
        }.getType());
        if (baseBean != null && baseBean.isSuccess()) {
            List list = (List) baseBean.getData();
            if (list != null && !list.isEmpty()) {
                ForumTabHomeFragment.setHeaderVisible(this.fragment, true);
                // Cleared before adding, so the list holds only the latest response and not copies
                // of earlier loads.
                this.fragment.bannerResources.clear();
                this.fragment.bannerResources.addAll(list);
                // Rebuild the banner item views for the current resources.
                BGABanner banner = this.fragment.banner;
                List<BeanResource> models = this.fragment.bannerResources;
                Objects.requireNonNull(banner);
                // A fresh view list is made each time, so views from the previous response are
                // dropped.
                banner.d_4 = new ArrayList<>();
                ArrayList<String> tips;
                // models is the fragment's list here, so tips stays null; the empty fallbacks
                // apply only to a null list.
                if (models == null) {
                    models = new ArrayList<>();
                    tips = new ArrayList<>();
                } else {
                    tips = null;
                }
                for (int i = 0; i < models.size(); i++) {
                    banner.d_4.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
                }
                // Example: with banner.h set and one resource, the copy starts with one view and
                // gains one to make two. Because its size is then 2, it gains a third. With two
                // resources, the copy reaches three after one add. With three or more, nothing is
                // added.
                if (banner.h && banner.d_4.size() < 3) {
                    ArrayList extraViews = new ArrayList<>(banner.d_4);
                    banner.c = extraViews;
                    extraViews.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
                    if (banner.c.size() == 2) {
                        banner.c.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
                    }
                }
                banner.setData(banner.d_4, models, tips);
                // Autoplay is enabled only when there is more than one banner to rotate.
                this.fragment.banner.setAutoPlayAble(this.fragment.bannerResources.size() > 1);
                this.fragment.banner.startAutoPlay();
            } else if (this.fragment.bannerResources.isEmpty()) {
                ForumTabHomeFragment.setHeaderVisible(this.fragment, false);
            }
        }
    }
}
