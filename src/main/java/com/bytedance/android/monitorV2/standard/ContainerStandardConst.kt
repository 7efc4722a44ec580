/*
 * Defines string constants in companion objects. FIELD_ names give the key strings, CONTEXT_ names
 * give two further keys, and the nested TemplateResType gives the allowed value strings. Because
 * every entry is a const val, its string is copied into each caller at compile time, so changing a
 * value only takes effect in code that is recompiled.
 */
package com.bytedance.android.monitorV2.standard

class ContainerStandardConst {
    companion object {
        const val FIELD_CONTAINER_CONTEXT = "context"
        const val FIELD_CONTAINER_TYPE = "container_type"
        const val FIELD_ENGINE_TYPE = "engine_type"
        const val FIELD_CONTAINER_VERSION = "container_version"
        const val FIELD_PAGE_ID = "page_id"
        const val FIELD_PAGE_VERSION = "page_version"
        const val FIELD_TEMPLATE_RES_TYPE = "template_res_type"
        const val FIELD_TEMPLATE_STATE = "template_state"
        const val FIELD_OPEN_TIME = "open_time"

        /**
         * Timing keys come in pairs: each _START constant has an _END partner whose string differs
         * only in the suffix.
         */
        const val FIELD_CONTAINER_INIT_START = "container_init_start"
        const val FIELD_CONTAINER_INIT_END = "container_init_end"
        const val FIELD_PREPARE_INIT_DATA_START = "prepare_init_data_start"
        const val FIELD_PREPARE_INIT_DATA_END = "prepare_init_data_end"
        const val FIELD_PREPARE_TEMPLATE_START = "prepare_template_start"
        const val FIELD_PREPARE_TEMPLATE_END = "prepare_template_end"
        const val FIELD_PREPARE_COMPONENT_START = "prepare_component_start"
        const val FIELD_PREPARE_COMPONENT_END = "prepare_component_end"
        /**
         * Fallback keys cover a flag, the invocation, its URL, and an error code and message.
         */
        const val FIELD_IS_FALLBACK = "is_fallback"
        const val FIELD_INVOKE_FALLBACK = "invoke_fallback"
        const val FIELD_FALLBACK_URL = "fallback_url"
        const val FIELD_FALLBACK_ERROR_CODE = "fallback_error_code"
        const val FIELD_FALLBACK_ERROR_MSG = "fallback_error_msg"

        const val FIELD_SCENE = "scene"
        const val FIELD_NATIVE_PAGE = "native_page"
        const val FIELD_SCHEMA = "schema"
        const val FIELD_URL = "url"
        const val FIELD_CONTAINER_ID = "container_id"
        const val FIELD_CONTAINER_TRACE_ID = "container_trace_id"
        const val FIELD_CONTAINER_NAME = "container_name"
        const val FIELD_CONTAINER_IDS = "container_ids"
        const val FIELD_CONTAINER_LOAD_ERROR_CODE = "container_load_error_code"
        const val FIELD_CONTAINER_LOAD_ERROR_MSG = "container_load_error_msg"

        /**
         * These are separate from the FIELD_ set. Their strings do not share the FIELD_ naming
         * prefix.
         */
        const val CONTEXT_APP_RUNTIME = "app_runtime"
        const val CONTEXT_IS_REINSTALL = "is_reinstall"
    }

    class TemplateResType {
        companion object {
            /**
             * The values mix camelCase ("buildIn", "cdnCache") and snake_case ("gecko_update"), so
             * any comparison must use these exact strings.
             */
            const val VALUE_BUILD_IN = "buildIn"
            const val VALUE_CDN = "cdn"
            const val VALUE_CDN_Cache = "cdnCache"
            const val VALUE_GECKO = "gecko"
            const val VALUE_GECKO_UPDATE = "gecko_update"
            const val VALUE_OFFLINE = "offline"
        }
    }
}
