// Stand-in for the IM SDK's bridge base class the host extends: answers every IClientBridge call the host
// does not override (no long connection, settings in SharedPreferences, nothing forbidden).
package com.bytedance.im.core.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ISP;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.search.ISearchBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsImClientBridge implements IClientBridge {
    @Override
    public String getSecUid() {
        return null;
    }

    @Override
    public void doDBProxy() {
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public void send(int cmd, long seqId, String bizTag, byte[] body) {
        IMLog.e("AbsImClientBridge", "no long connection, cmd " + cmd + " dropped");
    }

    @Override
    public ISP kevaSP(String name) {
        return new PrefsSP(IMClient.inst().getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public boolean isWsConnected() {
        return false;
    }

    @Override
    public void onPullMsg(int convType, int reason) {
    }

    @Override
    public void onPullRecentMsg(int convType, String convId, int reason) {
    }

    @Override
    public void onTokenInvalid(int reason) {
    }

    @Override
    public void onIMInitPageResult(int stage, long part, long time) {
    }

    @Override
    public void onLocalPush(List<Message> messages) {
    }

    @Override
    public boolean isMainProcess() {
        return true;
    }

    @Override
    public boolean canShowConversation(Conversation conversation) {
        return true;
    }

    @Override
    public void logRequest(RequestItem requestItem) {
        IMLog.d("AbsImClientBridge", "request cmd " + requestItem.getCmd() + " seq " + requestItem.getSeqId());
    }

    @Override
    public void onIMInitResult(int initResult, int from) {
    }

    @Override
    public IExtendMsgHandler getExtendMsgHandler() {
        return null;
    }

    @Override
    public IFTSProxy getFtsProxy() {
        return null;
    }

    @Override
    public void onGlobalPulling(int reason, int scene) {
    }

    @Override
    public boolean isNewUser() {
        return false;
    }

    @Override
    public boolean forbidGetConfig() {
        return false;
    }

    @Override
    public boolean forbidInitWhileLogin() {
        return false;
    }

    @Override
    public boolean forbidReportMetrics() {
        return false;
    }

    @Override
    public boolean forbidReportUnreadCount() {
        return false;
    }

    @Override
    public boolean canUpdateMsgTableFlag() {
        return true;
    }

    @Override
    public Map<String, String> getRequestCommonHeader() {
        return new HashMap<>();
    }

    @Override
    public ISearchBridge getSearchBridge() {
        return null;
    }

    @Override
    public int getImAppId() {
        return getAppId();
    }

    @Override
    public boolean isNetAvailable() {
        return true;
    }

    /** ISP over one SharedPreferences file. */
    static final class PrefsSP implements ISP {
        private final SharedPreferences sp;

        PrefsSP(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        @Override
        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        @Override
        public long getLong(String key, Long defaultValue) {
            return sp.getLong(key, defaultValue == null ? 0L : defaultValue);
        }

        @Override
        public void putLong(String key, Long value) {
            sp.edit().putLong(key, value == null ? 0L : value).apply();
        }

        @Override
        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        @Override
        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        @Override
        public Float getFloat(String key, Float defaultValue) {
            return sp.getFloat(key, defaultValue == null ? 0f : defaultValue);
        }

        @Override
        public void putFloat(String key, Float value) {
            sp.edit().putFloat(key, value == null ? 0f : value).apply();
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        @Override
        public void clearAll() {
            sp.edit().clear().apply();
        }
    }
}
