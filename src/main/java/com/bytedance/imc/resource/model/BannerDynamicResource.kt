/*
 * Builds a banner from asset JSON, keeping every asset but reordering them by the rotation order
 * recorded for this resourceId; a changed resource resets that order to identity.
 */
package com.bytedance.imc.resource.model

import com.bytedance.imc.resource.utils.DynamicUtils
import org.json.JSONArray

/**
 * 动态组图信息：
 *
 * 按当前记录的素材顺序，将完整的轮播图列表放在assetList中
 *
 */
class BannerDynamicResource : DynamicResource() {
    override fun setAssets(assetArray: JSONArray) {
        // 初始化素材列表
        initAssets(assetArray)
        // 初始化每个素材的ID到列表中
        initAssetIdList()

        val originDynamicResource = DynamicUtils.getDynamicResource(resourceId)

        if (isNeedChange(originDynamicResource)) { // 资源有变化或未经过初始化，将所有信息初始化
            currentAssetIndexList = assetIdList.indices.toMutableList()
            DynamicUtils.updateMemoryDynamicResource(this)
            originDynamicResource?.clearActionTime()
        } else {    // 资源无变化，按记录设置信息
            // Non-null because isNeedChange returns true for a missing record; this list object is
            // the record's own, so the moves below alter it too.
            currentAssetIndexList = originDynamicResource!!.currentAssetIndexList
            val checkRes = checkAdjust()
            if (checkRes != -1) {
                // Moves the asset whose count was reached to the end, so order [0,1,2] with
                // checkRes 1 becomes [0,2,1].
                val changeIndex = currentAssetIndexList[checkRes]
                currentAssetIndexList.removeAt(checkRes)
                currentAssetIndexList.add(changeIndex)
                DynamicUtils.updateMemoryDynamicResource(this)
                clearActionTime()
            }
            getAdjustList()
        }
    }

    /**
     * 按currentAssetIndexList的顺序重排assetList
     *
     */
    private fun getAdjustList() {
        val arr: MutableList<Asset> = mutableListOf()
        for (i in currentAssetIndexList.indices) {
            // Assets [A,B,C] with order [0,2,1] become [A,C,B].
            arr.add(assetList[currentAssetIndexList[i]])
        }
        assetList = arr
    }
}
