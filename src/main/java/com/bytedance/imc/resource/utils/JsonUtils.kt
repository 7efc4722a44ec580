/*
 * Parses server JSON into the resource model: extension functions read the response code and
 * message, json2Asset maps one asset object, and json2ResourceList turns an object keyed by
 * resource id into Resource, DynamicResource or BannerDynamicResource instances. Parsing has a
 * side effect, because each resource id it sees gets its change flag in DynamicUtils reset to 0.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.imc.resource.model.Asset
import com.bytedance.imc.resource.model.BannerDynamicResource
import com.bytedance.imc.resource.model.DynamicResource
import com.bytedance.imc.resource.model.Resource
import com.bytedance.imc.resource.model.value2AdjustType
import com.bytedance.imc.resource.model.value2DisplayType
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

const val BANNER_TYPE = 1

// 获取错误码
fun JSONObject.errCode(): Int {
    return optInt("code")
}

// 返回错误信息error
fun JSONObject.errMessage(): String {
    return optString("msg")
}

fun JSONObject.isSuccessful(): Boolean {
    // optInt yields 0 when "code" is absent or not numeric, so such a body counts as successful.
    return optInt("code") == 0
}

fun json2Asset(dataObject: JSONObject): Asset {
    val asset = Asset()
    val keys = dataObject.keys()
    val map = HashMap<String, Any>()
    while (keys.hasNext()) {
        // Five known keys fill Asset fields, and every other key goes into customMap, so extra
        // server fields stay readable.
        when (val key = keys.next()) {
            "slogan" -> {
                asset.slogan = dataObject.optString(key)
            }
            "name" -> {
                asset.assetName = dataObject.optString(key)
            }
            "id" -> {
                asset.assetId = dataObject.optString(key)
            }
            "url" -> {
                asset.navigateUrl = dataObject.optString(key)
            }
            "image" -> {
                asset.imageUrl = dataObject.optString(key)
            }
            else -> {
                // opt returns null only for an absent key, so a JSON null arrives as
                // JSONObject.NULL and is kept.
                dataObject.opt(key)?.let {
                    map[key] = it
                }
            }
        }
    }
    asset.customMap = HashMap<String, Any?>(map)
    return asset
}

fun json2ResourceList(resourceObject: JSONObject): List<Resource> {
    val resourceList = mutableListOf<Resource>()
    val resourceIterator = resourceObject.keys()
    while (resourceIterator.hasNext()) {
        val resourceId = resourceIterator.next()
        // 重置资位变化标记
        DynamicUtils.setDynamicResourceChanged(resourceId, 0)

        val dataObject = resourceObject.optJSONObject(resourceId)
        if (dataObject != null) {
            val dynamic = dataObject.optBoolean("is_dynamic")
            val isTest = dataObject.optBoolean("is_test")
            // A missing asset list becomes an empty array, so setAssets always receives one.
            val assetList = dataObject.optJSONArray("asset_list") ?: JSONArray()
            val displayType = dataObject.optInt("display_type")//1代表banner广告
            // Only dynamic, non-test entries get adjust details: is_dynamic true with is_test true
            // builds a plain Resource that still has isDynamic true, while is_test false with
            // display_type 1 builds a BannerDynamicResource.
            val resource: Resource = if (dynamic && !isTest) {
                val adjustType = value2AdjustType(dataObject.optInt("dynamic_type"))
                val dynamicCount = dataObject.optInt("dynamic_cnt").toLong()
                if (displayType == BANNER_TYPE) {
                    (BannerDynamicResource()).apply {
                        this.resourceId = resourceId
                        this.isDynamic = dynamic
                        this.displayType = displayType.value2DisplayType()
                        setAdjustDetail(adjustType, dynamicCount.toInt())
                        setAssets(assetList)
                    }
                } else {
                    (DynamicResource()).apply {
                        this.resourceId = resourceId
                        this.isDynamic = dynamic
                        this.displayType = displayType.value2DisplayType()
                        setAdjustDetail(adjustType, dynamicCount.toInt())
                        setAssets(assetList)
                    }
                }
            } else {
                Resource().apply {
                    this.resourceId = resourceId
                    this.isDynamic = dynamic
                    this.displayType = displayType.value2DisplayType()
                    setAssets(assetList)
                }
            }
            resourceList.add(resource)
        }
    }
    return resourceList
}
