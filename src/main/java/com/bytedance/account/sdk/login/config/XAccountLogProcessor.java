package com.bytedance.account.sdk.login.config;

/**
 * @Description xaccount log
 */
public interface XAccountLogProcessor {
    /**
     * Levels rise in verbosity. A level N returned by logLevel() lets through messages at level N
     * and below; 0 turns logging off.
     */
    int LOG_LEVEL_NONE = 0;
    int LOG_LEVEL_ERROR = 1;
    int LOG_LEVEL_WARNING = 2;
    int LOG_LEVEL_DEBUG = 3;
    int LOG_LEVEL_INFO = 4;
    int LOG_LEVEL_ALL = 5;

    /**
     * 日志级别
     *
     * @return 0:none,no logs are printed;
     * 1:error;
     * 2:warning and above;
     * 3:debug and above;
     * 4:info and above;
     * 5:all
     */
    int logLevel();

    /**
     * log
     *
     * @param level   日志级别
     * @param tag     日志tag
     * @param message 日志内容
     */
    void log(int level, String tag, String message);
}
