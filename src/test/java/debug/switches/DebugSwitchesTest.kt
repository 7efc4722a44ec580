package debug.switches

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.core2.TestModeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugSwitchesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(TestModeManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        TestModeManager.application = app
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        TestModeManager.cachedTestMode = -1
        TestModeManager.cachedRunModeEnv = ""
        TestModeManager.application = null
    }

    private fun openDialog(item: app.main.business.page.devtools.DebugItem): AlertDialog {
        item.clickListener.onClick(null)
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun radio(dialog: AlertDialog, text: String) =
        views(dialog.window!!.decorView).filterIsInstance<RadioButton>().first { it.text == text }

    @Test
    fun environmentSwitchStoresTheChosenTestMode() {
        val dialog = openDialog(EnvSwitch(activity))
        radio(dialog, "boe").isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, prefs.getInt(TestModeManager.KEY_TEST_MODE, -1))
        assertEquals(1, TestModeManager.getTestMode())
        assertTrue(TestModeManager.isBoe)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun typedLaneWinsOverTheCheckedOneAndClearEmptiesIt() {
        var dialog = openDialog(ChannelSwitch(activity))
        radio(dialog, "ppe_fission").isChecked = true
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("pico_ppe")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("pico_ppe", prefs.getString(TestModeManager.KEY_MODE_ENV, null))

        dialog = openDialog(ChannelSwitch(activity))
        radio(dialog, "清空泳道信息").isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("", prefs.getString(TestModeManager.KEY_MODE_ENV, null))
    }
}
