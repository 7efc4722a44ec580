// Stand-in for the offline package SDK's update listener: the callbacks of one package check and
// update, each doing nothing unless a listener overrides it.
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

public abstract class GeckoUpdateListener {
    public void onActivateFail(UpdatePackage info, Throwable throwable) {
    }

    public void onActivateSuccess(UpdatePackage info) {
    }

    public void onCheckRequestIntercept(int statusCode, Map<String, List<Pair<String, Long>>> resultMap, Throwable throwable) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> resultMap, Throwable throwable) {
    }

    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> resultMap, Map<String, List<UpdatePackage>> packages) {
    }

    public void onClean(String accessKey) {
    }

    public void onDownloadFail(UpdatePackage info, Throwable throwable) {
    }

    public void onDownloadSuccess(UpdatePackage info) {
    }

    public void onUpdateFailed(UpdatePackage info, Throwable throwable) {
    }

    public void onUpdateFinish() {
    }

    public void onUpdateStart(UpdatePackage info) {
    }

    public void onUpdateSuccess(UpdatePackage info, long time) {
    }
}
