/*
 * Helpers for a permission-request flow: logging wrappers, scene lookup, permission checks,
 * reporting request results as app-log events, hint and display-name lookups, a stored
 * per-permission denied flag, and functions that pull related permissions out of a request list
 * into groups. The scene and hint lookups read PermissionKeeperManager.configs and its maps, and
 * getCertScene returns null while configs is null. The two denied-flag functions share one store
 * repo, created on first use and kept in kevaStore. Each rebuild function removes its group from
 * the list it is given, so calling them one after another on the same list lets each group be
 * taken out before the next call.
 */
package com.bytedance.timon.permission_keeper.utils

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timon.foundation.interfaces.IStoreRepo
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.utils.TMThreadUtils
import org.json.JSONObject

object PermissionKeeperUtil {
    private const val CONTAINER_NAME = "container_name"
    private const val PERMISSION_PREFERENCE_NAME = "timon_permission_preferences"

    /**
     * Result codes written into the reported event; they differ from PackageManager's values,
     * where PERMISSION_DENIED is -1.
     */
    private const val PERMISSION_GRANTED: Int = 0
    private const val PERMISSION_DENIED: Int = 1
    private const val PERMISSION_DENIED_FOREVER: Int = 2
    private const val PERMISSION_NAME = "permission_name"
    private const val PERMISSION_RESULT = "permission_result"
    private const val PERMISSION_RESULT_EVENT = "permission_result_event"
    /**
     * Passed as the mode argument to getRepo by both denied-flag functions.
     */
    private const val MODE_MULTI_PROCESS = 1

    const val TAG = "permission_keeper_log"
    const val EXTRA_TOKEN = "extra_token"
    const val EXTRA_API_ID = "extra_api_id"
    /**
     * A scene whose pages contain this entry matches every page in getCertScene.
     */
    const val PAGE_WILDCARD = "*"

    /**
     * Created by whichever denied-flag function runs first, then reused by both.
     */
    private var kevaStore: IStoreRepo? = null

    const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
    const val READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO"
    const val READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO"

    /*toggle source*/
    const val TOGGLE_SOURCE_SYSTEM_DIALOG = "ScenePermissionSystemRequestDialog"
    const val TOGGLE_SOURCE_TIMON_DIALOG = "ScenePermissionRequestTimonDialog"
    const val TOGGLE_SOURCE_MANAGER_DIALOG = "ScenePermissionManagerDialog"

    fun i(message: String, throwable: Throwable? = null) {
        // runCatching keeps a logging failure from reaching the caller.
        runCatching {
            TMLogger.i(TAG , message)
        }
    }

    fun d(message: String, throwable: Throwable?) {
        runCatching {
            TimonFoundation.logger.d(TAG , message, throwable)
        }
    }

    fun e(message: String, throwable: Throwable?) {
        runCatching {
            TimonFoundation.logger.e(TAG, message, throwable)
        }
    }

