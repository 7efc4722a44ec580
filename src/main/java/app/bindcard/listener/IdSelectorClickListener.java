/*
 * Opens the ID type selector screen through the router, passing the current ID type label and the
 * bank card data, and starts it for a result with request code 42. Clicks are ignored while
 * isVerifyVisible is true, and input focus is cleared before navigating.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import app.anim.ClickDebouncer;
import app.cashier.model.GaltaNorIdType;
import app.router.RouteBuilder;
import app.router.Router;

public class IdSelectorClickListener extends ClickDebouncer {
    public final GaltaNorFourElementsSafeActivity activity;

    public IdSelectorClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Does nothing while a request is loading.
        if (GaltaNorFourElementsSafeActivity.isVerifyVisible(activity)) {
            return;
        }
        GaltaNorFourElementsSafeActivity.clearAllInputFocus(activity);
        GaltaNorFourElementsSafeActivity activity = this.activity;

        RouteBuilder builder = Router
                .getInstance()
                .parse("/normalbind/GaltaNorIDSelectorActivity");
        // The displayed ID type text is mapped back through GaltaNorIdType.fromDisplayName, and
        // its label, not the display text, is sent as param_current_id.
        builder.extras.putString("param_current_id", GaltaNorIdType.fromDisplayName(activity,
                activity.idTypeDesc.getText().toString()).label
        );
        builder.extras.putSerializable("param_bank_card_info", activity.bankCardData);

        builder.setTransition(3);
        // The activity receives the selector's result under request code 42, so its result
        // handling has to match that code.
        builder.startForResult(activity, 42);
        activity.getLogger().e();
    }
}
