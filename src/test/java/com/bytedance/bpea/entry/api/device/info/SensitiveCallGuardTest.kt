package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothManager
import android.os.Looper
import app.network.waitOnMainLooper
import backend.SettingsEndpoints
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.api.device.info.BluetoothEntry.Companion.getAddress
import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.param.LazyParamEnv
import com.bytedance.ruler.param.RuntimeEnvWrapper
import com.bytedance.ruler.quick.QuickAnalyzer
import com.bytedance.timonbase.TimonTokenStack
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SplashActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The privacy SDK's rules come with the app's settings, which the main screen fetches after consent. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SensitiveCallGuardTest {

    @Test
    fun theSettingsRuleGuardsTheHeadsetAddress() {
        // Rule: the headset's Bluetooth address may only be read in the pairing flow.
        SettingsEndpoints.putAppSetting("timon_config", JSONObject("""{"rule_engine_config": {"strategy_sets": {"guard_fuse": {
             "strategy_select": [{"key": "bt", "cel": "api_id in [100014, 100015]", "conf": "bluetooth_identity"}],
             "strategies": {"bluetooth_identity": [{"key": "bt_address_outside_pairing", "cel": "cert_token != 'ble_pairing'",
                 "conf": {"action": "fuse", "fuse_result": {"100014": "{\"default_value\": \"02:00:00:00:00:00\"}"}}}]}}}}}"""))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(FirstStart.agree()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val app = RuntimeEnvironment.getApplication()
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("A4:C1:38:00:11:22")
        val cert = Cert("device_list", 1)

        waitOnMainLooper { device.getAddress(cert) != "A4:C1:38:00:11:22" }
        assertEquals("02:00:00:00:00:00", device.getAddress(cert))
        TimonTokenStack.push("ble_pairing")
        assertEquals("A4:C1:38:00:11:22", device.getAddress(cert))
        TimonTokenStack.pop("ble_pairing")
    }

    @Test
    fun aQuickEqualityRuleReadsTheCallParams() {
        val rule = RuleModel(cel = "cert_token == 'ble_pairing'").apply { cl = RulerSDK.preParse(this) }
        QuickAnalyzer().analyse(rule)
        val env = RuntimeEnvWrapper(LazyParamEnv(), mapOf("cert_token" to "ble_pairing"))
        assertEquals(true, rule.quickExecutor!!.execute(env))
    }
}
