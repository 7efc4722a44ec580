/*
 * String keys for the fields of a report entry; as interface fields they are implicitly public,
 * static and final. Field names do not always match their values, e.g. KEY_USER_ID is "uid".
 */
package com.bytedance.apm6.util.constant;

public interface CommonKey {

    String KEY_AID = "aid";
    String KEY_CHANNEL = "channel";
    String KEY_DATA = "data";
    String KEY_DEVICE_BRAND = "device_brand";
    String KEY_DEVICE_ID = "device_id";
    String KEY_DEVICE_MODEL = "device_model";
    String KEY_HEADER = "header";
    String KEY_LOG_LEVEL = "_log_level";
    String KEY_LOG_TYPE = "log_type";
    String KEY_OS = "os";
    String KEY_OS_API = "os_api";
    String KEY_PLATFORM = "device_platform";
    String KEY_PROCESS_NAME = "process_name";
    String KEY_UPDATE_VERSION_CODE = "update_version_code";
    String KEY_USER_ID = "uid";
    String KEY_VERSION_CODE = "version_code";
    String TRACE_LOG_TYPE = "tracing";
}
