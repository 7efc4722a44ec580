/*
 * Sends trade status query requests, one at a time, from a Handler on the main looper and hands
 * each parsed response to a Callback2. run() is the entry point for every attempt: it checks the
 * running flag, the attempt limit and the in-flight flag, counts the attempt and builds the
 * request in queryTradeStatus. Both the success and the error paths of that request go through
 * handleResponse. The owner decides whether to retry by calling setQueryInFlight and restart, or
 * ends polling with cancelQuery, which also drops any pending delayed run.
 */
package app.cashier.tradeconfirm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.anim.CashierUtils;
import app.network.Cancelable;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.pay.enigma.EnigmaCrypto;
import app.tracking.HostInfo;
import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;
import cashdesk.sdk.model.VerifyChangeInfo;
import d.a.a.a.k.model.TradeNoConfigProvider;
import d.a.a.a.k.model.TradeQueryInfo;
import app.util.CJPayViewUtils;
import cashdesk.sdk.model.RetainInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeQueryTask implements Runnable {
    public Cancelable httpTask;
    /**
     * Cleared only by cancelQuery; startQuery sets it again, so a cancelled task can be started
     * anew.
     */
    public AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Default attempt limit, replaced in the constructor when getQueryResultTimes is positive.
     */
    public int maxQueryTimes = 5;
    public int queryCount = 0;
    public TradeNoConfigProvider configProvider;
    public TradeQueryInfo tradeInfo;
    /**
     * Set once a request is issued and cleared by handleResponse after the callback, so
     * overlapping runs return early.
     */
    public volatile boolean queryInFlight = false;
    public interface Callback2 {
        void onResult(JSONObject data);
    }

    public Callback2 callback;

    /**
     * Bound to the main looper, so posted and delayed runs execute on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * removeCallbacks drops a run queued by restart, so cancelling between attempts prevents the
     * next one.
     */
    public synchronized void cancelQuery() {
        running.set(false);
        if (httpTask != null) {
            httpTask.cancel();
        }
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // queryCount rises before the request, so getQueryCount includes the attempt still waiting
        // for its response.
        if (!running.get() || queryCount >= maxQueryTimes || queryInFlight) {
            return;
        }
        queryCount++;
        try {
            queryTradeStatus();

        } catch (Throwable infe) {
            infe.printStackTrace();
        }
    }

    public TradeQueryTask(TradeQueryInfo tradeInfo, TradeNoConfigProvider configProvider, Callback2 callback) {
        running.set(true);
        // A zero or negative configured count keeps the default of 5.
        if (tradeInfo != null && tradeInfo.getQueryResultTimes() > 0) {
            this.maxQueryTimes = tradeInfo.getQueryResultTimes();
        }
        this.tradeInfo = tradeInfo;
        this.configProvider = configProvider;
        this.callback = callback;
    }

    public synchronized void startQuery() {
        running.set(true);
        handler.post(this);
    }

    /**
     * Maps every response to exactly one callback: the inner response object on success, or null
     * when error_code is present, when response is missing, or when parsing fails. A sign value,
     * when present, is first stored in CashierUtils.cachedValue.
     */
    private void handleResponse(JSONObject response) {
        try {
            if (response.has("sign")) {
                CashierUtils.cachedValue = response.getString("sign");
            }
            if (response.has("error_code")) {
                if (callback != null) {
                    callback.onResult(null);
                }
            } else if (response.has("response")) {
                JSONObject data = response.getJSONObject("response");
                if (callback != null) {
                    callback.onResult(data);
                }
            } else if (callback != null) {
                callback.onResult(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
        queryInFlight = false;
    }

    public final void queryTradeStatus() {
        String tradeNo = null;
        ProcessInfo processInfo = null;
        if (tradeInfo != null) {
            tradeNo = tradeInfo.getTradeNo();
            // An empty trade number becomes null, so trade_no is left out of the request body.
            if (TextUtils.isEmpty(tradeNo)) {
                tradeNo = null;
            }
            processInfo = tradeInfo.getProcessInfo();
        }
        HttpRiskInfo httpRiskInfo = tradeInfo.getHttpRiskInfo(true);
        RetainInfo retainInformation = null;
        // This block runs only when a TradeNoConfig exists. It md5-hashes the configured tradeNoSp
        // and the current trade number, then compares both against hashedTradeNo in the RetainInfo
        // JSON saved under the shared-preferences key.
        if (!(configProvider == null || configProvider.getTradeNoConfig() == null)) {
            String tn = "";
            boolean bValid = false;
            if (!TextUtils.isEmpty(configProvider.getTradeNoConfig().tradeNoSp)) {
                tn = EnigmaCrypto.md5Hex(configProvider.getTradeNoConfig().tradeNoSp);
                bValid = true;
            }
            String tno = "";
            if (!TextUtils.isEmpty(tradeInfo.getTradeNo())) {
                tno = EnigmaCrypto.md5Hex(tradeInfo.getTradeNo());
                bValid = true;
            }
            String tradeNoConfig = CashierUtils.getSharedString("cj_pay_sp_key_keep_dialog_retain_info_sp", "");
            if (!TextUtils.isEmpty(tradeNoConfig) && bValid) {
                RetainInfo configObj = CJPayViewUtils.fromJson(tradeNoConfig, RetainInfo.class);
                retainInformation = new RetainInfo();
                // If the saved string is present but matches neither hash, an empty RetainInfo is
                // still sent with is_retained left at its default.
                if (configObj != null && (TextUtils.equals(configObj.hashedTradeNo, tn) || TextUtils.equals(configObj.hashedTradeNo, tno))) {
                    retainInformation.is_retained = true;
                    if (!TextUtils.isEmpty(configObj.retain_type)) {
                        retainInformation.retain_type = configObj.retain_type;
                    }
                    if (!TextUtils.isEmpty(configObj.position)) {
                        retainInformation.position = configObj.position;
                    }
                }
            }
        }
        VerifyChangeInfo verifyChange = null;
        // verify_info is added only when the verify info carries a non-empty verify_change_type.
        if (this.tradeInfo != null && this.tradeInfo.getVerifyInfo() != null
                && !TextUtils.isEmpty(this.tradeInfo.getVerifyInfo().optString("verify_change_type"))) {
            verifyChange = new VerifyChangeInfo();
            verifyChange.verify_change_type = this.tradeInfo.getVerifyInfo().optString("verify_change_type");
        }
        String apiUrl = CashierUtils.buildGatewayUrl("bytepay.cashdesk.trade_query", 2);
        // onError and onResponse share handleResponse, so the callback receives failures the same
        // way as successes.
        JsonResponseListener l = new JsonResponseListener() {
            @Override
            public void onError(JSONObject data) {
                handleResponse(data);
            }

            @Override
            public void onResponse(JSONObject data) {
                handleResponse(data);
            }
        };
        if (tradeInfo == null) {
            return;
        }
        // Builds the body sent as the content parameter: method, an optional process_info,
        // trade_no and risk_info, and an exts object that is always present even when empty.
        JSONObject response = new JSONObject();
        String content = null;
        try {
            response.put("method", "cashdesk.sdk.pay.query");
            if (processInfo != null) {
                response.put("process_info", processInfo.toJson());
            }
            if (tradeNo != null) {
                response.put("trade_no", tradeNo);
            }
            if (httpRiskInfo != null) {
                response.put("risk_info", httpRiskInfo.toJson());
            }
            JSONObject extendInfo = new JSONObject();
            if (retainInformation != null) {
                extendInfo.put("user_retain_info", retainInformation.toJson());
            }
            if (verifyChange != null) {
                extendInfo.put("verify_info", CJPayViewUtils.toJsonObject(verifyChange));
            }
            response.put("exts", extendInfo);
            content = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpTask = NetworkClient2.request(apiUrl, CashierUtils.buildRequestParams("bytepay.cashdesk.trade_query",
                        content,
                        tradeInfo.getAppId(),
                        tradeInfo.getMerchantId()),
                CashierUtils.buildHeaders(null), l);
        queryInFlight = true;
        CashierUtils.reportMissingParams("追光_query", "wallet_rd_query_interface_params_verify", HostInfo.hostName, HostInfo.hostPath, tradeInfo.getMerchantId());
    }

    public int getMaxQueryCount() {
        return maxQueryTimes;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryInFlight(boolean queryInFlight) {
        this.queryInFlight = queryInFlight;
    }

    /**
     * Schedules the next run 500 ms later; run still enforces the attempt limit and the running
     * flag.
     */
    public void restart() {
        handler.postDelayed(this, 500);
    }
}
