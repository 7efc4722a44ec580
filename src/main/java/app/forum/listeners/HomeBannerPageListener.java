/*
 * Reports banner impressions as the home banner changes page. A selected page is reported only if
 * the fragment is visible to the user and the banner's first child is fully on screen. The
 * resource at the banner's current item is then sent once, as a client_show and an imc_or_show
 * event, and remembered in viewedBanners. It reads the fragment's banner, visibleRect and
 * bannerResources fields directly; scroll callbacks do nothing.
 */
package app.forum.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistat.tracker.TrackData;

import java.util.HashSet;
import java.util.Set;

public class HomeBannerPageListener implements ViewPager.OnPageChangeListener {

    private final ForumTabHomeFragment fragment;
    /**
     * Holds banners whose impressions were already sent, kept for the listener's lifetime.
     */
    private final Set<BeanResource> viewedBanners;

    public HomeBannerPageListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
        viewedBanners = new HashSet<>();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        boolean bUserVisibleHint = fragment.getUserVisibleHint();
        if (!bUserVisibleHint) {
            return;
        }
        // Full visibility is judged on the first child: its local visible rect, written into the
        // fragment's shared visibleRect, must be as tall as the view. For example, a 300px view
        // half scrolled off gives a 150px rect and no report.
        View view = fragment.banner.getChildAt(0);
        view.getLocalVisibleRect(fragment.visibleRect);
        boolean bFullyVisible =
                fragment.visibleRect != null && fragment.visibleRect.height() == view.getHeight();
        if (bFullyVisible) {
            // The index comes from getCurrentItem, not from the position argument, and must lie
            // within bannerResources for the get below.
            int index = fragment.banner.getCurrentItem();
            if (fragment.bannerResources.isEmpty()) {
                return;
            }
            BeanResource beanResource = fragment.bannerResources.get(index);
            boolean containsKey = false;
            if (viewedBanners.contains(beanResource)) {
                containsKey = true;
            }
            // Each banner is reported only once
            if (!containsKey) {
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name","homepage");
                trackData.extras.putString("tab_name","forum");
                trackData.extras.putString("cell_type", "banner");
                trackData.setCellOrder(1);
                trackData.setGroupId(beanResource.getId());
                trackData.setGroupTitle(beanResource.getName());
                trackData.setGroupTypePost();
                // Both events use the 1-based selected position, so position 2 reports 3.
                trackData.setGroupRank(position + 1);
                trackData.setPicUrl(beanResource.getUrl());
                fragment.sendEvent("client_show",trackData.toBundle());

                TrackData imcData = new TrackData();
                imcData.extras.putString("category_name","homepage");
                imcData.extras.putString("tab_name","forum");
                imcData.setGroupId(beanResource.getId());
                String banner_name = beanResource.getName();
                imcData.extras.putString("banner_name",banner_name);
                String app_id = ServiceManager.getService(AppInfoProvider.class).getAid();
                imcData.extras.putString("app_id", app_id);
                imcData.extras.putInt("number",position + 1);
                imcData.extras.putInt("total_number", fragment.bannerResources.size());
                imcData.extras.putString("or_id","232");
                String asset_id = beanResource.getId();
                imcData.extras.putString("asset_id",asset_id);
                imcData.extras.putString("business_id", "264482");
                fragment.sendEvent("imc_or_show",imcData.toBundle());
                // The banner is marked only after both events are sent, so neither repeats for it.
                viewedBanners.add(beanResource);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
