/*
 * Asks the marketing card fragment to report place impressions on every scroll change of the
 * NestedScrollView, whatever the offsets are. The fragment is the only thing stored. Because this
 * fires at each scroll step, reportPlaceImpressions is called many times during a single scroll.
 */
package galtanor.bankcard.activity.listener;

import androidx.core.widget.NestedScrollView;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardActivity;
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing.GaltaNorMarketingCardFragment;

public class MarketingScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final GaltaNorMarketingCardFragment fragment;

    public MarketingScrollListener(GaltaNorBankCardActivity activity, GaltaNorMarketingCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
        fragment.reportPlaceImpressions();
    }
}
