package com.bytedance.timon.permission_keeper.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.bytedance.timon.permission_keeper.IPermissionKeeperBusinessService
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonkit.Timon
import com.quasavex.assistantphone.R
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Timon on its own, started by the test with its settings (the app starts it with the permission keeper off). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimonPermissionManagerActivityTest {

    @Test
    fun listsTheScenesUsingAPermissionWithTheirState() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.getSharedPreferences("timon_settings", Context.MODE_PRIVATE).edit().putString(
            "timon_config",
            """{"permission_keeper": {"enable": true, "scene_enable": true, "scenes": [
                {"id": "scan_qr", "title": "扫码绑定头显", "hints": {"android.permission.CAMERA": "扫描头显上的二维码"}},
                {"id": "avatar_photo", "title": "拍摄头像", "hints": {"android.permission.CAMERA": "拍一张头像"}},
                {"id": "voice_note", "title": "语音消息", "hints": {"android.permission.RECORD_AUDIO": "录制语音"}}]}}"""
        ).commit()
        Timon.init("test", 1, { "did" }, app, TMInitialExtra())
        // The user turned the camera off for one scene (what the scene dialog does).
        ServiceManager.get().getService(IPermissionKeeperBusinessService::class.java)
            .toggleScenePermission("avatar_photo", Manifest.permission.CAMERA, false)

        val intent = Intent(app, TimonPermissionManagerActivity::class.java).putExtra("permission_type", Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(TimonPermissionManagerActivity::class.java, intent).setup().get()

        assertEquals("相机授权", activity.requireViewById<TextView>(R.id.permission_title).text.toString())
        val list = activity.requireViewById<ListView>(R.id.listview)
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf("扫码绑定头显", "拍摄头像"), rows.map { it.requireViewById<TextView>(R.id.scene_title).text.toString() })
        assertEquals(listOf("开启", "关闭"), rows.map { it.requireViewById<TextView>(R.id.status_text).text.toString() })
    }

    @Test
    fun switchingASceneOnAsksForThePermissionGroupAndShowsItOn() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("timon_settings", Context.MODE_PRIVATE).edit().putString(
            "timon_config",
            """{"permission_keeper": {"enable": true, "scene_enable": true, "scenes": [
                {"id": "nearby_headset", "title": "查找附近的头显", "hints": {"android.permission.ACCESS_FINE_LOCATION": "用于发现附近的头显"}}]}}"""
        ).commit()
        Timon.init("test", 1, { "did" }, app, TMInitialExtra())
        val intent = Intent(app, TimonPermissionManagerActivity::class.java).putExtra("permission_type", Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(TimonPermissionManagerActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<ListView>(R.id.listview)
        val row = list.adapter.getView(0, null, list)
        assertEquals("关闭", row.requireViewById<TextView>(R.id.status_text).text.toString())

        row.requireViewById<android.view.View>(R.id.status).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<Switch>(R.id.status).isChecked = true
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertArrayEquals(location, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        shadowOf(app).grantPermissions(*location)
        activity.onRequestPermissionsResult(2, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        dialog.requireViewById<android.view.View>(R.id.close_layout).performClick()

        assertEquals("开启", list.adapter.getView(0, null, list).requireViewById<TextView>(R.id.status_text).text.toString())
        val service = ServiceManager.get().getService(IPermissionKeeperBusinessService::class.java)
        assertEquals(PackageManager.PERMISSION_GRANTED, service.getPermissionStatus().single { it.sceneId == "nearby_headset" }.status)
    }
}
