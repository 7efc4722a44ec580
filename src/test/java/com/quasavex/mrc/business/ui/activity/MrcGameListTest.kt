package com.quasavex.mrc.business.ui.activity

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import backend.CmsEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.fragment.CautionListFragment
import com.quasavex.mrc.business.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The MRC guide drawer's game list comes page by page from the CMS; only the game templates become tips. */
@RunWith(RobolectricTestRunner::class)
class MrcGameListTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theGameTabListsTheCmsGamesOfAllPages() {
        repeat(100) { CmsEndpoints.addTemplate("mrc_app_list_713", "vr_mrc_game_new", mapOf("game_name" to "Game $it")) }
        CmsEndpoints.addTemplate("mrc_app_list_713", "banner", mapOf("game_name" to "Not a game"))
        CmsEndpoints.addTemplate("mrc_app_list_713", "vr_mrc_game_new", mapOf("game_name" to "Last game"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ConnectRouter.openMrc(app, "PA7110", CommonUtils.localIp, "Headset")
        val splash = Robolectric.buildActivity(MrcSplashActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        splash.binding.skipText.performClick()
        val main = Robolectric.buildActivity(MrcMainActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        main.binding.calibrationPage.ivCaution.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        layOut(main.window.decorView)
        val games = main.supportFragmentManager.fragments.filterIsInstance<CautionListFragment>()
            .first { it.arguments?.getInt("index") == 2 }
        waitOnMainLooper { games.cautions.isNotEmpty() }
        assertEquals(101, games.cautions.size)
        assertEquals("Last game", games.cautions.last().title)
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
