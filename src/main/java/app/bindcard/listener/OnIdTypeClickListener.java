/*
 * A debounced click that opens the ID type selector for the four-elements activity, unless the
 * verify view is visible. It clears input focus, passes the current type's label and the bank card
 * data as extras, starts the selector for a result with request code 42 and then logs through the
 * activity's logger.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import app.anim.ClickDebouncer;
import app.router.RouteBuilder;
import app.router.Router;
import app.cashier.model.GaltaNorIdType;

public class OnIdTypeClickListener extends ClickDebouncer{
    public final GaltaNorFourElementsSafeActivity activity;
    public OnIdTypeClickListener(
            GaltaNorFourElementsSafeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // While the verify view is visible the click does nothing, so nothing is opened and
        // nothing is logged.
        if (!GaltaNorFourElementsSafeActivity.isVerifyVisible(
                this.activity
        )) {
            // Focus is cleared before the selector opens, so no input keeps focus behind it.
            GaltaNorFourElementsSafeActivity.clearAllInputFocus(this.activity);
            RouteBuilder builder = Router.getInstance().parse("/normalbind/GaltaNorIDSelectorActivity");
            // The selector receives the label resolved from the displayed type name, not the
            // displayed text itself.
            builder.extras.putString(
                    "param_current_id",
                    GaltaNorIdType.fromDisplayName(this.activity, this.activity.idTypeDesc.getText().toString()).label
            );
            builder.extras.putSerializable(
                    "param_bank_card_info",
                    this.activity.bankCardData
            );
            builder.setTransition(3);
            // Request code 42 identifies this result when it returns to the activity.
            builder.startForResult(
                    this.activity, 42
            );
            this.activity.getLogger().e();
        }
    }

}
