/*
 * Sends the pull request to the cloud push compose-data endpoint and builds its red badge payload.
 * doRequest merges the shared HTTP common parameters and the pull configuration values into the
 * query string. It posts a single form field, data, holding a JSON object whose red_badge entry
 * comes from getRedBadgeRequestBody, and reports the outcome through the ApiCallback.
 * getRedBadgeRequestBody starts from the red badge external service's body and adds recent show
 * times, the scene's strategy and the locally stored show-time values. Failures reach the callback
 * as a Result instead of being thrown.
 */
package com.ss.android.pull.support.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.model.Result;
import com.bytedance.common.push.interfaze.ApiCallback;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.support.impl.PushNetworkClient;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedBadgeTimeParam;
import com.ss.android.pull.support.PullSupport;
import com.ss.android.pull.support.service.IPullRequestService;
import com.ss.android.pull.utils.PullLogUtil;
import com.ss.android.pull.utils.PullUtil;
import com.ss.android.pushmanager.ApiConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * impl of pull request
 */
public class PullRequestServiceImpl implements IPullRequestService {

    private final String TAG = "PullRequestServiceImpl";

    @Override
    public void doRequest(long pullId, boolean isActivePull, int apiStrategy, ApiCallback<PullBody> callback) {
        // Entries are written straight into the map returned here. device_id is added only when
        // the configuration's did is non-empty.
        Map<String, String> additionalParams = PushCommonSupport.getInstance().getPushCommonParamService().getHttpCommonParams();
        PullConfiguration pullConfiguration = PullSupport.getInstance().getPullService().getPullConfiguration();

        additionalParams.put("scene_id", String.valueOf(pullConfiguration.getSceneId()));
        additionalParams.put("pull_aid_and_dids", pullConfiguration.getPullAidAndDids());
        String did = pullConfiguration.getDid();
        if (!TextUtils.isEmpty(did)) {
            additionalParams.put("device_id", did);
        }
        additionalParams.put("api_strategy", String.valueOf(apiStrategy));
        additionalParams.put("red_badge_strategy", PullSupport.getInstance().
                getPullSettingsService().
                getRedBadgeStrategy(pullConfiguration.getSceneId()));
        // The pull_id query value is read from the pull service. The pullId argument is used only
        // for the resulting PullBody.
        additionalParams.put("pull_id", String.valueOf(PullSupport.getInstance().
                getPullService().
                getPullId()));
        additionalParams.put("is_background", String.valueOf(PullUtil.fromBoolToInt(isActivePull)));

        PushCommonConfiguration pushCommonConfiguration = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration();
        // In debug mode is_background is forced to "1" whatever isActivePull is. debug_mode is set
        // when either the common configuration or ToolUtils.isDebugModeFromProc reports debug.
        if (pushCommonConfiguration.mIsDebugMode) {
            additionalParams.put("debug_mode", "true");
            additionalParams.put("is_background", "1");
        }
        if (ToolUtils.isDebugModeFromProc()) {
            additionalParams.put("debug_mode", "true");
        }

        String url = ApiConstants.buildUrl("/cloudpush/pull_compose_data/");
        NetworkClient.ReqContext ctx = new NetworkClient.ReqContext();
        // The common params are already merged into additionalParams, and the request context's
        // own common-param flag is turned off.
        ctx.addCommonParams = false;
        url = ToolUtils.addUrlParam(url, additionalParams);

        try {
            JSONObject requestDataJson = new JSONObject();

            // the second argument is true only outside the worker process
            JSONObject redBadgeRequestJson = this.getRedBadgeRequestBody(pullConfiguration.getSceneId(), !PushServiceManager.get().getPushExternalService().curIsWorkerProcess(pushCommonConfiguration.mApplication));
            requestDataJson.put("red_badge", redBadgeRequestJson);

            List<Pair<String, String>> mParams = new ArrayList<>();
            // The whole red badge payload travels as one form field, data, holding the serialized
            // JSON string.
            mParams.add(new Pair("data", requestDataJson.toString()));

            // post returns the response body directly, so doRequest does not return until the
            // request completes or fails. onSuccess is called inside the try, so an exception from
            // PullBody or from the callback itself also reaches the catch and leads to onFailed.
            String response = PushNetworkClient.getDefault().post(url, mParams, ToolUtils.addNetworkTagToHeader((Map)null), ctx);
            PullBody pullBody = new PullBody(response, pullId);
            callback.onSuccess(pullBody);
        } catch (Throwable e) {
            // Failures map to code -1. detailCode is the HTTP response code for a
            // CommonHttpException and -100 for any other throwable.
            int detailCode;
            if (e instanceof CommonHttpException) {
                CommonHttpException httpException = (CommonHttpException) e;
                detailCode = httpException.getResponseCode();
            } else {
                detailCode = -100;
            }
            String errorMessage = e.getMessage();
            Result result = new Result().withCode(-1).withDetailCode(detailCode).withMessage(errorMessage);
            callback.onFailed(result);
            PullLogUtil.e(TAG, "request pull failed, error is  " + errorMessage);
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getRedBadgeRequestBody(int sceneId, boolean async) {
        try {
            Application application = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;

            JSONObject redBadgeRequestBody = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeRequestBody(application, async);
            if (redBadgeRequestBody == null) {
                redBadgeRequestBody = new JSONObject();
            }
            PullLogUtil.i(TAG, "redBadgeRequestBody from RedBadgeExternalService is " + redBadgeRequestBody.toString());
            List<Long> redBadgeShowTimeList = PushServiceManager.get().
                    getIRedBadgeExternalService().
                    getRedBadgeShowHistoryList(application);
            JSONArray jsonArray = new JSONArray();
            for (long redBadgeShowTime : redBadgeShowTimeList) {
                // Keeps show times from the last 24 hours, limit included. With now at 100,000,000
                // ms, a time of 20,000,000 (80,000,000 ago) is kept, while 10,000,000 (90,000,000
                // ago, past 86,400,000) is dropped.
                if (System.currentTimeMillis() - redBadgeShowTime <= 24 * 60 * 60 * 1000l) {
                    // not over 24 hours, collect it
                    jsonArray.put(redBadgeShowTime);
                }
            }
            redBadgeRequestBody.put("red_badge_show_time_daily", jsonArray);
            redBadgeRequestBody.put("pull_strategy", PullSupport.getInstance().getPullSettingsService().
                    getRedBadgeStrategy(sceneId));

            RedBadgeTimeParam redBadgeTimeParam = PullSupport.getInstance().getPullSettingsService().getRedBadgeTimeParam();
            PullLogUtil.i(TAG, "redBadgeTimeParam is " + redBadgeTimeParam.toString());
            redBadgeRequestBody.put("badge_show_times", redBadgeTimeParam.getBadgeShowTimes());

            // An existing last_time_paras or last_last_time_paras object from the service body is
            // reused, so its other keys stay and only badge is set from the local
            // RedBadgeTimeParam.
            JSONObject lastRedBadgeShowTimeJson = redBadgeRequestBody.optJSONObject("last_time_paras");
            if (lastRedBadgeShowTimeJson == null) {
                lastRedBadgeShowTimeJson = new JSONObject();
            }

            lastRedBadgeShowTimeJson.put("badge", redBadgeTimeParam.getLastRedBadgeShowTime());
            redBadgeRequestBody.put("last_time_paras", lastRedBadgeShowTimeJson);

            JSONObject lastLastRedBadgeShowTimeJson = redBadgeRequestBody.optJSONObject("last_last_time_paras");
            if (lastLastRedBadgeShowTimeJson == null) {
                lastLastRedBadgeShowTimeJson = new JSONObject();
            }
            lastLastRedBadgeShowTimeJson.put("badge", redBadgeTimeParam.getLastLastRedBadgeShowTime());
            redBadgeRequestBody.put("last_last_time_paras", lastLastRedBadgeShowTimeJson);

            return redBadgeRequestBody;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
