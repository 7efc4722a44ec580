/*
 * Handles a tap on the all-bank-cards entry. It first reports a click event that carries the
 * current card count, then opens the full card list screen with data from the page. Reporting runs
 * only when the activity has an event helper, and only then is eventText filled; otherwise an
 * empty string is passed on. Navigation happens whether or not the report succeeds, because JSON
 * and callback errors inside the try are swallowed.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.router.RouteBuilder;
import app.router.Router;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import cashdesk.sdk.model.BankCardInfo;
import app.bankcard.response.BankCardPageData;
import paysdk.lib.core.front.modules.bankcard.event.BankCardEventHelper;
import app.pay.bindcard.ui.RenlatixContext;

public class AllBankCardClickListener extends ClickDebouncer {
    public final GaltaNorBankCardActivity activity;
    public final BankCardPageData pageData;

    public AllBankCardClickListener(GaltaNorBankCardActivity activity, BankCardPageData pageData) {
        this.activity = activity;
        this.pageData = pageData;
    }

    @Override
    public void doClick(View view) {
        String eventText = "";
        BankCardEventHelper eventHelper = activity.eventHelper;
        if (eventHelper != null) {
            // The card count is sent as text, so three cards give "3". pageData.member and its
            // card_list must be non-null here and again when the list is read for navigation.
            String cardNum = String.valueOf(pageData.member.card_list.size());
            try {
                HostInfo merchantHostInfo = RenlatixContext.hostInfo;
                // Both IDs come from the same shared RenlatixContext.hostInfo. A new HostInfo is
                // used when it is null, so the field read never dereferences null.
                String merchantId = (merchantHostInfo == null ? new HostInfo() : merchantHostInfo).merchantId;
                HostInfo appHostInfo = RenlatixContext.hostInfo;
                JSONObject params = CashierUtils.buildCommonParams(merchantId,
                        (appHostInfo == null ? new HostInfo() : appHostInfo).appId);
                params.put("card_num", cardNum);
                // The helper adds its own shared fields to params before the event is sent.
                eventHelper.appendCommonParams(params);
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_bcard_manage_all_click", params);
            } catch (Exception e) {
                // reporting failures are ignored
            }
            // This line sits outside the try, so it runs even when reporting failed. Its text
            // becomes the cardAddEventParam extra.
            eventText = activity.eventHelper.getEventText().toString();
        }
        ArrayList<BankCardInfo> cardList = pageData.member.card_list;
        String bottomText = GaltaNorBankCardActivity.getBottomText(activity);
        boolean needAuthGuide = pageData.need_auth_guide;
        String bindTopPageUrl = pageData.bind_top_page_url;
        RouteBuilder routeBuilder = Router.getInstance().build("/mybankcard/GaltaNorAllBankCardActivity");
        // These extra keys must match the keys the all-cards screen reads. The card list is passed
        // whole as a Serializable ArrayList.
        routeBuilder.extras.putBoolean("mNeedAuthGuide", needAuthGuide);
        routeBuilder.extras.putString("bottomText", bottomText);
        routeBuilder.extras.putString("cardAddEventParam", eventText);
        routeBuilder.extras.putString("bind_top_page_url", bindTopPageUrl);
        routeBuilder.extras.putSerializable("cardList", cardList);
        routeBuilder.navigation(activity);
        CashierUtils.playEnterTransition(activity);
    }
}
