package com.bytedance.ies.dalnelio.model.results

/**
 * Adds no result fields, so the inherited empty result list applies.
 */
class XDefaultResultModel : XBaseResultModel() {

    companion object {

        // The default result model carries no fields, so it converts to an empty map.
        @JvmStatic
        fun convert(data: XDefaultResultModel): Map<String, Any> {
            return LinkedHashMap()
        }
    }
}
