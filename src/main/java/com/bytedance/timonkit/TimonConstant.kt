/*
 * Holds the string keys used to read configuration: one main key, the enable and work-type fields
 * shared by services, sub-keys for individual modules, and switches for scene config and teen
 * mode.
 */
package com.bytedance.timonkit

object TimonConstant {
    const val CONFIG_KEY_MAIN = "timon_config"

    /**
     * 服务管理的统一字段
     */
    const val CONFIG_KEY_SERVICE_ENABLE = "enable"
    const val CONFIG_KEY_SERVICE_WORK_TYPE = "work_type"

    /**
     * 子键值
     */
    const val CONFIG_KEY_SUB_MONITOR = "monitor"
    const val CONFIG_KEY_SUB_DATA_COLLECT = "data_collect_config"
    const val CONFIG_KEY_SUB_RULER = "rule_engine_config"
    const val CONFIG_KEY_SUB_BPEA = "bpea"
    const val CONFIG_KEY_SUB_UITRACER_SCREENSHOT = "offline_screenshot"

    /**
     * 控制是否进入场景配置的开关key
     */
    const val CONFIG_KEY_SCENE_CONFIG = "scene_config"

    /**
     *  控制是否开启青少年模式。
     */
    const val CONFIG_KEY_TEEN_MODE = "teen_mode"
}
