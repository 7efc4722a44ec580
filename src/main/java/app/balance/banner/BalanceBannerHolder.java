/*
 * Holds the balance page's ad carousel. It sizes the carousel to a fixed aspect from the screen
 * width and keeps it auto-playing. For banner type 0 it owns a promotion poll task, which is
 * posted again when the banner is hidden. Callers drive it through showBanner and hideBanner, and
 * receive ad events through the BannerCallback given to the constructor.
 */
package app.balance.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNewAdBannerCarouselView;
import com.quasavex.assistantphone.R;

import app.anim.ToastUtils2;
import app.pay.ViewHolder2;
import app.promotion.banner.PromotionPollTask;
import app.promotion.banner.ResourcePollTask;
import ui.widget.CarouselRunnable;

public class BalanceBannerHolder extends ViewHolder2 {
    public GaltaNorNewAdBannerCarouselView bannerView;
    public PromotionPollTask bannerPollTask;
    public BannerCallback callback;
    /**
     * Volatile so that a write on one thread is seen by reads on another without locking.
     */
    public volatile boolean isStopped = false;
    public volatile boolean isPendingRefresh = false;
    public int retryCount = 0;
    public int bannerType;
    public int selectedPosition = 0;

    public BalanceBannerHolder(View view, BannerCallback c, int bannerType) {
        super(view);
        this.bannerView = view.findViewById(R.id.cj_pay_balance_banner_view);
        this.bannerView.setAutoPlay(true);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.bannerView.getLayoutParams();
        int screenWidth = ToastUtils2.getScreenWidth(this.context);
        int leftAndRightMargin = ToastUtils2.dipToPx(this.context, 32.0F);
        // Height follows an 88:343 ratio of the width left after 32 dp of side margins. For
        // example, 1080 px with a 96 px margin gives 984 * 88 / 343 = 252 after integer division.
        // Multiplying first keeps the fraction from being lost.
        params.height = (screenWidth - leftAndRightMargin) * 88 / 343;
        this.bannerType = bannerType;
        this.callback = c;

        // Only type 0 gets a poll task. For other types bannerPollTask stays null, which
        // hideBanner checks.
        if (bannerType == 0) {
            this.bannerPollTask = new PromotionPollTask(new BannerHost(this));
        }
    }

    public void showBanner() {
        // Switching autoPlay off, stopping and then switching it back on clears any pending
        // rotation before a new one is scheduled.
        this.bannerView.autoPlay = false;
        this.bannerView.stopAutoPlay();
        this.bannerView.autoPlay = true;
        // A single item has nothing to rotate, so only two or more items get a CarouselRunnable,
        // delayed by the current auto-play interval.
        if (this.bannerView.itemCount > 1) {
            this.bannerView.stopAutoPlay();
            int timeInterval = this.bannerView.getCurrentAutoPlayTime();
            this.bannerView.autoPlayHandler.postDelayed(new CarouselRunnable(this.bannerView), (long)timeInterval);
        }

    }

    public final void hideBanner() {
        // 8 is View.GONE, so the carousel takes no space while hidden.
        this.bannerView.setVisibility(8);
        this.bannerView.autoPlay = false;
        this.bannerView.stopAutoPlay();
        if (this.bannerType == 0 && this.bannerPollTask != null) {
            // The task is locked while it is posted to its own handler again after its interval.
            synchronized (this.bannerPollTask) {
                this.bannerPollTask.handler.postDelayed(this.bannerPollTask, this.bannerPollTask.intervalMillis);
            }

        }

    }

    /** The poll task's host: the holder whose banner the answers fill. */
    public static class BannerHost implements ResourcePollTask.Host {
        public final BalanceBannerHolder owner;

        public BannerHost(BalanceBannerHolder owner) {
            this.owner = owner;
        }
    }

    /** Told when the banner poll ends. */
    public interface LoadListener {
        void onPollFinished();
    }

    public LoadListener loadListener;
    public boolean hasBanner;

    public interface PayResultListener {
        void onAdClick(String orderNo, String appId, String aid, int code, int statusCode, long amount, String currency);

        void onAdShow();

        void onAdClose();

        void onAdJump(String orderNo, String appId, String aid, int code, int statusCode, long amount, String currency, String txId);
    }

    /**
     * Ad events for the page that hosts the banner, plus a request to refresh the balance.
     */
    public interface BannerCallback {
        void onAdClick(String milestone, String type, String id, int position, int origin, long relBalance, String label);

        void onAdShow();

        void onRefreshBalance();

        void onAdJump(String milestone, String type, String id, int position, int origin, long relBalance, String label, String extra);
    }
}
