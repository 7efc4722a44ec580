/*
 * Holds three global on/off switches as mutable static booleans, each false until code sets it.
 */
package com.bytedance.apm.config;

public class StartConfigParams {

    //卡顿采集是否开启
    public static boolean BLOCK_COLLECT_ENABLE_SWITCH;
    //流量异常采集是否开启
    public static boolean TRAFFIC_EXCEPTION_COLLECT_ENABLE_SWITCH;
    // app 温度采集是否开启
    public static boolean TEMPERATURE_COLLECT_ENABLE_SWITCH;
}
