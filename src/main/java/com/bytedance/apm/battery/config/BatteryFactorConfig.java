/*
 * Groups battery weighting factors and one rate as interface constants, so every class referencing
 * this interface reads the same shared values.
 */
package com.bytedance.apm.battery.config;

public interface BatteryFactorConfig {
    public static final double BATTERY_ALARM = 0.002083333383779973;
    public static final double BATTERY_CPU_ACTIVE = 6.944444612599909e-05;
    public static final double BATTERY_LOC_FACTOR = 7.499999810534064e-06;
    public static final double BATTERY_POWER_LOCK_FACTOR = 6.944444521650439e-06;
    public static final double BATTERY_TRAFFIC = 2.6666666030905617e-07;
    public static final long WIFI_BPS = 1000000L;
}
