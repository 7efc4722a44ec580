// Stand-in for the survey SDK's open callback.
package com.bytedance.feelgood;

import android.webkit.WebView;

import com.bytedance.feelgood.entity.SurveyResponse;

public interface FeelGoodCallBack {
    void didOpen(String surveyId);

    void didClose(boolean isManual, String surveyId);

    void openError(int code, String msg, String surveyId);

    boolean willOpen(String surveyId);

    void reportCompletion(boolean submitted, SurveyResponse surveyResponse, int code, String surveyId);

    boolean onMessage(WebView webView, String payload);
}
