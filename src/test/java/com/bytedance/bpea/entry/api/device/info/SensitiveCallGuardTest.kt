package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothManager
import android.content.Context
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.api.device.info.BluetoothEntry.Companion.getAddress
import com.bytedance.helios.common.utils.MonitorThread
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.TimonTokenStack
import com.bytedance.timonkit.Timon
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SensitiveCallGuardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cert = Cert("device_list", 1)
    private val device by lazy {
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("A4:C1:38:00:11:22")
    }

    @Before
    fun startTimon() {
        // Rule: before consent, the headset's Bluetooth address may only be read in the pairing flow.
        app.getSharedPreferences("timon_settings", Context.MODE_PRIVATE).edit().putString(
            "timon_config",
            """{"rule_engine_config": {"strategy_sets": {"guard_fuse": {
                 "strategy_select": [{"key": "bt", "cel": "api_id in [100014, 100015]", "conf": "bluetooth_identity"}],
                 "strategies": {"bluetooth_identity": [{"key": "bt_address_outside_pairing",
                     "cel": "!is_agreed_privacy && cert_token != 'ble_pairing'",
                     "conf": {"action": "fuse", "fuse_result": {"100014": "{\"default_value\": \"02:00:00:00:00:00\"}"}}}]}}}}}"""
        ).commit()
        Timon.init("test", 1, { "did" }, app, TMInitialExtra())
        shadowOf(MonitorThread.get().looper).idle()
    }

    @Test
    fun aCallTheRulesDenyGetsTheConfiguredValue() {
        assertEquals("02:00:00:00:00:00", device.getAddress(cert))
    }

    @Test
    fun aCallTheRulesAllowGoesThrough() {
        TimonTokenStack.push("ble_pairing")
        try {
            assertEquals("A4:C1:38:00:11:22", device.getAddress(cert))
        } finally {
            TimonTokenStack.pop("ble_pairing")
        }
    }
}
