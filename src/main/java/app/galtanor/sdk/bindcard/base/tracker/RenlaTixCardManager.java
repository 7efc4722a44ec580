package app.galtanor.sdk.bindcard.base.tracker;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.bindcard.model.BankCardItem;
import app.pay.bindcard.ui.RenlatixContext;

/** The one-key cards a list offers, and the host ids and bind source its click events carry. */
public class RenlaTixCardManager {
    public final ArrayList<BankCardItem> renlaTixCardList = new ArrayList<>();
    public String appId = RenlatixContext.INSTANCE.getAppId();
    public String merchantId = RenlatixContext.INSTANCE.getMerchantId();

    /** Adds the bind source the flow was started with, if any. */
    public void addSource(JSONObject params) {
        String source = RenlatixContext.getRenlatixDepend().getBindCardSource();
        if (!TextUtils.isEmpty(source)) {
            try {
                params.put("source", source);
            } catch (JSONException e) {
            }
        }
    }
}
