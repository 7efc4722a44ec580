/*
 * Opens a survey for a given event through the FeelGood manager, using an open model bound to the
 * calling activity. The window callback and most survey callbacks have empty bodies. willOpen
 * returns true for every survey id, and onMessage returns false for every payload.
 */
package com.bytedance.mpaas.feelgood;

import android.app.Activity;
import android.view.Window;
import android.webkit.WebView;

import com.bytedance.feelgood.ADFeelGoodManager;
import com.bytedance.feelgood.FeelGoodCallBack;
import com.bytedance.feelgood.entity.ADFeelGoodOpenMondel;
import com.bytedance.feelgood.entity.SurveyResponse;
import com.bytedance.feelgood.utils.IWindowCallback;

public class FeelgoodDialog {
    private static final String TAG = "FeelgoodDialog";

    /**
     * Nothing is returned and openError ignores its arguments, so callers cannot learn whether a
     * survey was shown or why opening failed.
     */
    public static void show(String event, Activity activity) {


        ADFeelGoodOpenMondel model = new ADFeelGoodOpenMondel(activity, false);
        model.setWindowCallback(new IWindowCallback() {
            @Override
            public void onWindowSetup(Window window) {
            }
        });
        ADFeelGoodManager.getInstance().triggerEventAndOpenWithEvent(event, model, new FeelGoodCallBack() {
            @Override
            public void didOpen(String surveyId) {

            }

            @Override
            public void didClose(boolean isManual, String surveyId) {
            }

            @Override
            public void openError(int code, String msg, String surveyId) {
            }

            @Override
            public boolean willOpen(String surveyId) {
                return true;
            }

            @Override
            public void reportCompletion(boolean submitted, SurveyResponse surveyResponse, int code, String surveyId) {
            }

            @Override
            public boolean onMessage(WebView webView, String payload) {
                return false;
            }
        });
    }
}
