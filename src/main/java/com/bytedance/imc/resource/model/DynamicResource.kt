/*
 * Tracks a rotating set of assets for one resourceId and shows only the head of the rotation.
 * setAssets parses the assets and collects their IDs, then compares them, along with adjustType
 * and adjustNum, against the record from DynamicUtils. A mismatch resets the order; otherwise
 * checkAdjust picks the first asset whose action count reached adjustNum and moves it to the end.
 * Action counts are zeroed after a reset or a move. resourceId must be set before setAssets, and
 * adjustType must be set too once a record exists.
 */
package com.bytedance.imc.resource.model

import com.bytedance.imc.resource.utils.DynamicUtils
import org.json.JSONArray

/**
 * 动态组图资源的信息
 *
 * @property assetIdList MutableList<String>     存储素材的ID 便于比较是否资源素材有变化
 * @property currentAssetIndexList MutableList<Int>  存储当前用于展示的素材索引
 * @property adjustType AdjustType               校正素材的条件类型
 * @property adjustNum Int                       校正素材的条件次数
 */
open class DynamicResource : Resource() {
    lateinit var assetIdList: MutableList<String>

    lateinit var currentAssetIndexList: MutableList<Int>

    lateinit var adjustType: AdjustType

    var adjustNum: Int = 0

    override fun setAssets(assetArray: JSONArray) {
        // 初始化素材列表
        initAssets(assetArray)
        // 初始化每个素材的ID到列表中
        initAssetIdList()

        val originDynamicResource = DynamicUtils.getDynamicResource(resourceId)

        if (isNeedChange(originDynamicResource)) { // 资源有变化或未经过初始化，将所有信息初始化
            // Only the first asset, if any, is shown after a reset.
            assetList = assetList.take(1)
            // This is the identity order over asset IDs, so three IDs give [0,1,2].
            currentAssetIndexList = assetIdList.indices.toMutableList()
            DynamicUtils.updateMemoryDynamicResource(this)
            // Zeroes the counts of the old record's asset IDs, not this one's.
            originDynamicResource?.clearActionTime()
        } else if (originDynamicResource != null) {    // 资源无变化，按记录设置信息
            currentAssetIndexList = originDynamicResource.currentAssetIndexList
            val checkRes = checkAdjust()
            if (checkRes != -1) {
                val changeIndex = currentAssetIndexList[checkRes]
                currentAssetIndexList.removeAt(checkRes)
                currentAssetIndexList.add(changeIndex)
                DynamicUtils.updateMemoryDynamicResource(this)
                clearActionTime()
            }
            // Shows only the head of the rotation order, if any; it must be a valid assetList
            // index.
            assetList = currentAssetIndexList.take(1).map { assetList[it] }
        }
    }

    /**
     * 确定资源是否更新，根据素材的个数、顺序以及校正类型和次数判断
     */
    fun isNeedChange(originDynamicResource: DynamicResource?): Boolean {
        // 未有记录的资源会为空
        if (originDynamicResource == null) {
            return true
        }
        // Checked before the IDs; reading adjustType here throws if setAdjustDetail was never
        // called.
        if (adjustType != originDynamicResource.adjustType
            || adjustNum != originDynamicResource.adjustNum) {
            return true
        }
        val size = assetIdList.size
        if (size != originDynamicResource.assetIdList.size) {
            return true
        } else {
            // Sizes must match and order matters, so [a,b] against [b,a] counts as changed.
            for (i in 0 until size) {
                if (assetIdList[i] != originDynamicResource.assetIdList[i]) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 返回第一个操作次数达到校正次数的素材在当前列表中的位置，没有则返回-1
     */
    fun checkAdjust(): Int {
        for (i in currentAssetIndexList.indices) {
            val currentActionTime = DynamicUtils.getAssetActionTime(assetIdList[currentAssetIndexList[i]])
            // With adjustNum 2 and counts [1,3,2] along the current order, position 1 is returned.
            if (currentActionTime >= adjustNum) return i
        }
        return -1
    }

    /**
     * 清空操作次数
     */
    internal fun clearActionTime() {
        for (assetId in assetIdList) {
            DynamicUtils.updatedMemoryActionTime(assetId, 0)
        }
    }

    fun setAdjustDetail(adjustType: AdjustType, adjustNum: Int) {
        this.adjustType = adjustType
        this.adjustNum = adjustNum
    }

    /**
     * 初始化素材ID
     */
    fun initAssetIdList() {
        // Assets with a null assetId are left out, so this list can be shorter than assetList.
        assetIdList = assetList.mapNotNull { it.assetId }.toMutableList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a BannerDynamicResource never equals a DynamicResource
        // with the same resourceId.
        if (javaClass != other?.javaClass) return false

        other as DynamicResource

        return resourceId == other.resourceId
    }

    override fun hashCode(): Int {
        return resourceId.hashCode()
    }


}
