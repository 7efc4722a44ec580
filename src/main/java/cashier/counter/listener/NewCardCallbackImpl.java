/*
 * Lets the new-card component toggle the activity's loading indicator and read a JSON config. The
 * config is built from the static checkoutData shared with the other listeners.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.base.service.ICJPayNewCardCallback;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于和离散卡组件进行通信的接口
 */
public class NewCardCallbackImpl implements ICJPayNewCardCallback {

    public final CJPayCheckoutCounterActivity activity;

    public NewCardCallbackImpl(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading(final boolean show) {
        // runOnUiThread posts the view change to the UI thread, or runs it at once when already
        // there, so any calling thread is handled.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    activity.showLoading(false, "btn_loading");
                } else {
                    activity.hideLoading();
                }
            }
        });
    }

    @Override
    public JSONObject getPayNewCardConfigs() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each field falls back to an empty string or 0 while checkoutData is null; once it is
            // set, user_info, trade_info and result_page_show_conf are read without checks and
            // must be non-null.
            jsonObject.put("uid", CJPayCheckoutCounterActivity.checkoutData == null ? "" : CJPayCheckoutCounterActivity.checkoutData.user_info.uid);
            jsonObject.put("isNotifyAfterPayFailed", true);
            jsonObject.put("trade_no", CJPayCheckoutCounterActivity.checkoutData == null ? "" : CJPayCheckoutCounterActivity.checkoutData.trade_info.out_trade_no);
            jsonObject.put("query_result_time", CJPayCheckoutCounterActivity.checkoutData == null ? 0 : CJPayCheckoutCounterActivity.checkoutData.result_page_show_conf.query_result_times);
            jsonObject.put("query_trade_no", CJPayCheckoutCounterActivity.checkoutData == null ? "" : CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
