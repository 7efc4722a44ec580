/*
 * Polls a trade's status through a TradeQueryTask and turns each response into either a retry or a
 * final result. The task hands every response to the callback field, which reads the response code
 * and trade_status to decide. Terminal outcomes stop the task. Pending or unrecognised outcomes
 * schedule another attempt until the task's attempt limit is used up. Each final result is first
 * reported as a timing event, with the elapsed time since startQuery and the attempt count, and
 * then passed to resultCallback.
 */
package app.cashier.tradeconfirm;

import app.anim.CashierUtils;
import app.tracking.GaltaNorCallBackCenter;
import app.verify.flow.VerifyManager;
import d.a.a.a.k.model.CommonParamsProvider;
import d.a.a.a.k.model.TradeNoConfigProvider;
import d.a.a.a.k.model.TradeQueryInfo;

import org.json.JSONObject;

public class TradeQueryController {
    public TradeQueryTask queryTask;
    public VerifyManager.ResultListener resultCallback;
    public CommonParamsProvider commonParams;

    public boolean started = false;
    public long lastStartTime = 0;

    /**
     * Runs for every response, including the null the task sends on transport or parse failures; a
     * null makes optString throw, the catch leaves errorCode empty, and the final else retries.
     */
    public TradeQueryTask.Callback2 callback = new TradeQueryTask.Callback2() {
        @Override
        public void onResult(JSONObject jsonObject) {
            String errorCode = "";
            try {
                errorCode = jsonObject.optString("code");
            } catch (Exception e) {
            }
            // For CD000000 the decision moves to trade_info.trade_status; a missing trade_info
            // throws inside the try and leaves status empty, which falls to default and retries.
            if ("CD000000".equals(errorCode)) {
                String status = "";
                try {
                    JSONObject tradeInfo = jsonObject.optJSONObject("trade_info");
                    status = tradeInfo.optString("trade_status");
                } catch (Exception e) {
                }

                // 处理状态
                switch (status) {
                    // SUCCESS, TIMEOUT and FAIL stop polling before reporting, so no queued
                    // attempt fires after the result is delivered.
                    case "SUCCESS": {
                        stopQuery();
                        notifyResult(jsonObject);
                        break;
                    }
                    case "TIMEOUT": {
                        stopQuery();
                        notifyResult(jsonObject);
                        break;
                    }
                    case "FAIL": {
                        stopQuery();
                        notifyResult(jsonObject);
                        break;
                    }
                    // Reports only once retryOrFinish says the attempt limit is used up; otherwise
                    // nothing is sent and another attempt is queued.
                    case "PROCESSING": {
                        if (retryOrFinish()) {
                            notifyResult(jsonObject);
                        }
                        break;
                    }
                    default: {
                        if (retryOrFinish()) {
                            notifyResult(jsonObject);
                        }
                        break;
                    }
                }
            } else if ("GW400008".equals(errorCode)) {
                stopQuery();
                notifyResult(jsonObject);
            } else if ("CD005002".equals(errorCode)) {
                stopQuery();
                notifyResult(jsonObject);
            } else {
                if (retryOrFinish()) {
                    notifyResult(jsonObject);
                }
            }
        }
    };

    /**
     * Tracking errors are swallowed inside the try, so resultCallback still receives data.
     */
    private void notifyResult(JSONObject data) {
        try {
            long elapsedTime = System.currentTimeMillis() - lastStartTime;
            int queryCount = 1;
            if (queryTask != null) {
                queryCount = queryTask.getQueryCount();
            }
            JSONObject jsonObject;
            if (this.queryInfo != null) {
                jsonObject = CashierUtils.buildCommonParams(queryInfo.getMerchantId(), queryInfo.getAppId());
            } else {
                jsonObject = CashierUtils.buildCommonParams("", "");
            }
            jsonObject.put("time", elapsedTime);
            jsonObject.put("query_count", queryCount);
            if (commonParams != null && commonParams.getCommonParams() != null) {
                String method = "";
                JSONObject buyerInfo = commonParams.getCommonParams();
                // pre_method takes precedence over method; with neither present, an empty string
                // is recorded.
                if (buyerInfo.has("pre_method")) {
                    method = buyerInfo.getString("pre_method");
                } else if(buyerInfo.has("method")){
                    method = buyerInfo.getString("method");
                }
                jsonObject.put("method", method);
            }

            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_bd_trade_query_time", jsonObject);
        } catch (Exception e) {
        }

        if (resultCallback != null) {
            resultCallback.onResult(data);
        }
    }

    public TradeQueryController(TradeQueryInfo queryInfo, VerifyManager.ResultListener callback,
                                TradeNoConfigProvider queryParams, CommonParamsProvider commonParams) {
        queryTask = new TradeQueryTask(queryInfo, queryParams, this.callback);
        this.resultCallback = callback;
        this.commonParams = commonParams;
    }

    public TradeQueryController(TradeQueryInfo queryInfo, VerifyManager.ResultListener callback) {
        queryTask = new TradeQueryTask(queryInfo, null, this.callback);
        this.resultCallback = callback;
        this.queryInfo = queryInfo;
    }

    /**
     * Only the first call made while a task exists starts polling; later calls do nothing while
     * started stays true, even after stopQuery.
     */
    public void startQuery() {
        if (!started) {
            if (queryTask != null) {
                started = true;
                queryTask.startQuery();
                lastStartTime = System.currentTimeMillis();
            }
        }
    }

    public void stopQuery() {
        if (queryTask != null) {
            queryTask.cancelQuery();
        }
    }

    public TradeQueryInfo queryInfo;

    /**
     * Returns true when the final attempt has been used. For example, with a limit of 5, responses
     * to attempts 1 to 4 clear the in-flight flag, re-post the task 500 ms later and return false.
     * The response to attempt 5 cancels the task and returns true, so the caller reports it. With
     * no task it returns false.
     */
    private boolean retryOrFinish() {
        if (queryTask != null && queryTask.getQueryCount() >= queryTask.getMaxQueryCount()) {
            queryTask.cancelQuery();
            return true;
        } else if (queryTask != null) {
            // Clears the flag so the queued run is not skipped by the task's in-flight guard.
            queryTask.setQueryInFlight(false);
            queryTask.restart();
            return false;
        }
        return false;
    }
}
