package com.quasavex.assistantphone.ui.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.network2.ApiDefine
import app.network2.ApiRegistry
import backend.P19Endpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.profile.AppViewModelFactory
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Moderation job: the profile page's block confirmation sheet sends the block to the friend server. */
@RunWith(RobolectricTestRunner::class)
class ConfirmBlockUserDialogFragmentTest {

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun blockButtonBlocksTheUserOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApplication.sApplication = app
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit().putString("user_id", "me").commit()
        ApiRegistry.registry[FriendApiService::class.java] = ApiDefine(FriendApiService::class.java, P19Endpoints.register())
        P19Endpoints.blocked.clear()
        ServiceRegistrations.registerAll()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The profile page owns the view model the sheet shares.
        ViewModelProvider(activity, AppViewModelFactory(app))[PersonProfilePageViewModel::class.java]

        ConfirmBlockUserDialogFragment().apply { arguments = bundleOf("uid" to "b") }
            .show(activity.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>().single()
        find(sheet.dialog!!.window!!.decorView, activity.getString(R.string.more_options_block_user))!!.performClick()

        val end = System.currentTimeMillis() + 10_000
        while (!P19Endpoints.blocked.containsKey("b") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(P19Endpoints.blocked.containsKey("b"))
    }
}
