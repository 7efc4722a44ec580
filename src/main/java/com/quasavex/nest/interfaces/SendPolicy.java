package com.quasavex.nest.interfaces;

/**
 * @Description 日志上传策略
 */
public enum SendPolicy {
    /**
     * 上报实时，每一条都上报
     */
    REALTIME,

    /**
     * 上报一次会话内的日志信息
     */
    SESSION,

    /**
     * 上报间隔日志信息
     */
    INTERVAL,

    /**
     * 上报启动的时的日志
     */
    START,

    /**
     * 不上报该条日志
     */
    NOT;

}
