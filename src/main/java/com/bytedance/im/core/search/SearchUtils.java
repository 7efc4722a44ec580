/*
 * Static wrappers that forward each search call to the bridge from IMClient when one is registered
 * and otherwise use fixed fallbacks: switches read false, no search content, a delay of 10000,
 * debug logging and no cost report. FTSSearchMsgHelper reads its switches and index text through
 * these.
 */
package com.bytedance.im.core.search;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Message;

public class SearchUtils {
    /**
     * 是否开启fts消息索引建立和查询
     */
    public static boolean ftsMsgSearchOpen() {
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            return IMClient.inst().getBridge().getSearchBridge().ftsMsgSearchOpen();
        }
        // With no bridge the switch is off, so FTSSearchMsgHelper writes no index rows.
        return false;
    }

    /**
     * 是否开启fts群消息索引建立和查询
     */
    public static boolean ftsGroupSearchOpen() {
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            return IMClient.inst().getBridge().getSearchBridge().ftsGroupSearchOpen();
        }
        return false;
    }

    /**
     * 获取消息索引内容
     */
    public static String getSearchContent(Message message) {
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            return IMClient.inst().getBridge().getSearchBridge().getSearchContent(message);
        }
        // A null result makes buildValue skip the message, leaving it out of the index.
        return null;
    }

    /**
     * 获取建立消息索引延迟时间，{@link SearchUtils#getBuildMsgFtsIndexDelayTime()}
     */
    public static int getBuildMsgFtsIndexDelayTime() {
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            return IMClient.inst().getBridge().getSearchBridge().getBuildMsgFtsIndexDelayTime();
        }
        return 10000;
    }

    /**
     * 业务日志，{@link SearchUtils#log(String)}
     */
    public static void log(String msg) {
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            IMClient.inst().getBridge().getSearchBridge().log(msg);
        } else {
            // Without a bridge, messages go to the debug log.
            IMLog.d(msg);
        }
    }

    /**
     * 慢操作上报，{@link SearchUtils#reportCost(String, long)}
     */
    public static void reportCost(String event, long cost) {
        // Without a bridge the report is dropped.
        if (IMClient.inst().getBridge().getSearchBridge() != null) {
            IMClient.inst().getBridge().getSearchBridge().reportCost(event, cost);
        }
    }
}
