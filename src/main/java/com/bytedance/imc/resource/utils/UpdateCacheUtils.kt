/*
 * Batches writes: resources go to the database and action times to SharedPreferences. Callers put
 * entries into concurrent maps. A flag per map lets only one background save be scheduled at a
 * time. The save waits until the map size stops changing, then snapshots the map, removes the
 * saved entries, writes them, clears the flag and schedules another save if entries remain.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.imc.resource.db.IMCResourceDataBaseHelper
import com.bytedance.imc.resource.model.DynamicResource
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object UpdateCacheUtils {

    private val dynamicResourceUpdateFlag = AtomicBoolean(false)
    private val actionTimeUpdateFlag = AtomicBoolean(false)

    private val updateDynamicResourceMap by lazy {
        ConcurrentHashMap<String, DynamicResource>()
    }
    private val updateDynamicActionTime by lazy {
        ConcurrentHashMap<String, Int>()
    }

    private fun saveDynamicResource() {
        postInBackgroundThread {
            // wait until no more updates arrive before saving
            var lastSize = 0
            // lastSize starts at 0, so a non-empty map sleeps at least once. For example, if the
            // size is 3 and is still 3 after 500 ms, the loop breaks. Only the size is checked, so
            // overwrites of existing keys do not extend the wait.
            while (true) {
                if (lastSize == updateDynamicResourceMap.size) {
                    break
                }
                lastSize = updateDynamicResourceMap.size
                Thread.sleep(500)
            }
            LogUtils.logD("saveDynamicResource: $updateDynamicResourceMap")
            val saveResources = HashMap<String, DynamicResource>().apply {
                putAll(updateDynamicResourceMap)
            }
            // Only the copied keys are taken out, each with its latest value; entries added
            // meanwhile stay pending and start a new save once the flag is reset.
            for (entry in saveResources.entries) {
                updateDynamicResourceMap.remove(entry.key)?.let { entry.setValue(it) }
            }
            IMCResourceDataBaseHelper.replaceDBDynamicResource(saveResources.values)

            // The flag is reset before the emptiness check and then claimed again by CAS. An
            // update arriving in between either schedules its own save or is picked up here, never
            // both.
            dynamicResourceUpdateFlag.compareAndSet(true, false)
            if (updateDynamicResourceMap.isNotEmpty() && dynamicResourceUpdateFlag.compareAndSet(false, true)) {
                saveDynamicResource()
            }
        }
    }

    private fun saveActionTime() {
        postInBackgroundThread {
            // wait until no more updates arrive before saving
            var lastSize = 0
            while (true) {
                if (lastSize == updateDynamicActionTime.size) {
                    break
                }
                lastSize = updateDynamicActionTime.size
                Thread.sleep(300)
            }
            LogUtils.logD("saveActionTime: $updateDynamicActionTime")
            val saveActionTimes = HashMap<String, Int>().apply {
                putAll(updateDynamicActionTime)
            }
            for ((key, value) in saveActionTimes) {
                // The two-argument remove drops a key only if its value is unchanged, so a newer
                // time written during the save stays pending for the next round.
                updateDynamicActionTime.remove(key, value)
            }
            SharePreferencesHelper.saveInts(saveActionTimes)
            actionTimeUpdateFlag.compareAndSet(true, false)
            if (updateDynamicActionTime.isNotEmpty() && actionTimeUpdateFlag.compareAndSet(false, true)) {
                saveActionTime()
            }
        }
    }

    internal fun updateDynamicResource(dynamicResource: DynamicResource) {
        // The last write for a resourceId wins; earlier pending values for it are never saved.
        updateDynamicResourceMap[dynamicResource.resourceId] = dynamicResource
        if (dynamicResourceUpdateFlag.compareAndSet(false, true)) {
            saveDynamicResource()
        }
    }

    internal fun updateActionTime(assetId: String, actionTime: Int) {
        updateDynamicActionTime[assetId] = actionTime
        if (actionTimeUpdateFlag.compareAndSet(false, true)) {
            saveActionTime()
        }
    }
}
