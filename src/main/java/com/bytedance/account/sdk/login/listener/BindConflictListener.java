package com.bytedance.account.sdk.login.listener;

import org.json.JSONObject;

/**
 * 账号绑定失败数据回传接口.
 */
public interface BindConflictListener {
    /**
     * Lets the listener opt in or out of receiving conflicts.
     */
    boolean enabled();

    /**
     * onBindConflict
     *
     * @param conflictType 冲突类型
     * @param conflictInfo 冲突信息
     * @return 是否已处理本次冲突
     */
    boolean onConflict(String conflictType, JSONObject conflictInfo);
}
