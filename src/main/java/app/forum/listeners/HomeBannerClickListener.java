/*
 * Handles taps on home-page banner items. With no network, a tap only shows a toast. Online, a
 * banner with a URL sends one click event per distinct banner for the life of the listener. It
 * then either posts a ForumItemTrack on the default EventBus when the URL points at a post, or
 * passes the URL to the URI service. Banners without a URL are only logged.
 */
package app.forum.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistat.tracker.TrackData;

import app.event.model.ForumItemTrack;
import app.network.util.NetworkUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeBannerClickListener implements BGABanner.Delegate {

    private static final String TAG = "ForumHomeFragment";
    /**
     * Holds banners already reported as clicked. It relies on BeanResource equality and hashing
     * and is never cleared during the listener's lifetime.
     */
    private final Set<BeanResource> clickedBanners;
    private final ForumTabHomeFragment fragment;

    public HomeBannerClickListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
        clickedBanners = new HashSet<>();
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
        RelativeLayout parent = (RelativeLayout) itemView;
        BeanResource res = (BeanResource) model;
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.getActivity();
            String toastTip = fragment.getString(R.string.app_not_network_default_tip);
            GlobalUIManager.showToast(toastTip, null, null);
        } else {
            if (res != null && !TextUtils.isEmpty(res.getUrl())) {
                Logger.d(TAG, "onBannerItemClick: url = " + res.getUrl());
                // Only the first tap on a given banner is reported; later taps still navigate.
                if (!clickedBanners.contains(res)) {
                    TrackData trackData = new TrackData();
                    trackData.extras.putString("category_name", "homepage");
                    trackData.extras.putString("tab_name","forum");
                    trackData.setGroupId(res.getId());
                    String app_id = ServiceManager.getService(AppInfoProvider.class).getAid();
                    trackData.extras.putString("app_id", app_id);
                    trackData.extras.putString("or_id", "232");
                    trackData.extras.putString("asset_id", res.getId());
                    trackData.extras.putString("banner_name", res.getName());
                    // number is 1-based, so position 0 reports 1; total_number is the fragment's
                    // banner count at tap time.
                    trackData.extras.putInt("number", position + 1);
                    trackData.extras.putInt("total_number", fragment.bannerResources.size());
                    trackData.extras.putString("business_id", "264482");
                    fragment.sendEvent("imc_or_click",trackData.toBundle());
                    // The banner is recorded only after the event is sent, so a repeat tap skips
                    // tracking.
                    clickedBanners.add(res);
                }

                Uri uri = Uri.parse(res.getUrl());
                List<String> pathSegments = uri.getPathSegments();

                // Post links (".../post/{id}" or "post/{id}") open the post directly
                if (pathSegments.size() >= 2) {
                    String path;
                    if (pathSegments.size() == 3 && "post".equals(pathSegments.get(1))) {
                        path = pathSegments.get(2);
                    } else if (pathSegments.size() == 2 && "post".equals(pathSegments.get(0))) {
                        path = pathSegments.get(1);
                    } else {
                        path = "";
                    }
                    if (!TextUtils.isEmpty(path)) {
                        // Returning here keeps post links from also reaching the URI service.
                        EventBus.getDefault().post(new ForumItemTrack(path, "homepage", "", "forum", "banner"));
                        return;
                    }
                }

                IUriService uriService = ServiceManager.getService(IUriService.class);
                // When no URI service is registered, the tap ends after tracking.
                if (uriService != null) {
                    uriService.handleSchema(fragment.requireContext(), res.getUrl());
                }
            } else {
                // res may be null here, in which case the concatenation logs the text "null".
                String res_url = "onBannerItemClick: " + res;
                Logger.d(TAG, res_url);
            }
        }
    }

}
