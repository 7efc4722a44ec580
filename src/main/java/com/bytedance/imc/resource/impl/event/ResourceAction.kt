/*
 * Counts user actions on a resource slot's assets and flags the slot as changed once a threshold
 * is met. Each of the three handlers reacts only to the event kind that matches the slot's adjust
 * type. It bumps the asset's in-memory count through DynamicUtils and stops counting for the slot
 * once it has been flagged.
 */
package com.bytedance.imc.resource.impl.event

import com.bytedance.imc.resource.model.AdjustType
import com.bytedance.imc.resource.model.DynamicResource
import com.bytedance.imc.resource.utils.DynamicUtils
import com.bytedance.imc.resource.utils.LogUtils

class ResourceAction private constructor(){

    fun onResourceHide(resourceId: String, assetId: String) {
        val dynamicResource = DynamicUtils.getDynamicResource(resourceId)
        // Comparing with a non-null enum value also rules out a missing resource, so adjustNum can
        // be read without a null check. Once hasChange is true for the slot, later events are
        // ignored.
        if (dynamicResource?.adjustType == AdjustType.CloseAdjust && !DynamicUtils.hasChange(resourceId)) {
            // The count is kept per asset id, not per slot. With adjustNum 2 and a stored count of
            // 1, for example, this close makes the count 2 and flags the slot.
            val newActionTime = DynamicUtils.getAssetActionTime(assetId) + 1
            DynamicUtils.updatedMemoryActionTime(assetId, newActionTime)
            if (newActionTime >= dynamicResource.adjustNum) {
                DynamicUtils.setDynamicResourceChanged(resourceId)
            }
            LogUtils.logD("${resourceId}号资源位${assetId}号素材关闭")
        }
    }

    fun onResourceClick(resourceId: String, assetId: String) {
        val dynamicResource = DynamicUtils.getDynamicResource(resourceId)
        if (dynamicResource?.adjustType == AdjustType.ClickAdjust && !DynamicUtils.hasChange(resourceId)) {
            val newActionTime = DynamicUtils.getAssetActionTime(assetId) + 1
            DynamicUtils.updatedMemoryActionTime(assetId, newActionTime)
            if (newActionTime >= dynamicResource.adjustNum) {
                DynamicUtils.setDynamicResourceChanged(resourceId)
            }
            LogUtils.logD("${resourceId}号资源位${assetId}号素材点击")
        }
    }


    fun onResourceShowSuccess(resourceId: String, assetId: String) {
        val dynamicResource = DynamicUtils.getDynamicResource(resourceId)
        if (dynamicResource?.adjustType == AdjustType.ShowAdjust && !DynamicUtils.hasChange(resourceId)) {
            val newActionTime = DynamicUtils.getAssetActionTime(assetId) + 1
            DynamicUtils.updatedMemoryActionTime(assetId, newActionTime)
            if (newActionTime >= dynamicResource.adjustNum) {
                DynamicUtils.setDynamicResourceChanged(resourceId)
            }
            LogUtils.logD("${resourceId}号资源位${assetId}号素材曝光")
        }
    }

    companion object {
        /**
         * This is the only way to create an instance, since the constructor is private, and it is
         * visible only within the module.
         */
        internal fun build(): ResourceAction {
            return ResourceAction()
        }
    }


}
