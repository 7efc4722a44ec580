/*
 * Caches dynamic resources, per-asset action times and per-resource change flags in concurrent
 * maps, falling back to SharePreferencesHelper or IMCResourceDataBaseHelper on a miss. initDynamic
 * runs the daily wipe-or-reload, and isInit tells getDynamicResource whether the database is still
 * worth asking.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.imc.resource.db.IMCResourceDataBaseHelper
import com.bytedance.imc.resource.model.DynamicResource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object DynamicUtils {

    private val isInit = AtomicBoolean(false)

    private val currentDynamicResourceMap by lazy {  // 内存缓存
        ConcurrentHashMap<String, DynamicResource>()
    }

    private val currentActionTimeMap by lazy {
        ConcurrentHashMap<String, Int>()
    }

    private val isChangeDynamicResourceMap by lazy {
        ConcurrentHashMap<String, Int>()
    }

    fun getAssetActionTime(assetId: String?): Int {
        // A null id and a never-stored id both give 0, and the looked-up value is cached so later
        // calls skip storage.
        assetId ?: return 0
        currentActionTimeMap[assetId]?.let {
            return it
        }
        val time = SharePreferencesHelper.getInt(assetId, 0)
        currentActionTimeMap[assetId] = time
        return time
    }

    internal fun getDynamicResource(resourceId: String): DynamicResource? {
        currentDynamicResourceMap[resourceId]?.let {
            return it
        }

        return if (isInit.get()) {
            // 初始化已经没有，则是没有数据
            null
        } else {
            // 初始化没有，则需要过一次数据库
            IMCResourceDataBaseHelper.searchDynamicResource(resourceId)
        }
    }

    internal fun hasChange(resourceId: String):Boolean {
        val type = isChangeDynamicResourceMap[resourceId]
        // 动态资位ID 有变化
        return type != null && type == 1
    }

    internal fun initDynamic() {
        // With no stored time, or one from an earlier day, prefs and database are wiped and init
        // is marked at once; otherwise the database read goes to postInBackgroundThread and isInit
        // turns true only after it, so lookups in the meantime still hit the database.
        if (!DateUtils.lastChangeIsToday()) {
            SharePreferencesHelper.sharedPreferencesClean()
            IMCResourceDataBaseHelper.dataBaseClean()
            isInit.set(true)
        } else {
            postInBackgroundThread {
                IMCResourceDataBaseHelper.getDBDynamicResource()
                isInit.set(true)
            }
        }
        DateUtils.updateLastChangeTime()
    }

    internal fun setDynamicResourceChanged(resourceId: String, changeFlag: Int = 1) {
        isChangeDynamicResourceMap[resourceId] = changeFlag
    }

    internal fun updateMemoryDynamicResource(dynamicResource: DynamicResource, updateCache: Boolean = true) {
        currentDynamicResourceMap[dynamicResource.resourceId] = dynamicResource
        if (updateCache) {
            UpdateCacheUtils.updateDynamicResource(dynamicResource)
        }
    }

    internal fun updatedMemoryActionTime(assetId: String, actionTime: Int) {
        val time = currentActionTimeMap[assetId]
        // Writes through to UpdateCacheUtils only for a new or different value, so repeating 3 for
        // an asset already at 3 does nothing.
        if (time == null || actionTime != time) {
            currentActionTimeMap[assetId] = actionTime
            UpdateCacheUtils.updateActionTime(assetId,actionTime)
        }
    }
}