    /**
     * Returns the id of the first configured scene, in config order, whose pages are empty,
     * contain the wildcard or contain the current page, and whose tokens are empty or contain the
     * given token. Example: scenes A(pages=[Home], tokens=[t1]) and B(pages=[], tokens=[]); on
     * page Home with token t2, A fails the token test and B's id is returned.
     */
    fun getCertScene(
        token: String?
    ): String? {
        val pageName =
            PermissionKeeperManager.pageGetter.invoke()
        return PermissionKeeperManager.configs?.scenes?.firstOrNull {
            ((it.pages.isEmpty()
                    || it.pages.contains(PAGE_WILDCARD)
                    || it.pages.contains(pageName))
                    && (it.tokens.isEmpty()
                    || it.tokens.contains(token)))
        }?.id
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun checkSelfPermission(activity: Activity, permissionArray: Array<String>): Int {
        // none() is true for an empty array, so an empty request is reported as granted.
        val hasPermission = permissionArray.none {
            activity.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED
        }

        if (hasPermission) {
            return PackageManager.PERMISSION_GRANTED
        } else {
            return PackageManager.PERMISSION_DENIED
        }
    }

    fun shouldShowRequestPermissionRationale(
        activity: Activity,
        permissionArray: Array<out String>
    ): Boolean {
        // Stops at the first permission that needs a rationale; an empty array gives false.
        var shouldShow = false
        permissionArray.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                shouldShow = true
                return shouldShow
            }
        }
        return shouldShow
    }

    /**
     * Sends one event per permission, but only when the permission and result arrays are the same
     * non-empty length and the activity is present; otherwise nothing is sent. Example: [CAMERA,
     * RECORD_AUDIO] with [GRANTED, DENIED], where no rationale is shown for audio, reports
     * CAMERA=0 and RECORD_AUDIO=2.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun reportPermissionResultAppLog(
        permissions: Array<out String>,
        grantResults: IntArray,
        activity: Activity?
    ) {
        try {
            if (permissions.size == grantResults.size && permissions.isNotEmpty()) {
                if (activity != null) {
                    for (i in permissions.indices) {
                        val jsonObject = JSONObject()
                        jsonObject.put(PERMISSION_NAME, permissions[i])
                        jsonObject.put(CONTAINER_NAME, activity.javaClass.name)
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // After a denial, a false rationale result is recorded as denied
                            // forever, and a true one as plain denied.
                            if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                                jsonObject.put(PERMISSION_RESULT, PERMISSION_DENIED)
                            } else {
                                jsonObject.put(PERMISSION_RESULT, PERMISSION_DENIED_FOREVER)
                            }
                        } else {
                            // Any result other than PackageManager.PERMISSION_DENIED counts as
                            // granted.
                            jsonObject.put(PERMISSION_RESULT, PERMISSION_GRANTED)
                        }
                        // The payload is built on the calling thread, which also runs the
                        // rationale check, and only the report goes to TMThreadUtils.async. Each
                        // iteration creates its own JSONObject, so no pending task sees a later
                        // permission's data.
                        TMThreadUtils.async {
                            TMDataCollector.reportAppLog(
                                PERMISSION_RESULT_EVENT,
                                jsonObject,
                                false
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Same rules as the Activity overload, using the framework Fragment for the rationale check
     * and the container name.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun reportPermissionResultAppLog(
        permissions: Array<out String>,
        grantResults: IntArray,
        fragment: Fragment?
    ) {
        try {
            if (permissions.size == grantResults.size && permissions.isNotEmpty()) {
                if (fragment != null) {
                    for (i in permissions.indices) {
                        val jsonObject = JSONObject()
                        jsonObject.put(PERMISSION_NAME, permissions[i])
                        jsonObject.put(CONTAINER_NAME, fragment.javaClass.getName())
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (fragment.shouldShowRequestPermissionRationale(permissions[i])) {
                                jsonObject.put(PERMISSION_RESULT, PERMISSION_DENIED)
                            } else {
                                jsonObject.put(PERMISSION_RESULT, PERMISSION_DENIED_FOREVER)
                            }
                        } else {
                            jsonObject.put(PERMISSION_RESULT, PERMISSION_GRANTED)
                        }
                        TMThreadUtils.async {
                            TMDataCollector.reportAppLog(
                                PERMISSION_RESULT_EVENT,
                                jsonObject,
                                false
                            )
                        }
                    }
                    return
                } else {
                    return
                }
            } else {
                return
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * permission 和 弹窗标题的映射
     */
    fun getPermissionHintTitle(
        permission: String
    ): String? {
        // Title comes only from the manager's map, with no scene override.
        return PermissionKeeperManager.permissionHintTitleMap[permission]
    }

    /**
     * permission 和 弹窗内容的映射
     */
    fun getPermissionHintContent(
        permission: String,
        sceneId: String
    ): String? {
        // An empty sceneId skips the scene step, which permissionsHaveHint relies on.
        if (sceneId.isNotEmpty()) {
            PermissionKeeperManager.configs?.scenes?.firstOrNull { it.id == sceneId }?.let {
                // The return inside this inline forEach leaves getPermissionHintContent itself,
                // not only the lambda.
                it.hints?.forEach {
                    if (it.key == permission) {
                        return it.value
                    }
                }
            }
        }
        // Reached when the scene is missing, has no hints, or has no entry for this permission.
        PermissionKeeperManager.configs?.hints?.forEach {
            if (it.key == permission) {
                return it.value
            }
        }
        return PermissionKeeperManager.permissionHintContentMap[permission]
    }

    /**
     * 权限管理页标题
     */
    fun getPermissionManagerPageTitle(
        permission: String
    ): String {
        // Related permissions share one title, so a grouped request shows one page title; any
        // permission not listed gets the generic title in the else branch.
        return when (permission) {
            Manifest.permission.CAMERA -> "相机授权"
            Manifest.permission.RECORD_AUDIO -> "麦克风授权"
            Manifest.permission.READ_CONTACTS -> "联系人授权"
            Manifest.permission.WRITE_CONTACTS -> "联系人授权"
            Manifest.permission.ACCESS_COARSE_LOCATION -> "位置授权"
            Manifest.permission.ACCESS_FINE_LOCATION -> "位置授权"
            Manifest.permission.READ_MEDIA_IMAGES -> "存储授权"
            Manifest.permission.READ_MEDIA_AUDIO -> "存储授权"
            Manifest.permission.READ_MEDIA_VIDEO -> "存储授权"
            Manifest.permission.READ_PHONE_STATE -> "电话授权"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "存储授权"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储授权"
            Manifest.permission.READ_CALENDAR -> "日历授权"
            Manifest.permission.WRITE_CALENDAR -> "日历授权"
            Manifest.permission.ACTIVITY_RECOGNITION -> "运动健康权限"
            else -> "权限管理"
        }
    }

    /**
     * Builds a new map on every call. Paired permissions such as the two location or two contacts
     * permissions map to the same display name.
     */
    fun permissionToNameMap() = mapOf(
        Manifest.permission.ACCESS_COARSE_LOCATION to "位置",
        Manifest.permission.ACCESS_FINE_LOCATION to "位置",
        Manifest.permission.READ_PHONE_STATE to "设备访问",
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "麦克风",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储空间/照片",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储空间/照片",
        Manifest.permission.READ_MEDIA_AUDIO to "存储空间/音频",
        Manifest.permission.READ_MEDIA_IMAGES to "存储空间/照片",
        Manifest.permission.READ_MEDIA_VIDEO to "存储空间/视频",
        Manifest.permission.READ_CALENDAR to "日历",
        Manifest.permission.WRITE_CALENDAR to "日历",
        Manifest.permission.READ_CONTACTS to "通讯录",
        Manifest.permission.WRITE_CONTACTS to "通讯录",
        Manifest.permission.ACTIVITY_RECOGNITION to "运动健康",
    )

    /**
     * Passes an empty scene id, so only the global config hints and the default content map are
     * checked; an empty array gives false.
     */
    fun permissionsHaveHint(permissionArray: Array<String>): Boolean =
        permissionArray.any { getPermissionHintContent(it, "") != null }

    fun hasDeniedPermission(context: Context, permission: String): Boolean {
        // The store is created here only if the other denied-flag function has not already created
        // it.
        kevaStore ?: run {
            kevaStore = TimonFoundation.kvStore.getRepo(
                TMEnv.application,
                PERMISSION_PREFERENCE_NAME,
                MODE_MULTI_PROCESS,
            )
        }
        // A permission that was never stored reads as false.
        return kevaStore?.getBoolean(permission, false) ?: false
    }

    fun setHasDeniedPermission(context: Context, permission: String, value: Boolean) {
        kevaStore ?: run {
            kevaStore = TimonFoundation.kvStore.getRepo(
                TMEnv.application,
                PERMISSION_PREFERENCE_NAME,
                MODE_MULTI_PROCESS
            )
        }
        // No write happens if the repo could not be obtained.
        kevaStore?.putBoolean(permission, value)
    }

    /**
     * Gathers the storage permissions present, in a fixed order no matter how the input is
     * ordered. They are removed and returned only when two or more are found; a single one stays
     * in the list and null is returned. Example: [CAMERA, READ_EXTERNAL_STORAGE,
     * READ_MEDIA_IMAGES] returns [READ_EXTERNAL_STORAGE, READ_MEDIA_IMAGES] and leaves [CAMERA].
     */
    fun rebuildStoragePermissionList(permissionList: MutableList<String>): ArrayList<String>? {
        val storagePermissionList = ArrayList<String>()
        if (permissionList.indexOf(Manifest.permission.READ_EXTERNAL_STORAGE) != -1) {
            storagePermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionList.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
            storagePermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissionList.indexOf(Manifest.permission.READ_MEDIA_AUDIO) != -1) {
            storagePermissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
        }
        if (permissionList.indexOf(Manifest.permission.READ_MEDIA_VIDEO) != -1) {
            storagePermissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
        }
        if (permissionList.indexOf(Manifest.permission.READ_MEDIA_IMAGES) != -1) {
            storagePermissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
        if (storagePermissionList.isNotEmpty() && storagePermissionList.size > 1) {
            storagePermissionList.forEach {
                // remove drops only the first match, so a permission listed twice keeps one entry
                // in the list.
                permissionList.remove(it)
            }
            return storagePermissionList
        }
        return null
    }

    /**
     * Requires both location permissions. If either is missing, the list is left unchanged and
     * null is returned. Otherwise both are removed and returned as coarse then fine.
     */
    fun rebuildLocationPermissionList(permissionList: MutableList<String>): List<String>? {
        val locationPermissionList = ArrayList<String>()
        if (permissionList.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION) == -1 || permissionList.indexOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == -1
        ) return null
        permissionList.remove(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionList.remove(Manifest.permission.ACCESS_FINE_LOCATION)
        locationPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        locationPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        return locationPermissionList
    }

    /**
     * Same rule for contacts: both must be present, and they are returned as write then read.
     */
    fun rebuildContactsPermissionList(permissionList: MutableList<String>): List<String>? {
        val contactsPermissionList = ArrayList<String>()
        if (permissionList.indexOf(Manifest.permission.WRITE_CONTACTS) == -1 || permissionList.indexOf(
                Manifest.permission.READ_CONTACTS
            ) == -1
        ) return null
        permissionList.remove(Manifest.permission.WRITE_CONTACTS)
        permissionList.remove(Manifest.permission.READ_CONTACTS)
        contactsPermissionList.add(Manifest.permission.WRITE_CONTACTS)
        contactsPermissionList.add(Manifest.permission.READ_CONTACTS)
        return contactsPermissionList
    }

    /**
     * Same rule for calendar: both must be present, and they are returned as write then read.
     */
    fun rebuildCalenderPermissionList(permissionList: MutableList<String>): List<String>? {
        val calenderPermissionList = ArrayList<String>()
        if (permissionList.indexOf(Manifest.permission.WRITE_CALENDAR) == -1 || permissionList.indexOf(
                Manifest.permission.READ_CALENDAR
            ) == -1
        ) return null
        permissionList.remove(Manifest.permission.WRITE_CALENDAR)
        permissionList.remove(Manifest.permission.READ_CALENDAR)
        calenderPermissionList.add(Manifest.permission.WRITE_CALENDAR)
        calenderPermissionList.add(Manifest.permission.READ_CALENDAR)
        return calenderPermissionList
    }

}
