package app.settings

import app.experiment.ABTestManager
import app.network.waitOnMainLooper
import app.tracking.HostInfo
import backend.SettingsEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Settings and experiments: SettingsManager2 fetches the server settings and keeps them; the
 * settings and the A/B values that features branch on are read from what it kept.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsManager2Test {

    private lateinit var manager: SettingsManager2

    @Before
    fun setUp() {
        HostInfo.context = RuntimeEnvironment.getApplication()
        HostInfo.deviceId = "device-1"
        SettingsManager2.instance = null
        SettingsManager2.preferences = null
        manager = SettingsManager2.getInstance()
    }

    private fun fetch(until: () -> Boolean) {
        manager.fetchSettings("test")
        waitOnMainLooper(until)
    }

    @Test
    fun fetchedSettingsAreKeptAndFeaturesReadThem() {
        SettingsEndpoints.putSetting("bind_card_ui_config", JSONObject().put("show_id_ocr", false))
        SettingsEndpoints.putSetting("ab_settings_libra", JSONObject().put("galtanor_renlatix_style", "new"))

        fetch { manager.getString2("settings_flag") == "true" }

        assertFalse(manager.bindCardUiConfig.show_id_ocr)
        assertEquals("new", ABTestManager.renlatixStyle.getValue(true))
        assertEquals("0", ABTestManager.ocrIdCard.getValue(true))
    }

    @Test
    fun laterFetchGetsOnlyChangesAndKeepsTheRest() {
        SettingsEndpoints.putSetting("galtanor_loading_config", JSONObject().put("loading_time_out", 30))
        SettingsEndpoints.putSetting("galtanor_fixed_transparent_issue_model", "m1")
        fetch { manager.getString2("settings_flag") == "true" }
        Thread.sleep(2)
        SettingsEndpoints.putSetting("galtanor_fixed_transparent_issue_model", "m2")

        fetch { manager.getString2("galtanor_fixed_transparent_issue_model") == "m2" }

        assertEquals(30, JSONObject(manager.getString2("galtanor_loading_config")).getInt("loading_time_out"))
        assertFalse(JSONObject(manager.getString2("all_settings")).has("galtanor_loading_config"))
    }
}
