/*
 * When the insurance title on the card detail page is tapped, this opens the insurance scheme page
 * and then reports a click event for that tap. The opener and the event share the page name
 * wallet_bcard_manager_detail_page. The event also carries the title text read from the activity's
 * titleView. Host info comes from the shared RenlatixContext.hostInfo, and a new HostInfo is used
 * whenever that is null.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import org.json.JSONObject;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.cashier.style.InsuranceSchemeOpener;
import cashier.marketing.card.util.GaltaNorInsuranceConstants;
import app.pay.bindcard.ui.RenlatixContext;

public class CardDetailInsuranceTitleClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public CardDetailInsuranceTitleClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        HostInfo hostInfo = RenlatixContext.hostInfo;
        // The scheme is opened before any tracking, so an exception while building the event
        // cannot stop it from opening.
        InsuranceSchemeOpener.openInsuranceScheme(activity,
                "wallet_bcard_manager_detail_page", hostInfo == null ? new HostInfo() : hostInfo);
        String title = activity.titleView.getText().toString();
        try {
            HostInfo merchantHostInfo = RenlatixContext.hostInfo;
            String merchantId = (merchantHostInfo == null ? new HostInfo() : merchantHostInfo).merchantId;
            HostInfo appHostInfo = RenlatixContext.hostInfo;
            JSONObject params = CashierUtils.buildCommonParams(merchantId,
                    (appHostInfo == null ? new HostInfo() : appHostInfo).appId);
            // These flags are read from static fields on GaltaNorInsuranceConstants, so they carry
            // whatever values those fields hold at the moment of the tap.
            params.put("needidentify", GaltaNorInsuranceConstants.needIdentify);
            params.put("haspass", GaltaNorInsuranceConstants.hasPass);
            // show_onestep is always reported as 0 from this page.
            params.put("show_onestep", 0);
            params.put("source", "wallet_bcard_manage");
            params.put("insurance_title", title);
            params.put("page_name", "wallet_bcard_manager_detail_page");
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_insurance_title_click", params);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }
}
