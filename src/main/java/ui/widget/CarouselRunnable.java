/*
 * Does nothing when the banner has no context or its activity is finishing; otherwise it
 * increments banner.i first and passes the new value to setCurrentItem on banner.b_3.
 */
package ui.widget;

import android.app.Activity;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNewAdBannerCarouselView;

public class CarouselRunnable implements Runnable {

    public final GaltaNorNewAdBannerCarouselView banner;

    public CarouselRunnable(GaltaNorNewAdBannerCarouselView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.getContext() == null) {
            return;
        }
        if (banner.getContext() instanceof Activity && ((Activity) banner.getContext()).isFinishing()) {
            return;
        }
        banner.b_3.setCurrentItem(++banner.i);
    }
}
