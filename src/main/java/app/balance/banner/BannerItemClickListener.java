/*
 * An item-click listener for the balance carousel. It keeps the holder, the banner items and their
 * group name given at construction, and declares no methods of its own.
 */
package app.balance.banner;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNewAdBannerCarouselView;

import java.util.ArrayList;

public class BannerItemClickListener implements GaltaNorNewAdBannerCarouselView.OnItemClickListener {
    public final BalanceBannerHolder holder;
    public final ArrayList items;
    public final String bannerGroup;

    public BannerItemClickListener(BalanceBannerHolder holder, ArrayList items, String bannerGroup) {
        this.holder = holder;
        this.items = items;
        this.bannerGroup = bannerGroup;
    }


}
