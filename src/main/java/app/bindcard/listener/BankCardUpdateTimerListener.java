/*
 * Runs when a countdown finishes: it copies the selected bank's name, icon URL and voucher into
 * fields of the card-bin activity, redraws the bank card view from those fields, refreshes the
 * activity, closes the loading dialog and then cancels the countdown named
 * "update_bank_card_timer". onTick and onInactive do nothing, so all the work happens once, at
 * finish.
 */
package app.bindcard.listener;

import android.widget.ImageView;

import app.anim.CountDownManager;
import app.anim.TimerListener;
import app.pay.bindcard.bean.BankCardItem;
import app.pay.bindcard.bean.CardAddBean;
import app.pay.bindcard.ui.BankCardViewBinderKt;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import kotlin.Triple;
import pay.ui.dialog.LoadingDialogManager;

public class BankCardUpdateTimerListener implements TimerListener {
    public final GaltaNorCardBinActivity activity;
    public final BankCardItem bankInfo;

    public BankCardUpdateTimerListener(GaltaNorCardBinActivity activity, BankCardItem bankinfo) {
        this.activity = activity;
        this.bankInfo = bankinfo;
    }


    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // activity.y and its iconView are each null-checked; if either is missing the click is
        // skipped and the bank update below still runs.
        if (activity.y != null) {
            ImageView imageView = activity.y.iconView;
            if (imageView != null) {
                imageView.callOnClick();
            }
        }
        String bank_name = bankInfo.bankName;
        String cardLogoUrl = bankInfo.bankIconUrl;
        String voucher;
        // An empty fuseVoucher falls back to the activity's A0, so a bank with no voucher of its
        // own keeps the voucher the activity already holds; isEmpty() is called directly, so
        // fuseVoucher must not be null.
        if (bankInfo.fuseVoucher.isEmpty()) {
            voucher = activity.A0;
        } else {
            voucher = bankInfo.fuseVoucher;
        }

        // z stays false when activity.s is null, so the view is then bound as not bind-then-pay.
        boolean z = false;
        activity.l_3 = bank_name;
        activity.k = cardLogoUrl;
        activity.n = voucher;

        CardAddBean s = activity.s;
        if (s != null) {
            z = s.isBindCardThenPay();
        }
        // The second Triple reads activity.k and activity.l_3 just assigned above, plus the
        // product price from s or an empty string when s is null.
        BankCardViewBinderKt.bindBankCardView(z,
                activity.h0,

                new Triple<>(
                activity.i0,
                activity.g0,
                activity.f0
        ),

                new Triple<>(
                        activity.k,
                        activity.l_3,
                s == null? "" : s.getProductPrice()
                ));

        GaltaNorCardBinActivity.r2(activity);

        activity.t2();
        activity.C2();

        // The loading dialog is closed only after the view and activity have been refreshed with
        // the new bank data.
        LoadingDialogManager.INSTANCE.cancelLoading();

        CountDownManager.cancel("update_bank_card_timer");

    }

    @Override
    public void onInactive() {

    }

}
