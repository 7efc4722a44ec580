/*
 * Declares shared string keys, each value being its constant's name in lower case; as interface
 * fields they are implicitly public, static and final, so implementing or referencing classes all
 * read the same literals.
 */
package com.bytedance.push.client.intelligence;

public interface FeatureConnectionConstant {
    String STEP_COUNT = "step_count";
    String ACCELEROMETER_INFO = "accelerometer_info";
    String GYROSCOPE_INFO = "gyroscope_info";
    String LOCATION = "location";
    String NETWORK_TYPE = "network_type";
    String MAX_SYSTEM_VOICE = "max_system_voice";
    String CUR_SYSTEM_VOICE = "cur_system_voice";
    String MAX_CALL_VOICE = "max_call_voice";
    String CUR_CALL_VOICE = "cur_call_voice";
    String MAX_MUSIC_VOICE = "max_music_voice";
    String CUR_MUSIC_VOICE = "cur_music_voice";
    String MAX_RING_VOICE = "max_ring_voice";
    String CUR_RING_VOICE = "cur_ring_voice";
    String MAX_ALARM_VOICE = "max_alarm_voice";
    String CUR_ALARM_VOICE = "cur_alarm_voice";
    String LAST_SCREEN_OFF_TIME = "last_screen_off_time";
    String LAST_SCREEN_ON_TIME = "last_screen_on_time";
    String IS_SCREEN_ON = "is_screen_on";
    /**
     * The value is kept exactly as "lignt", the same as the name, so lookups by this key must use
     * that spelling.
     */
    String LIGNT = "lignt";
    String VOICE = "voice";
    String CUR_BATTERY_STATUS = "cur_battery_status";
    String CUR_BATTERY_CAPACITY = "cur_battery_capacity";
    String IS_MUSIC_ACTIVE = "is_music_active";
    String IS_USING_EAR_PHONE = "is_using_ear_phone";
    String DISTANCE = "distance";
    String IS_LOCK_SCREEN = "is_lock_screen";
    String CLIENT_TIME = "client_time";
    /**
     * Compile-time constants are inlined into callers, so changing a value needs those callers
     * recompiled.
     */
    String CLIENT_FEATURE = "client_feature";
}
