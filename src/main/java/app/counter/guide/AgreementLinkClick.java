/*
 * A clickable span that opens the agreement list for one protocol group of the fast-pay guide,
 * sized to the guide's agreement height, then notifies the guide's agreement listener.
 */
package app.counter.guide;

import android.view.View;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService;
import com.android.ttcjpaysdk.thirdparty.counter.view.FastPayGuideView;

import app.cashier.style.ThemedLinkSpan;

public class AgreementLinkClick extends ThemedLinkSpan {
    public final FastPayGuideView guideView;

    public final String protocolGroup;

    public AgreementLinkClick(FastPayGuideView fastPayGuideView, String group) {
        this.guideView = fastPayGuideView;
        this.protocolGroup = group;

    }

    @Override
    public void onDebouncedClick(View widget) {

        if (this.guideView.getContext() == null) {
            return;
        }

        // The service is looked up at click time. If none is registered, no screen opens, but the
        // listener below is still called, with a null view.
        ICJPayAgreementService agreementService = GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementService.class);
        if (agreementService != null) {
            agreementService.startGaltaNorAgreementActivityWithHeight(this.guideView.getContext(), this.guideView.protocolInfo.getProtocolJsonListByGroup(this.protocolGroup), this.guideView.agreementHeight, false, false, null);
        }
        if (this.guideView.agreementClickListener != null) {
            this.guideView.agreementClickListener.onClick(null);
        }
    }
}
