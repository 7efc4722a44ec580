/*
 * Holds the settings map and wraps it under the "settings" key. convert returns null when the
 * settings field is unset.
 */
package com.bytedance.ies.xbridge.info.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XGetSettingsMethodResultModel : XBaseResultModel() {

    var settings: Map<String, Any>? = null

    override fun provideResultList(): List<String> {
        return listOf(
            "settings"
        )
    }

    companion object {
        @JvmStatic
        fun convert(
            data: XGetSettingsMethodResultModel
        ): Map<String, Any>? {
            //check required
            if (data.settings == null) {
                return null
            }
            val mutableMap = mutableMapOf<String, Any>()
            // The let always runs here because of the null check above. An empty settings map
            // still passes.
            data.settings?.let { mutableMap["settings"] = it }
            return mutableMap
        }
    }
}
