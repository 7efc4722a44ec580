/*
 * Keeps process-wide permission-keeper state in one singleton: feature switches, hint text maps, a
 * replaceable scene dialog factory and two listener collections. init stores the switches and
 * registers a PermissionKeeperSystem into the monitor service pipeline. It adds a
 * PermissionStatusSystem only when scene permissions are on, and sets initialed last.
 * getRequestCode hands out request codes, and granted-listeners are matched to a code through
 * hasSameRequestCode. notifyPermissionRequestHasEnd only flags the matches, while
 * notifyPermissionGranted removes and invokes them. activityIsRequesting scans the same set for
 * unfinished PermissionRequester entries.
 */
package com.bytedance.timon.permission_keeper.manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.dialog.PermissionKeeperRequestDialog
import com.bytedance.timon.permission_keeper.listener.PermissionGrantedListener
import com.bytedance.timon.permission_keeper.listener.ToggleScenePermissionListener
import com.bytedance.timon.permission_keeper.permissionscontainer.PermissionRequester
import com.bytedance.timon.permission_keeper.timon_system.PermissionKeeperSystem
import com.bytedance.timon.permission_keeper.timon_system.PermissionStatusSystem
import com.bytedance.timonbase.scene.PageDataManager
import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.Collections

object PermissionKeeperManager {
    const val TAG = "PermissionKeeper"
    internal var configs: Config? = null
    var enable = true
    var permissionHintSwitch = false
    var scenePermissionSwitch = false
    internal var permissionHintTitleMap = mapOf<String, String>()
    internal var permissionHintContentMap = mapOf<String, String>()
    /**
     * The default factory builds a PermissionKeeperRequestDialog, and assigning this var swaps in
     * another Dialog for every later call.
     */
    var sceneDialogGenerator: (Context, String, Array<out String>, String, OnPermissionRequestListener) -> Dialog =
        fun(context, scene, permissions, hint, listener): Dialog {
            return PermissionKeeperRequestDialog(context, scene, permissions, hint, listener)
        }
    var newPermissionHintEnable = false
    var alwaysShowPermissionHint = false
    /**
     * Collections.synchronizedSet makes each single add, contains or remove call lock the set, and
     * set semantics already reject a second equal listener.
     */
    var permissionGrantedListeners: MutableSet<PermissionGrantedListener> = Collections.synchronizedSet(mutableSetOf())



    /**
     * Stays within 0..200000 because getRequestCode wraps it.
     */
    var requestPermissionCount = 0
    private val toggleScenePermissionListeners = arrayListOf<ToggleScenePermissionListener>()
    var pageGetter : () -> String = { PageDataManager.getTopPage() }
    var initialed = false


    // Returns the current counter and advances it, wrapping back to 0 past 200000.
    fun getRequestCode(): Int {
        val curCount = requestPermissionCount
        // For example, a count of 199999 returns 199999 and stores 200000. The next call returns
        // 200000 and stores 0, so 200000 is handed out once per cycle.
        requestPermissionCount = if (requestPermissionCount < 200000) {
            requestPermissionCount + 1
        } else {
            0
        }
        return curCount
    }

    fun activityIsRequesting(curActivity: Activity): Boolean {
        permissionGrantedListeners.iterator().forEach {
            // Only PermissionRequester listeners count, and other listener types are skipped. The
            // activity is compared with equals, and requesters whose request has ended are
            // ignored.
            if (it is PermissionRequester && it.activity == curActivity && !it.permissionsRequestHasEnd) {
                return true
            }
        }
        return false
    }

    fun init(context: Context, permissionHintSwitch: Boolean, scenePermissionSwitch: Boolean) {
        this.permissionHintSwitch = permissionHintSwitch
        this.scenePermissionSwitch = scenePermissionSwitch
        // The pipeline callback reads the scenePermissionSwitch parameter captured here.
        ServiceManager.get().getService(IMonitorBusinessService::class.java)
            .addPipelineSystem { pipeline ->
                pipeline.addSystem(PermissionKeeperSystem(), "MakePrivacyEvent")
                if (scenePermissionSwitch) {
                    pipeline.addSystem(
                        PermissionStatusSystem(),
                        "SkipFilter"
                    )
                }
            }
        // Set only after the pipeline registration call returns.
        initialed = true
    }

    fun onToggleScenePermission(
        source: String,
        sceneId: String,
        permission: String,
        result: Int
    ) {
        toggleScenePermissionListeners.forEach {
            it.onToggleScenePermission(source, sceneId, permission, result)
        }
    }

    fun registerPermissionGrantedListener(listener: PermissionGrantedListener) {
        // The contains check repeats what add on a set already does, so a duplicate is never
        // stored.
        if (!permissionGrantedListeners.contains(listener)) {
            permissionGrantedListeners.add(listener)
        }
    }

    fun notifyPermissionGranted(
        permission: Array<out String>,
        grantResult: IntArray,
        requestCode: Int
    ) {
        // An explicit iterator is used so matched listeners can be removed mid-loop through
        // it.remove(). Removing before onGranted means each matching listener fires once for a
        // grant and is then dropped.
        permissionGrantedListeners.iterator().let {
            while (it.hasNext()) {
                val listener = it.next()
                if (listener.hasSameRequestCode(requestCode)) {
                    it.remove()
                    listener.onGranted(permission, grantResult, requestCode)
                }
            }
        }
    }

    fun notifyPermissionRequestHasEnd(requestCode: Int) {
        // Unlike notifyPermissionGranted, this keeps matching listeners in the set, so they stay
        // registered until a granted notification removes them.
        permissionGrantedListeners.forEach {
            if (it.hasSameRequestCode(requestCode)) {
                it.permissionsRequestHasEnd()
            }
        }
    }

    fun registerToggleScenePermissionListener(listener: ToggleScenePermissionListener) {
        // This is an ArrayList with no duplicate check, so a listener added twice is called twice
        // per toggle.
        toggleScenePermissionListeners.add(listener)
    }

    fun setPermissionHint(titleMap: Map<String, String>, contentMap: Map<String, String>) {
        // Both maps are replaced wholesale, not merged with earlier entries.
        permissionHintTitleMap = titleMap
        permissionHintContentMap = contentMap
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
     * lets Gson keep these defaults for keys missing from the JSON.
     */
    data class Config(
        @SerializedName("hints")
        val hints: Map<String, String> = mapOf(),
        @SerializedName("enable")
        val enable: Boolean = true,
        @SerializedName("scene_enable")
        val sceneEnable: Boolean = false,
        @SerializedName("new_permission_hint_enable")
        val newPermissionHintEnable: Boolean = false,
        @SerializedName("always_show_permission_hint")
        val alwaysShowPermissionHint: Boolean = false,
        @SerializedName("scenes")
        val scenes: List<Scene> = emptyList()
    ) {
        /**
         * Each scene entry defaults to empty strings, lists and maps when its JSON keys are
         * absent.
         */
        data class Scene(
            @SerializedName("id")
            val id: String = "",
            @SerializedName("title")
            val title: String = "",
            @SerializedName("tokens")
            val tokens: List<String> = emptyList(),
            @SerializedName("pages")
            val pages: List<String> = emptyList(),
            @SerializedName("permissions")
            val permissions: List<String> = emptyList(),
            @SerializedName("hints")
            val hints: Map<String, String> = mapOf()
        )
    }
}
