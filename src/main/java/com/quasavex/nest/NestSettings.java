package com.quasavex.nest;

import com.quasavex.nest.interfaces.LogLevel;
import com.quasavex.nest.interfaces.SendPolicy;

/**
 * The agent's settings: debug log, log level, session length, location, send policy, report server, send
 * interval, the preference keys of the policy, interval and server, and whether recording is on.
 */
public class NestSettings {
    public static boolean debugEnabled = false;
    public static LogLevel logLevel = LogLevel.Info;
    public static long sessionContinueMillis = 30000L;
    public static boolean autoLocation = false;
    public static SendPolicy sendPolicy = SendPolicy.SESSION;
    public static String urlPrefix = "";
    public static long sendInterval = 60000L;
    public static final String SEND_POLICY_KEY = "send_policy";
    public static final String SEND_INTERVAL_KEY = "send_interval";
    public static final String REPORT_URL_KEY = "report_url";
    public static boolean recording = false;
}
