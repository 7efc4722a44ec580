/*
 * Holds a resource's ID, display type and parsed asset list; setAssets is the overridable entry
 * point that subclasses extend with rotation logic.
 */
package com.bytedance.imc.resource.model

import com.bytedance.imc.resource.utils.json2Asset
import org.json.JSONArray

/**
 * 素材信息对应的实体类
 *
 * @property resourceId String #资源ID
 * @property isDynamic Boolean #是否是动态素材
 * @property assetList List<Asset> #存储SDK内部使用的素材列表
 * @property displayType DisplayType #区分图片样式
 */
open class Resource {
    lateinit var resourceId: String

    var isDynamic = false

    lateinit var assetList: List<Asset>

    lateinit var displayType: DisplayType


    open internal fun setAssets(assetArray: JSONArray) {
        initAssets(assetArray)
    }

    fun initAssets(assetArray: JSONArray) {
        val list = mutableListOf<Asset>()
        for (i in 0 until assetArray.length()) {
            val assetJson = assetArray.optJSONObject(i)
            val asset = json2Asset(assetJson)
            // Reads resourceId, so it must be set before parsing or the lateinit access throws.
            asset.resourceId = resourceId
            list.add(asset)
        }
        assetList = list
    }


}


fun Int.value2DisplayType(): DisplayType {
    // Only codes 1 and 5 are known; any other value throws IllegalStateException via error.
    return when(this) {
        1 -> DisplayType.BANNER_ASSET
        5 -> DisplayType.SINGER_ASSET

        else -> error("error value")
    }
}
