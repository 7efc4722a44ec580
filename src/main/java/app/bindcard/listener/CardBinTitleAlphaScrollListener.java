/*
 * Fades in the card-BIN page's title bar background as the page scrolls, mapping the vertical
 * scroll offset linearly onto alpha until maxScrollRange is reached.
 */
package app.bindcard.listener;

import androidx.core.widget.NestedScrollView;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

/**
 * 卡BIN页面标题透明度滚动监听器
 */
public class CardBinTitleAlphaScrollListener implements NestedScrollView.OnScrollChangeListener {

    private final int maxScrollRange;
    private final GaltaNorCardBinActivity activity;

    public CardBinTitleAlphaScrollListener(GaltaNorCardBinActivity activity, int maxScrollRange) {
        this.activity = activity;
        this.maxScrollRange = maxScrollRange;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: maxScrollRange 200 and scrollY 100 give 0.5, so alpha is 127; scrollY 300 gives
        // 1.5, which is clamped to 1, so alpha is 255. With maxScrollRange 0, a positive scrollY
        // gives Infinity, which is clamped to 1, while scrollY 0 gives NaN, which casts to alpha
        // 0.
        float alphaPercent = (float) scrollY / maxScrollRange;
        alphaPercent = alphaPercent > 1 ? 1 : alphaPercent;
        // 计算透明度，透明度取值范围是[0,255]
        int alpha = (int) (255 * alphaPercent);
        activity.titleBar.getBackground().setAlpha(alpha);
    }
}
