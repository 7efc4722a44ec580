package com.bytedance.im.core.search;

import com.bytedance.im.core.model.Message;

/**
 * Hooks the host app supplies for message search: feature switches, the text to index for a
 * message, splitting a keyword into terms, an index-build delay, logging and cost reporting.
 * SearchUtils forwards to it with defaults when none is set, and FTSSearchMsgHelper calls
 * splitKeyIfNeed directly.
 */
public interface ISearchBridge {

    /**
     * 是否开启fts消息索引建立和查询
     */
    boolean ftsMsgSearchOpen();

    /**
     * 是否开启fts群消息索引建立和查询
     */
    boolean ftsGroupSearchOpen();

    /**
     * 获取消息索引内容,{@link SearchUtils#getSearchContent(Message)}
     */
    String getSearchContent(Message message);

    /**
     * 从搜索关键字拆分字符串
     */
    String[] splitKeyIfNeed(String keyword);

    /**
     * 获取内容的索引字符串
     */
    String getIndex(String content);

    /**
     * 获取建立消息索引延迟时间，{@link SearchUtils#getBuildMsgFtsIndexDelayTime()}
     */
    int getBuildMsgFtsIndexDelayTime();

    /**
     * 业务日志，{@link SearchUtils#log(String)}
     */
    void log(String msg);

    /**
     * 慢操作上报，{@link SearchUtils#reportCost(String, long)}
     */
    void reportCost(String event, long cost);
}
