/*
 * A page listener for the balance carousel. It stores the holder, the banner items and their group
 * name, and declares no methods of its own.
 */
package app.balance.banner;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNewAdBannerCarouselView;

import java.util.ArrayList;

public class BannerPageListener implements GaltaNorNewAdBannerCarouselView.OnPageListener {
    public final BalanceBannerHolder holder;
    public final ArrayList items;
    public final String bannerGroup;

    public BannerPageListener(BalanceBannerHolder holder, ArrayList items, String bannerGroup) {
        this.holder = holder;
        this.items = items;
        this.bannerGroup = bannerGroup;
    }

}
