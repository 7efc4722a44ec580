package com.quasavex.nest;

import com.quasavex.nest.interfaces.LogLevel;
import com.quasavex.nest.interfaces.SendPolicy;

/**
 * The agent's settings: debug log (a), log level (b), session length (c), location (d), send policy (e),
 * report server (f), send interval (j), the preference keys of the policy (k), interval (l) and server (m),
 * and whether recording is on (q).
 */
public class NestSettings {
    public static boolean a = false;
    public static LogLevel b = LogLevel.Info;
    public static long c = 30000L;
    public static boolean d = false;
    public static SendPolicy e = SendPolicy.SESSION;
    public static String f = "";
    public static long j = 60000L;
    public static final String k = "send_policy";
    public static final String l = "send_interval";
    public static final String m = "report_url";
    public static boolean q = false;
}
