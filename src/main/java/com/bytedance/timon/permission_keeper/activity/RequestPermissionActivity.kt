/*
 * Runs one permission request as a chain of steps inside a translucent activity. onCreate reads
 * the scene, permission array and request code from the intent, builds a linked PermissionChain
 * with generateChain and starts it. Each system result and each scene dialog answer goes through
 * nextChain, which hides any hint on screen and moves permissionChain to the node that onGranted
 * returns. Hints appear after a delay, and only while resultMap holds no result for that
 * permission. endRequestPermission stores the final arrays and finishes, and onDestroy passes
 * them, or empty arrays, to PermissionKeeperManager.notifyPermissionGranted.
 */
package com.bytedance.timon.permission_keeper.activity

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.permissionscontainer.PermissionChain
import com.bytedance.timon.permission_keeper.popupwindow.PermissionHintPopupWindow
import com.bytedance.timon.permission_keeper.scene_store.SceneStore
import com.bytedance.timon.permission_keeper.utils.PermissionEventReporter
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timonbase.TMLogger
import com.quasavex.assistantphone.R

class RequestPermissionActivity : Activity() {
    /**
     * Sentinel for a missing request code: onCreate reads the extra with this same default and
     * finishes at once when the value comes back unchanged.
     */
    private var requestCode: Int = -1000000
    private var permission: Array<out String>? = null
    /**
     * Set only by endRequestPermission; onDestroy reports the stored permission and these results
     * only when both are non-null, and otherwise reports empty arrays.
     */
    private var grantResults: IntArray? = null
    private var scene: String = ""
    private var permissionChain:PermissionChain? = null
    private var popupWindow: PermissionHintPopupWindow? = null
    /**
     * Kept so that nextChain and endRequestPermission can dismiss the dialog built in
     * showSceneDialog.
     */
    private var sceneDialog: Dialog? = null
    private var permissionHintLayout:LinearLayout? = null
    private var permissionHintTitle:TextView? = null
    private var permissionHintContent:TextView? = null
    private var root:LinearLayout? = null
    /**
     * apiId, requestToken and appCurrentPage are filled in onCreate and passed to every
     * PermissionEventReporter call in this class.
     */
    var apiId = -1
    var requestToken = ""
    var appCurrentPage = "null"

    // 记录已收到系统申请结果的权限
    @Volatile
    private var resultMap = mutableMapOf<String, Boolean>()

    /**
     * Builds the chain by prepending, so each new node's nextChain is the previous head and the
     * node made last is returned. All four rebuild calls get the same mutable copy before the loop
     * walks it. With input [A, B] and no grouped lists, node(A) is made first, node(B) then points
     * to it, and node(B) is returned. If a location list exists, its node is returned instead,
     * linked to storage, calendar, contacts and then the single permissions in reverse input
     * order. Every node shares one hintList and one permissionStatusList.
     */
    private fun generateChain(permissions: Array<out String>, requestCode: Int) : PermissionChain? {
        var tail: PermissionChain? = null
        val permission = permissions.toMutableList()
        val hintList = arrayListOf<String>()
        val permissionStatusList = arrayListOf<Int>()
        val locationPermissionList = PermissionKeeperUtil.rebuildLocationPermissionList(permission)
        val storagePermissionList = PermissionKeeperUtil.rebuildStoragePermissionList(permission)
        val calenderPermissionList = PermissionKeeperUtil.rebuildCalenderPermissionList(permission)
        val contactsPermissionList = PermissionKeeperUtil.rebuildContactsPermissionList(permission)

        //先拼其他权限
        for(p in permission) {
            val currentThis = PermissionChain(this, arrayOf(p), requestCode , hintList, permissionStatusList)
            currentThis.nextChain = tail
            tail = currentThis
        }

        if(contactsPermissionList != null) {
            //在其他权限后添加通讯录权限
            val currentThis = PermissionChain(this, contactsPermissionList.toTypedArray(), requestCode, hintList, permissionStatusList)
            currentThis.nextChain = tail
            tail = currentThis
        }

        if(calenderPermissionList != null) {
            //在通讯录权限后添加日历权限
            val currentThis = PermissionChain(this, calenderPermissionList.toTypedArray(), requestCode, hintList, permissionStatusList)
            currentThis.nextChain = tail
            tail = currentThis
        }

        if(storagePermissionList != null) {
            //在日历权限后添加文件读取权限
            val currentThis = PermissionChain(this, storagePermissionList.toTypedArray(), requestCode, hintList, permissionStatusList)
            currentThis.nextChain = tail
            tail = currentThis
        }

        if(locationPermissionList != null) {
            //在文件读取权限后添加定位权限
            val currentThis = PermissionChain(this, locationPermissionList.toTypedArray(), requestCode, hintList, permissionStatusList)
            currentThis.nextChain = tail
            tail = currentThis
        }

        return tail
    }

