/*
 * Decides whether a URL hits a high-risk blocklist held as a Bloom filter decoded from URL-safe
 * Base64 stored in Setting. The shared singleton loads the filter at construction when enabled,
 * then registers for config updates. Each full update re-reads the enable flag, data, version and
 * mode, and rebuilds through init only when one of them changed. matchBlocklist derives a key from
 * the URL and tests it against the current filter. It reports timing and hits, and the mode
 * decides whether a hit counts as blocked.
 */
package com.bytedance.lynx.webview.cloudservice;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.JsonConfigManager;
import com.bytedance.lynx.webview.internal.Setting;
import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.StringUtils;
import com.bytedance.lynx.webview.util.bloom.BloomFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class SBHighRiskBlocklist implements JsonConfigManager.JsonConfigListener {

    public static class LazyHolder {
        private static final SBHighRiskBlocklist sInstance = new SBHighRiskBlocklist();

        private LazyHolder() {}
    }

    /**
     * Replaced or cleared by init while matchBlocklist reads it, hence volatile; null means no
     * lookup can match.
     */
    private volatile BloomFilter mBloomFilter;
    private volatile String mData;
    private volatile String mDataVersion;
    /**
     * Set only through init from Setting; matchBlocklist uses it to decide how a hit is handled.
     */
    private volatile int mMode;
    private volatile boolean mEnable;

    private static String getHighRiskBlocklistKey(String url) {
        int startPosition = url.indexOf("://");
        if (startPosition > 0) {
            startPosition += 3;
        } else {
            return "";
        }
        String strHost = url.substring(startPosition);

        int pos = strHost.indexOf("?");
        if (pos > 0) {
            strHost = strHost.substring(0, pos);
        }
        pos = strHost.indexOf("#");
        if (pos > 0) {
            strHost = strHost.substring(0, pos);
        }
        return strHost;
    }

    public static SBHighRiskBlocklist getInstance() {
        return LazyHolder.sInstance;
    }

    // 构造函数中实例化
    public SBHighRiskBlocklist() {
        mEnable = Setting.getInstance().getBooleanByKey("scc_sb_url_bloom_enable");
        if (mEnable) {
            String data = Setting.getInstance().getStringByKey("scc_sb_url_bloom_data");
            String dataVersion = Setting.getInstance().getStringByKey("scc_sb_url_bloom_version");
            int mode = Setting.getInstance().getIntByKey("scc_sb_url_bloom_mode");
            init(data, dataVersion, mode);
        }
        Setting.getInstance();
        JsonConfigManager.getInstance().addListener(this);
    }

    // 检查配置并更新转化布隆过滤器
    private void checkAndUpdateBloomFilter() {
        mEnable = Setting.getInstance().getBooleanByKey("scc_sb_url_bloom_enable");
        if (!mEnable) {
            return;
        }
        String data = Setting.getInstance().getStringByKey("scc_sb_url_bloom_data");
        String dataVersion = Setting.getInstance().getStringByKey("scc_sb_url_bloom_version");
        int mode = Setting.getInstance().getIntByKey("scc_sb_url_bloom_mode");
        // A change in any of data, version or mode triggers init; when the flag is off the old
        // filter stays in memory, but matchBlocklist returns false anyway.
        if (!(data.equals(mData) && dataVersion.equals(mDataVersion) && mode == mMode)) {
            init(data, dataVersion, mode);
        }
    }

    // 初始化方法
    private void init(String data, String dataVersion, int mode) {
        if (!mEnable) {
            return;
        }
        try {
            // 如果data为空，则把mBloomFilter赋值为null
            if (TextUtils.isEmpty(data)) {
                mBloomFilter = null;
            } else if (!data.equals(mData)) {
                // 记录开始解析的时间戳
                long loadStart = System.currentTimeMillis();
                // Decoding and loading happen only when the payload itself differs from the last
                // one, so a version or mode change alone keeps the current filter.
                byte[] bloomFilterBytes = Base64.decode(data, Base64.URL_SAFE);
                mBloomFilter = BloomFilter.load(bloomFilterBytes);
                // 记录布隆表解析耗时
                long parseConsumption = System.currentTimeMillis() - loadStart;
                JSONObject reportData = new JSONObject();
                try {
                    reportData.put("scc_high_risk_bloom_parse_result", "success");
                    reportData.put("scc_high_risk_bloom_version", dataVersion);
                    reportData.put("scc_high_risk_bloom_parse_cost", parseConsumption);
                } catch (JSONException ignored) {
                }
                EventStatistics.sendCommonEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventCode(), reportData);
            }
        } catch (Exception ex) {
            // Any decode or load failure leaves no filter, so matching returns false until new
            // data parses; the report carries an MD5 of the payload rather than the payload.
            mBloomFilter = null;
            Log.e("SBHighConfidenceBlocklist load BloomFilter fail: " + ex);
            JSONObject reportData = new JSONObject();
            try {
                reportData.put("scc_high_risk_bloom_parse_result", ex.toString());
                reportData.put("scc_high_risk_bloom_version", dataVersion);
                if (data != null) {
                    reportData.put("scc_high_risk_bloom_data_md5", StringUtils.MD5String(data));
                }
            } catch (Exception ex2) {
            }
            EventStatistics.sendCommonEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventCode(), reportData);
        }
        // Recorded even after a failure, so the same payload is not parsed again: a later version
        // or mode change reaches init, but init skips parsing because data is unchanged.
        mData = data;
        mDataVersion = dataVersion;
        mMode = mode;
    }

    // 黑名单命中方法
    public boolean matchBlocklist(String url) {
        if (!mEnable) {
            return false;
        }
        // Local copy, so a concurrent init that clears the field cannot null it between the check
        // and contains.
        BloomFilter bloomFilter = mBloomFilter;
        if (bloomFilter == null) {
            return false;
        }
        String key = getHighRiskBlocklistKey(url);
        // 记录命中耗时
        long matchStart = System.currentTimeMillis();
        // The cost event below is sent for every lookup, hit or not, while hit details go out only
        // when matched.
        boolean matched = bloomFilter.contains(key);
        long matchConsumption = System.currentTimeMillis() - matchStart;
        // 记录命中耗时
        EventStatistics.sendCategoryEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH_COST, matchConsumption);
        // 命中结果的上报
        if (matched) {
            JSONObject reportData = new JSONObject();
            try {
                reportData.put("iframe_url", url);
                reportData.put("bloom_key", key);
                reportData.put("scc_high_risk_bloom_version", mDataVersion);
            } catch (JSONException ignored) {
            }
            // Mode 0 treats a hit as blocked and reports a match; mode 1 reports a monitor event
            // and returns false; other modes return false with no report.
            if (mMode == 0) {
                EventStatistics.sendCommonEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH.getEventCode(), reportData);
            } else {
                if (mMode == 1) {
                    EventStatistics.sendCommonEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MONITOR.getEventCode(), reportData);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onConfigLoaded(JSONObject json, boolean fullUpdate) {
        // Only full config updates re-check the bloom settings; partial updates are ignored.
        if (fullUpdate) {
            checkAndUpdateBloomFilter();
        }
    }

    @Override
    public void onConfigFail(JSONObject json) {
    }

}
