/*
 * Connects the card-update activity back to `CardSignProcess`. The first card-info input is
 * tracked. A finished update calls `onJsonReceived` with an empty object, which submits trade
 * confirmation. The page-button and agreement callbacks do nothing.
 */
package app.cardsign;

import android.app.Activity;

import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignCallBack;

import app.anim.CashierUtils;
import app.tracking.GaltaNorCallBackCenter;

import org.json.JSONObject;

public class UpdateCardInfoCallback implements ICJPaySupplementarySignCallBack {

    public final CardSignProcess process;

    public UpdateCardInfoCallback(CardSignProcess process) {
        this.process = process;
    }

    @Override
    public void onFirstInputCardInfo() {
        JSONObject jsonObject = CashierUtils.buildLogParams(process.navigator);
        GaltaNorCallBackCenter.getInstance().track("update_bank_page_input", jsonObject);
    }

    @Override
    public void onUpdateCardInfoResult(JSONObject jsonObj) {
        // Runs only while the activity is alive. The result JSON is not forwarded; an empty object
        // is sent instead.
        if (process.navigator.context != null && !((Activity) process.navigator.context).isFinishing()) {
            process.onJsonReceived(new JSONObject());
        }
    }

    @Override
    public void onFragmentNextBtnClick(int currentPagePosition) {
    }

    @Override
    public void onGotoAgreementDetail(String name, String url) {
    }
}
