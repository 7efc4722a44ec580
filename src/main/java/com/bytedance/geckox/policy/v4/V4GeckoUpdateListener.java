/*
 * Fans out the callbacks of one merged v4 check-update run to the listeners whose requests were
 * merged into it. Each listener is paired with "accessKey-syncN" tags. Check-result callbacks pass
 * each listener only the entries for its own access keys. Per-package callbacks reach a listener
 * once for each tag whose access key equals the package's and whose sync part appears in the
 * package's from list. onCheckServerVersionSuccess counts the packages routed to each tag; each
 * later onUpdateSuccess or onUpdateFailed lowers that count and sends onUpdateFinish when it
 * reaches zero, while the run-wide onUpdateFinish goes to the listeners not finished that way.
 */
package com.bytedance.geckox.policy.v4;

import android.util.Pair;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.UpdatePackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V4GeckoUpdateListener extends GeckoUpdateListener {

    /**
     * Listener-to-tags map handed over by the manager's timer task; it is only read here.
     */
    private Map<GeckoUpdateListener, Set<String>> mGeckoUpdateListeners;

    /**
     * Remaining package updates per tag, filled in onCheckServerVersionSuccess and counted down by
     * isUpdateFinish.
     */
    private Map<String, Integer> counter = new HashMap<>();

    public V4GeckoUpdateListener(Map<GeckoUpdateListener, Set<String>> listenerSetMap) {
        this.mGeckoUpdateListeners = listenerSetMap;
    }

    /**
     * Counts down one update for the tag and reports whether none are left; a tag with no recorded
     * count counts as finished at once. Example: a tag with 2 packages goes to 1 (false) after its
     * first update and to 0 (true) after its second. A third call would store -1 and return false.
     */
    private boolean isUpdateFinish(String key) {
        Integer integer = counter.get(key);
        if (integer == null) {
            return true;
        } else {
            counter.put(key, --integer);
        }
        if (integer == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivateFail(UpdatePackage info, Throwable throwable) {
        super.onActivateFail(info, throwable);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                // The tag splits on the separator into an access key and a sync part. The callback
                // is forwarded only when the package's access key equals the first part and its
                // from list contains the second.
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                // A listener with several matching tags gets this callback once per tag.
                item.getKey().onActivateFail(info, throwable);
            }
        }
    }

    @Override
    public void onActivateSuccess(UpdatePackage info) {
        super.onActivateSuccess(info);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                // Same tag match as in onActivateFail.
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                item.getKey().onActivateSuccess(info);
            }
        }
    }

    @Override
    public void onCheckRequestIntercept(int statusCode,
                                        Map<String, List<Pair<String, Long>>> resultMap,
                                        Throwable throwable) {
        super.onCheckRequestIntercept(statusCode, resultMap, throwable);
        // 分发每一个请求的返回值
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            Map<String, List<Pair<String, Long>>> listMap = new HashMap<>();
            for (String from : fromSet) {
                // Each listener gets a map holding only its own access keys, copied from the full
                // result. A key absent from resultMap maps to null, and several tags on one key
                // fill a single entry.
                String accessKey = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR)[0];
                listMap.put(accessKey, resultMap.get(accessKey));
            }
            item.getKey().onCheckRequestIntercept(statusCode, listMap, throwable);
        }

    }

    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> resultMap,
                                         Throwable throwable) {
        super.onCheckServerVersionFail(resultMap, throwable);

        // 分发每一个请求的返回值
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            Map<String, List<Pair<String, Long>>> listMap = new HashMap<>();
            for (String from : fromSet) {
                // Filtered per listener the same way as in onCheckRequestIntercept.
                String accessKey = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR)[0];
                listMap.put(accessKey, resultMap.get(accessKey));
            }
            item.getKey().onCheckServerVersionFail(listMap, throwable);
        }
    }

    /**
     * 按各请求的 accessKey 和 from 拆分结果，并记录每个请求待更新的包数，
     * 用于判断何时回调 onUpdateFinish
     */
    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> resultMap,
                                            Map<String, List<UpdatePackage>> packages) {
        super.onCheckServerVersionSuccess(resultMap, packages);

        // 分发每一个请求的返回值
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            Map<String, List<Pair<String, Long>>> listMap = new HashMap<>();
            Map<String, List<UpdatePackage>> packMap = new HashMap<>();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String accessKey = split[0];
                String fromStr = split[1];
                // Check results are filtered by access key only, while the packages below are also
                // filtered by the tag's sync part.
                listMap.put(accessKey, resultMap.get(accessKey));
                List<UpdatePackage> updatePackages = packages.get(accessKey);
                // With no packages for the key, the listener sees that key mapped to null instead
                // of an empty list.
                if (updatePackages == null || updatePackages.isEmpty()) {
                    packMap.put(accessKey, null);
                    continue;
                }
                List<UpdatePackage> tmpPackages = new ArrayList<>();
                for (UpdatePackage tmpPackage : updatePackages) {
                    // Only packages whose from list names this request's sync tag are passed on
                    // and counted.
                    if (tmpPackage.getFrom() == null ||
                            !tmpPackage.getFrom().contains(fromStr)) {
                        continue;
                    }
                    tmpPackages.add(tmpPackage);
                    // 记录该请求待完成的更新数
                    if (counter.containsKey(from)) {
                        int num = counter.get(from);
                        counter.put(from, num + 1);
                    } else {
                        counter.put(from, 1);
                    }
                }
                // When one listener has two tags on the same access key, their filtered package
                // lists are joined into one entry.
                List<UpdatePackage> tmp = packMap.get(accessKey);
                if (tmp != null) {
                    tmp.addAll(tmpPackages);
                } else {
                    packMap.put(accessKey, tmpPackages);
                }
            }
            item.getKey().onCheckServerVersionSuccess(listMap, packMap);
        }
    }

    @Override
    public void onClean(String accessKey) {
        super.onClean(accessKey);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            // Cleaning is not matched against tags, so every listener hears of every cleaned
            // access key.
            item.getKey().onClean(accessKey);
        }
    }

    @Override
    public void onDownloadFail(UpdatePackage info, Throwable throwable) {
        super.onDownloadFail(info, throwable);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                // Same tag match as in onActivateFail.
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                item.getKey().onDownloadFail(info, throwable);
            }
        }
    }

    @Override
    public void onDownloadSuccess(UpdatePackage info) {
        super.onDownloadSuccess(info);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                // Same tag match as in onActivateFail.
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                item.getKey().onDownloadSuccess(info);
            }
        }
    }

    @Override
    public void onUpdateFailed(UpdatePackage info, Throwable throwable) {
        super.onUpdateFailed(info, throwable);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                // The failure goes out before the count-down, so the listener's onUpdateFinish
                // comes after the callback for the update that ends its tag.
                item.getKey().onUpdateFailed(info, throwable);
                // 该请求的更新全部结束时回调 onUpdateFinish
                if (!isUpdateFinish(from)) {
                    continue;
                }
                item.getKey().onUpdateFinish();
            }
        }
    }

    @Override
    public void onUpdateFinish() {
        super.onUpdateFinish();
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            // Listeners already finished per request from onUpdateSuccess or onUpdateFailed are
            // skipped, so a listener is not finished more than once.
            boolean finished = false;
            // A listener is skipped if any one of its tags has reached zero, even if another tag
            // still has updates left. Example: a listener whose tags got no packages has no
            // counts, so it is finished here.
            for (String from : item.getValue()) {
                Integer count = counter.get(from);
                if (count != null && count <= 0) {
                    finished = true;
                }
            }
            if (finished) {
                continue;
            }
            item.getKey().onUpdateFinish();
        }
    }

    @Override
    public void onUpdateStart(UpdatePackage info) {
        super.onUpdateStart(info);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                // Same tag match as in onActivateFail.
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                item.getKey().onUpdateStart(info);
            }
        }
    }

    @Override
    public void onUpdateSuccess(UpdatePackage info, long time) {
        super.onUpdateSuccess(info, time);
        for (Map.Entry<GeckoUpdateListener, Set<String>> item : mGeckoUpdateListeners.entrySet()) {
            Set<String> fromSet = item.getValue();
            for (String from : fromSet) {
                String[] split = from.split(V4CheckUpdateRequestManager.ACCESS_KEY_SEPARATOR);
                String ak = split[0];
                String fromItem = split[1];
                if (info.getFrom() == null || !info.getFrom().contains(fromItem) ||
                        info.getAccessKey() == null || !info.getAccessKey().equals(ak)) {
                    continue;
                }
                // Same count-down as in onUpdateFailed: the tag's onUpdateFinish follows the
                // success that brings its count to zero.
                item.getKey().onUpdateSuccess(info, time);
                // 该请求的更新全部结束时回调 onUpdateFinish
                if (!isUpdateFinish(from)) {
                    continue;
                }
                item.getKey().onUpdateFinish();
            }
        }
    }
}