    /**
     * Returns false for a permission with no recorded system result; onRequestPermissionsResult is
     * the only writer here, and it only sets true.
     */
    private fun hasGetResult(p: String): Boolean {
        return resultMap[p] ?: false
    }


    /**
     * Hides the inline hint, popup and scene dialog before the request code check, so they close
     * even for a code that does not match. For a matching code, permissionChain becomes whatever
     * onGranted returns, which may be null; both granted and denied arrays are passed through it.
     */
    @RequiresApi(23)
    private fun nextChain(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 结束当前快捷弹窗，有可能已经被别的权限弹窗关闭
        permissionHintLayout?.clearAnimation()
        permissionHintLayout?.visibility = View.GONE
        popupWindow?.dismissPopup()
        sceneDialog?.dismiss()

        if(requestCode != this.requestCode) return

        this.permissionChain = permissionChain?.onGranted(permissions, grantResults, scene)
    }

    private fun setNavigationBarAndStatusBarTranslucent() {
        // Draw edge to edge behind transparent status and navigation bars
        this.window?.run {
            this.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            this.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent status and
            // navigation bar colors below to take effect.
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = Color.TRANSPARENT
            this.navigationBarColor = Color.TRANSPARENT
            // This assignment replaces the earlier one, so the flags left in effect are the
            // fullscreen and hide-navigation layout flags, without LAYOUT_STABLE.
            this.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
    }

    /**
     * Fills the inline hint views for the permission and scene, then slides the layout in;
     * nextChain clears the animation and hides the layout again.
     */
    private fun showPermissionHint(p: String, scene: String) {
        val slideIn = AnimationUtils.loadAnimation(this, R.anim.timon_new_permission_hint_popup_enter)
        permissionHintTitle?.text = PermissionKeeperUtil.getPermissionHintTitle(p)
        permissionHintContent?.text = PermissionKeeperUtil.getPermissionHintContent(p, scene)
        permissionHintLayout?.startAnimation(slideIn)
        permissionHintLayout?.visibility = View.VISIBLE
    }


    /**
     * Stores the arrays and request code before finish so that onDestroy can report them.
     * Dismisses and drops the popup and scene dialog, then tells PermissionKeeperManager that the
     * request with this code has ended.
     */
    fun endRequestPermission(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var log = ""
        for(i in permissions.indices) {
            log+=permissions[i]+","
        }
        PermissionKeeperUtil.i("endRequestPermission,$log", null)
        this.grantResults = grantResults
        this.requestCode = requestCode
        this.permission = permissions
        popupWindow?.dismissPopup()
        popupWindow = null
        sceneDialog?.dismiss()
        sceneDialog = null
        this.finish()
        PermissionKeeperManager.notifyPermissionRequestHasEnd(requestCode)
    }

    fun showPopupWindow(permission: String, scene: String) {
        // Runs on the main looper after delayTime (300 ms). Nothing is shown if a system result
        // for the permission has arrived first or the activity is finishing.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!hasGetResult(permission) && !isFinishing) {
                    if (PermissionKeeperManager.newPermissionHintEnable) {
                        showPermissionHint(permission,scene)
                    }
                    else {
                        // The popup window is created once and reused for later hints until
                        // endRequestPermission clears it.
                        if (popupWindow == null) {
                            popupWindow = PermissionHintPopupWindow(this@RequestPermissionActivity)
                        }
                        popupWindow?.showPermissionRequestHint(permission, scene)
                    }
                }
            }
        }, delayTime)
    }

    @RequiresApi(23)
    fun showSceneDialog(requestCode: Int, permission: Array<out String>, scene: String) {
        // The hint text comes from the first permission only; an empty array makes first() throw.
        val hint = PermissionKeeperUtil.getPermissionHintContent(permission.first(), scene) ?: ""
        val listener = object : OnPermissionRequestListener {
            override fun onGranted() {
                PermissionEventReporter.reportPermissionRequest(
                    this@RequestPermissionActivity.apiId, permission, requestToken, scene, appCurrentPage, "app_scene", "granted"
                )

                for (p in permission) {
                    // The value 0 matches PackageManager.PERMISSION_GRANTED, and the -1 passed in
                    // onDenied matches PERMISSION_DENIED.
                    PermissionKeeperManager.onToggleScenePermission("ScenePermissionRequestTimonDialog", scene, p, 0)
                }
                // Every permission in the group gets the same result, so the chain advances as if
                // the system had answered for all of them.
                val finalGrantResults = IntArray(permission.size)
                for(i in permission.indices) {
                    finalGrantResults[i] = PackageManager.PERMISSION_GRANTED
                }
                nextChain(requestCode, permission, finalGrantResults)
            }

            override fun onDenied() {
                PermissionEventReporter.reportPermissionRequest(
                    this@RequestPermissionActivity.apiId, permission, requestToken, scene, appCurrentPage, "app_scene", "denied"
                )

                for (p in permission) {
                    PermissionKeeperManager.onToggleScenePermission("ScenePermissionRequestTimonDialog", scene, p, -1)
                }
                val finalGrantResults = IntArray(permission.size)
                for(i in permission.indices) {
                    finalGrantResults[i] = PackageManager.PERMISSION_DENIED
                }
                nextChain(requestCode, permission, finalGrantResults)
            }
        }

        // Building and showing the dialog is posted to the main thread. If the generator returns
        // null, nothing is shown and the field stays null.
        handler.post(object : Runnable {
            override fun run() {
                sceneDialog = PermissionKeeperManager.sceneDialogGenerator.invoke(this@RequestPermissionActivity, scene, permission, hint, listener)

                PermissionEventReporter.reportPermissionRequest(
                        this@RequestPermissionActivity.apiId, permission, requestToken, scene, appCurrentPage, "app_scene", "show"
                )

                sceneDialog?.show()
            }
        })
    }

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_hint_show)

        setNavigationBarAndStatusBarTranslucent()

        scene = intent.getStringExtra("scene") ?: ""
        permission = intent.getStringArrayExtra("permission")
        requestCode = intent.getIntExtra("requestCode", -1000000)

        apiId = intent.getIntExtra("extra_api_id", -1)
        requestToken = intent.getStringExtra("extra_token") ?: ""
        appCurrentPage = PermissionKeeperManager.pageGetter.invoke()

        permissionHintLayout = findViewById(R.id.permission_hint_layout)
        permissionHintTitle = findViewById(R.id.title)
        permissionHintContent = findViewById(R.id.content)

        root = findViewById(R.id.root)

        // Both a permission array and a real request code are needed; otherwise the activity
        // finishes right away and onDestroy reports empty results.
        if(permission != null && requestCode != -1000000) {
            permissionChain = generateChain(permission!!, requestCode)
            permissionChain?.startRequestPermission(scene)
        } else {
            PermissionKeeperUtil.i("permissionNullOrRequestCodeFinish,$requestCode", null)
            this.finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // let only renames the field here; p can still be null, which the check below covers.
        permission.let { p->
            // 没有申请结果时（在权限申请结束前调用了finish，属于异常情况）回调空结果
            if(grantResults !=null && p != null) {
                PermissionKeeperManager.notifyPermissionGranted(p, grantResults!!, requestCode)
            }else
                PermissionKeeperManager.notifyPermissionGranted(arrayOf(),IntArray(0),requestCode)
        }
    }



    @RequiresApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty array, as for a cancelled request, skips recording and leaves the chain where
        // it is. The event below is still reported, as denied.
        if (grantResults.isNotEmpty() && permissions.isNotEmpty()) {
            for ((index, p) in permissions.withIndex()) {
                val isDenied = grantResults[index] == PackageManager.PERMISSION_DENIED
                PermissionKeeperUtil.setHasDeniedPermission(this, p, isDenied)
                // Marking the permission stops any delayed hint from showPopupWindow that has not
                // yet run.
                resultMap[p] = true
                // The raw grant value, 0 or -1, is passed on, matching the values the scene dialog
                // listener uses.
                PermissionKeeperManager.onToggleScenePermission("ScenePermissionSystemRequestDialog", scene, p, grantResults[index])
            }
            nextChain(requestCode, permissions, grantResults)
            TMLogger.i("permission_keeper_log", "onRequestPermissionResult: ${permissions.contentToString()}, ${grantResults.contentToString()}")
        }

        // The report names the whole permission array from the intent, not just this callback's
        // permissions. It says granted only when every result is granted.
        PermissionEventReporter.reportPermissionRequest(
            apiId, permission, requestToken, scene, appCurrentPage, "system", if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) "granted" else "denied"
        )
    }

    /**
     * Forwards straight to SceneStore.updateScenePermission.
     */
    fun updateScenePermission(scene: String, permission: String, result: Int) {
        SceneStore.updateScenePermission(scene, permission, result)
    }

    /**
     * Field initializers run at construction, so handler and delayTime exist before onCreate even
     * though they are declared last.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayTime = 300L
}
