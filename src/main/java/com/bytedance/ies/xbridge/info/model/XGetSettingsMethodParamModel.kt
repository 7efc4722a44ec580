/*
 * Builds the parameter model from a readable map. It reads the "keys" array and turns each usable
 * entry into a SettingInfo with key, type and biz.
 */
package com.bytedance.ies.xbridge.info.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optString

class XGetSettingsMethodParamModel : XBaseParamModel() {

    public lateinit var keys: List<SettingInfo>

    override fun provideParamList(): List<String> {
        return listOf(
            "keys"
        )
    }

    class SettingInfo(
        val key: String,
        val type: String
    ) {
        var biz: String = ""
    }

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XGetSettingsMethodParamModel? {
            // A missing "keys" array makes convert return null, unlike an array with no usable
            // entries.
            val keysListArray = params.optArray("keys") ?: return null
            val model = XGetSettingsMethodParamModel()
            val settingInfoList = mutableListOf<SettingInfo>()
            for (i in 0 until keysListArray.size()) {
                // Elements that are not maps are skipped without failing the whole call.
                val keyInfo = keysListArray.getMap(i) ?: continue
                val key = keyInfo.optString("key")
                val type = keyInfo.optString("type")
                val biz = keyInfo.optString("biz")
                // An entry with an empty key or empty type is dropped silently, so keys may end up
                // as an empty list.
                if (key.isNotEmpty() && type.isNotEmpty()) {
                    val settingInfo = SettingInfo(key, type)
                    settingInfo.biz = biz
                    settingInfoList.add(settingInfo)
                }
            }
            // keys is lateinit, and this assignment sets it before the model is returned.
            model.keys = settingInfoList
            return model
        }
    }
}
