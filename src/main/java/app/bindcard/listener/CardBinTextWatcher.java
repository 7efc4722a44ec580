/*
 * Watches the card number field of the card-bin activity, on top of SpacingWatcher's formatting.
 * It logs the first input once and stores the spaceless number in C. It then chooses a v2 lookup
 * from the digit count and from whether C still shares a prefix with the last queried value N0.
 * Finally it reads the mobile text into D and enables the button t only when the card number is
 * long enough, G is set and the mobile entry is valid.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.quasavex.assistantphone.R;

import java.util.List;

import org.json.JSONObject;

import galtanor.ui.input.EditableInputViewHolder;
import app.cashier.style.SpacingWatcher;
import app.pay.bindcard.ui.BindCardLogUtils;

public class CardBinTextWatcher extends SpacingWatcher {

    public final GaltaNorCardBinActivity activity;

    public CardBinTextWatcher(
            GaltaNorCardBinActivity  activity,
            List<Integer> spacePositions
    ) {
        super(spacePositions);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // N is cleared on every change, even when ignoreChange then stops processing.
        this.activity.N = false;
        if (ignoreChange) {
            return;
        }
        // L lets the first-input event fire once, because it is cleared right after logging.
        if (this.activity.L) {
            JSONObject params = this.activity.x2().getCommonParams();
            try {
                // If put throws, the exception is ignored and the event is still sent without
                // card_input_type.
                params.put("card_input_type", this.activity.K0);
            } catch (Exception e) {
            }
            BindCardLogUtils.onEvent("wallet_addbcard_first_page_input", params);
            this.activity.L = false;
        }
        EditableInputViewHolder.InputValidator checker = this.activity.y.validator;
        // A validator that returns true shows the unsupported-card error, and processing still
        // continues.
        if (checker != null && checker.validate(s.toString())) {
            this.activity.y.showError(this.activity.getString(R.string.cj_pay_add_new_bank_card_can_not_support_bank_card));
        }
        this.activity.C = s.toString().replaceAll(" ", "");
        // Below 6 digits the lookup state is reset: N0 returns to the marker lastNo, G is cleared,
        // p2 gets false, the label is reset and r2 runs.
        if (this.activity.C.length() < 6) {
            this.activity.N0 = "lastNo";
            this.activity.G = false;
            GaltaNorCardBinActivity.p2(
                    this.activity,
                    false
            );
            this.activity.y.resetLabel();
            GaltaNorCardBinActivity.r2(
                    this.activity
            );
        } else if (this.activity.C.length() == 6) {
            // Exactly 6 digits always queries, with the last flag false.
            this.activity.v2(this.activity.C, true, false, false);
        } else if ((this.activity.C.length() >= 10) && !this.activity.G) {
            // From 10 digits, while G is unset, every change queries with the last flag true.
            // Otherwise, C = 62284899 with N0 = 622848 shares a prefix and skips the query, while
            // N0 = 633000 triggers one.
            this.activity.v2(this.activity.C, true, false, true);
        } else if ((this.activity.C.length() >= 6) && ((this.activity.C.length() >= this.activity.N0.length()) ? !this.activity.C.startsWith(this.activity.N0) : !this.activity.N0.startsWith(this.activity.C))) {
            // the number no longer shares a prefix with the last queried one
            this.activity.v2(this.activity.C, true, false, true);
        }
        if (this.activity.T != null) {
            // D is refreshed only when T exists; otherwise it keeps its earlier value.
            this.activity.D = this.activity.T.getInputText().replaceAll(" ", "");
        }
        // With at least 12 digits and G set, t is enabled only when D has 11 digits, m2 holds and
        // T shows no error. Otherwise p2(true) runs only when m2 fails, and either way the method
        // returns.
        if ((this.activity.C.length() >= 12) && this.activity.G) {
            if ((this.activity.D.length() == 11) && this.activity.m2() && (this.activity.T != null) && !this.activity.T.hasError) {
                this.activity.F = true;
                this.activity.t.setEnabled(true);
                this.activity.t.setVisibility(View.VISIBLE);
                return;
            }
            if (!this.activity.m2()) {
                GaltaNorCardBinActivity.p2(
                        this.activity,
                        true
                );
            }
            return;
        }
        // Every other path, including numbers shorter than 12 digits, passes false to p2.
        GaltaNorCardBinActivity.p2(
                this.activity,
                false
        );
    }
}
