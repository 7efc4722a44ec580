/*
 * Decides how long each HTTP call should be held back, based on the app's current start state.
 * Server settings reach onServerConfigChangedFromTNCHandler, which parses the
 * "tt_req_delay_config" array into one StateConfig per start state and then re-applies the current
 * state. setAppDelayState copies the chosen state's black list or white list into the active
 * fields. SsHttpCall, which gets this instance as its throttle control on the first getInstance,
 * asks getDelayTimeByApp for each URL; that method records delayed URLs and a running count.
 * Entering ColdStart with delays on posts a task that later switches back to Default.
 */
package com.bytedance.ttnet.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTask;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskManager;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskType;
import com.bytedance.frameworks.baselib.network.http.cronet.TTAppStateManager;
import com.bytedance.frameworks.baselib.network.http.cronet.TTAppStateManager.AppStartState;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher.URLDispatcher;
import com.bytedance.retrofit2.SsHttpCall;
import com.bytedance.ttnet.AbsOptionalTTNetDepend;
import com.bytedance.ttnet.ITTNetDepend;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.retrofit.RequestDelayHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTStateConfig implements SsHttpCall.IHttpCallThrottleControl {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile TTStateConfig mInstance;
    private final Context mContext;

    // App delay config
    private final Map<AppStartState, StateConfig> mStateConfigMap
            = new ConcurrentHashMap<>();
    /**
     * The active fields from here on are replaced under the lock in setAppDelayConfig, but
     * getDelayTimeByApp reads them without it.
     */
    private boolean mAppDelayEnable = false;
    private boolean mUseBlackList = false;
    private int mAppDelayDisableTime = 1000;
    private int mAppDelayWhiteListDelayTime = 100;
    private Set<String> mAppDelayWhiteList = new CopyOnWriteArraySet<>();
    private Map<String, Integer> mAppDelayBlackList = new ConcurrentHashMap<>();
    /**
     * Holds the last delay given to each full URL and is cleared whenever a state config is
     * applied; the count below is only zeroed by resetPathDelayCount.
     */
    private final Map<String, Integer> mPathDelayMap = new ConcurrentHashMap<>();
    private final AtomicInteger mPathDelayCount = new AtomicInteger(0);

    /**
     * Parsed settings for one start state; setAppDelayConfig picks the list by which collection is
     * non-empty, not by mIsBlackList.
     */
    public static class StateConfig {
        public boolean mDelayEnable = false;
        public boolean mIsBlackList = true;
        public Map<String, Integer> mBlackList = new ConcurrentHashMap<>();
        public Set<String> mWhiteList = new CopyOnWriteArraySet<>();
        public int mBlackListDisableTimeMs = 1000;
        public int mWhiteListDelayTimeMs = 100;
        public int mWhiteListDisableTimeMs = 1000;

        private StateConfig() {
        }
    }

    private TTStateConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static TTStateConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TTStateConfig.class) {
                if (mInstance == null) {
                    mInstance = new TTStateConfig(context);
                    // Registration happens once, inside the lock, together with creation.
                    SsHttpCall.setThrottleControl(mInstance);
                }
            }
        }
        return mInstance;
    }

    private boolean isNewStrategyEnable() {
        // Defaults to enabled when the dependency is not an AbsOptionalTTNetDepend.
        boolean refineAppDelayEnable = true;
        ITTNetDepend ttNetDepend = TTNetInit.getTTNetDepend();
        if (ttNetDepend instanceof AbsOptionalTTNetDepend) {
            refineAppDelayEnable = ((AbsOptionalTTNetDepend) ttNetDepend).getRefineAppDelayEnable();
        }
        return refineAppDelayEnable;
    }

    private void parseDelayConfig(JSONObject backoffSettings) {
        JSONArray stateConfigArr = backoffSettings.optJSONArray("tt_req_delay_config");
        // Only a missing array clears the map; when it is present, entries are put over old ones,
        // so states absent from the new array keep their earlier config.
        if (stateConfigArr == null) {
            mStateConfigMap.clear();
            return;
        }

        for (int i = 0; i < stateConfigArr.length(); ++i) {
            AppStartState appStartState;
            StateConfig stateConfig = new StateConfig();
            JSONObject jsonObject = stateConfigArr.optJSONObject(i);
            if (jsonObject != null) {
                // A missing "state" gives -2, which matches no branch, so the entry is skipped
                // like any unknown value.
                int state = jsonObject.optInt("state", -2);
                if (state == -1) {
                    appStartState = AppStartState.NormalStart;
                } else if (state == 0) {
                    appStartState = AppStartState.ColdStart;
                } else if (state == 1) {
                    appStartState = AppStartState.HotStart;
                } else if (state == 2) {
                    appStartState = AppStartState.WarmStart;
                } else if (state == 3) {
                    appStartState = AppStartState.WeakNet;
                } else {
                    continue;
                }
            } else {
                continue;
            }

            // When both keys are present, the black list wins; an entry with neither is still
            // stored, with empty lists.
            if (!jsonObject.isNull("bl_with_delay_ms")) {
                stateConfig.mDelayEnable = true;
                stateConfig.mIsBlackList = true;
                JSONObject blackListJson = jsonObject.optJSONObject("bl_with_delay_ms");
                Iterator<String> iterator = blackListJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each key is a URL prefix and its value the delay in ms; optInt yields 0 for
                    // a non-numeric value.
                    stateConfig.mBlackList.put(key, blackListJson.optInt(key));
                }
                stateConfig.mBlackListDisableTimeMs = jsonObject.optInt(
                        "bl_disable_time_ms", 1000);
            } else if (!jsonObject.isNull("wl")) {
                stateConfig.mDelayEnable = true;
                stateConfig.mIsBlackList = false;
                JSONArray whiteListJson = jsonObject.optJSONArray("wl");
                if (whiteListJson != null) {
                    for (int j = 0; j < whiteListJson.length(); j++) {
                        stateConfig.mWhiteList.add((String) whiteListJson.opt(j));
                    }
                }

                stateConfig.mWhiteListDelayTimeMs = jsonObject.optInt("delay_time_ms", 100);
                stateConfig.mWhiteListDisableTimeMs = jsonObject.optInt("wl_disable_time_ms", 1000);
            }

            mStateConfigMap.put(appStartState, stateConfig);
        }
    }

    private synchronized void setAppDelayConfig(StateConfig stateConfig) {
        // Every active field is reset to its default first, so nothing from the previous state
        // survives into the new one.
        mUseBlackList = false;
        mAppDelayBlackList = new ConcurrentHashMap<>();
        mAppDelayWhiteListDelayTime = 100;
        mAppDelayWhiteList = new CopyOnWriteArraySet<>();
        mAppDelayDisableTime = 1000;
        mPathDelayMap.clear();

        if (stateConfig == null) {
            mAppDelayEnable = false;
            return;
        }

        // The white list is checked first, so a config with both lists behaves as a white list.
        if (!stateConfig.mWhiteList.isEmpty()) {
            mAppDelayEnable = true;
            mAppDelayWhiteListDelayTime = stateConfig.mWhiteListDelayTimeMs;
            // The StateConfig's own set is shared by reference, so later changes to it are seen
            // here too.
            mAppDelayWhiteList = stateConfig.mWhiteList;
            mAppDelayDisableTime = stateConfig.mWhiteListDisableTimeMs;
        } else if (!stateConfig.mBlackList.isEmpty()) {
            mAppDelayEnable = true;
            mUseBlackList = true;
            mAppDelayBlackList = stateConfig.mBlackList;
            mAppDelayDisableTime = stateConfig.mBlackListDisableTimeMs;
        }
    }

    @Override
    public int getDelayTimeByApp(String url) {
        // Read once into a local so both branches test the same value even if the config is
        // swapped concurrently.
        boolean useBlackList = mUseBlackList;
        int delayTime = 0;
        if (useBlackList && mAppDelayBlackList != null) {
            // The first matching prefix in map iteration order wins; with "/api" and "/api/feed"
            // both listed, either may match "/api/feed/x".
            for (String apiPath : mAppDelayBlackList.keySet()) {
                if (!TextUtils.isEmpty(apiPath) && url.startsWith(apiPath)) {
                    Integer delay = mAppDelayBlackList.get(apiPath);
                    delayTime = delay == null ? 0 : delay;
                    break;
                }
            }
        } else if (!useBlackList) {
            boolean isInDelayAPIList = RequestDelayHelper.isInDelayAPIList(url,
                    mAppDelayWhiteList);
            if (isInDelayAPIList) {
                delayTime = mAppDelayWhiteListDelayTime;
            }
        }

        // Only positive delays are recorded; the count grows on every delayed call, even when the
        // same URL repeats.
        if (delayTime > 0) {
            mPathDelayCount.incrementAndGet();
            mPathDelayMap.put(url, delayTime);
        }

        return delayTime;
    }

    @Override
    public int getDispatchDelayTime(String url, String method) {
        // Dispatch-rule delays come from the URLDispatcher singleton, not from the per-state
        // lists.
        return URLDispatcher.inst().getDelayResult(url, method);
    }

    public int getPathDelayCount() {
        return mPathDelayCount.get();
    }

    public Map<String, Integer> getPathDelayMap() {
        // Returns the live map, which setAppDelayConfig clears on the next state change.
        return mPathDelayMap;
    }

    @Override
    public boolean isAppDelayHandleEnable() {
        return mAppDelayEnable;
    }

    @Override
    public boolean isDispatchDelayEnabled() {
        return URLDispatcher.inst().isDispatchDelayEnabled();
    }

    public void onServerConfigChangedFromTNCHandler(JSONObject backoffSettings) {
        if (!isNewStrategyEnable()) {
            return;
        }
        parseDelayConfig(backoffSettings);
        // Re-applying the current state makes the freshly parsed settings take effect at once.
        setAppDelayState(TTAppStateManager.getAppDelayState());
    }

    public void resetPathDelayCount() {
        mPathDelayCount.set(0);
    }

    public void setAppDelayState(AppStartState appDelayState) {
        // A state with no parsed entry yields null, which turns the app delay off.
        StateConfig stateConfig = mStateConfigMap.get(appDelayState);
        setAppDelayConfig(stateConfig);
        TTAppStateManager.setAppDelayState(appDelayState);
        // start cold start timer
        if (appDelayState == AppStartState.ColdStart && mAppDelayEnable) {
            NetworkAsyncTask task =
                    new NetworkAsyncTask(mAppDelayDisableTime, 0L) {
                        @Override
                        public void run() {
                            // No parsed "state" value maps to Default, so its lookup is always
                            // null and this switches app delays off.
                            TTStateConfig.this.setAppDelayState(AppStartState.Default);
                        }
                    };
            NetworkAsyncTaskManager
                    .inst(NetworkAsyncTaskType.NETWORK).postTask(task);
        }
    }
}
