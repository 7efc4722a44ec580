/*
 * Declares top-level compile-time string constants, which Kotlin inlines at each use site, so a
 * changed value only reaches code that is recompiled.
 */
package com.bytedance.timonbase

const val UPC_CONFIG_KEY = "upc"

const val SENSITIVE_PATH_CONFIG_KEY = "sensitive_path_config"

const val TEEN_MODE_KEY = "teen_mode"

const val TEEN_MODE_CERT_KEY = "teen_mode_cert"

const val CERTS_CONFIG = "cert_config"

const val TIMON_ANTI_SURVIVAL_SWITCH_KEY = "anti_survival_switch"

const val TIMON_ANTI_SURVIVAL_SERVICE_NAME = "anti_survival"

const val TIMON_PERMISSION_MASK_SERVICE_NAME = "permission_mask_service"

const val TIMON_MONITOR_SERVICE_NAME = "monitor"

const val CONFIG_SETTING_KEY = "timon_config"

const val TIMON_CACHE_CONFIG_KEY = "timon_cache"

const val BPEA_CONFIG_KEY = "bpea"

const val RULER_CONFIG_KEY = "rule_engine_config"

const val UI_TRACKER_CONFIG_KEY = "ui_tracker"

/**
 * Unlike the keys around it, this value and the next one are file names ending in .json.
 */
const val RULE_CONFIG_FILE = "ruler_config.json"

const val RULE_CONFIG_API_CONTROL_FILE = "ruler_config_api_control.json"

const val DATA_COLLECT_CONFIG_KEY = "data_collect_config"

const val TIMON_CLIPBOARD_SUITE = "clipboard_suite"

const val TIMON_CLIPBOARD_SUITE_MONITOR_COMPAT_KIT = "clipboard_suite_monitor_compat_kit"

const val TIMON_ENCRYPTION_LIST = "timon_encryption_list"

const val TIMON_APP_ID = "<TIMON_APP_ID>"

const val UITRACER_SCREENSHOT_CONFIG_KEY = "offline_screenshot"

/**
 * Holds the same string as TIMON_MONITOR_SERVICE_NAME, so the two compare equal.
 */
const val MONITOR_CONFIG_KEY = "monitor"

const val TIMON_SHIELD_CONFIG_KEY = "timon_shield"

const val NETWORK_MONITOR_CONFIG_KEY = "network_control_config"

const val RULER_RULE_KEY = "rule_engine_strategy_sets_v2"

/**
 * Holds the same string as UPC_CONFIG_KEY, so the two compare equal.
 */
const val TIMON_UPC = "upc"

const val SERVICE_ENABLE = "enable"

const val SERVICE_WORK_TYPE = "work_type"
