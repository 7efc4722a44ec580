package app.connect.device

import app.common.KeyValueStore
import com.bytedance.mpaas.app.LaunchApplication
import com.quasavex.assistantphone.connect.device.bean.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bound-device list: newest first, and the stored selection moved to the front and checked. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    @Before
    fun setUp() {
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication()
    }

    private fun device(sn: String, created: Long): Device =
        Device.create("""{"sn":"$sn","createTime":$created}""")!!

    @Test
    fun storedSelectionComesFirstAndIsChecked() {
        KeyValueStore.open("sp_cache").putString("selected_device", device("B", 1).toJson())
        val list = mutableListOf(device("A", 3), device("B", 1), device("C", 2))

        DeviceManager.markSelectedFirst(null, list)

        assertEquals(listOf("B", "A", "C"), list.map { it.sn })
        assertTrue(list[0].isChecked)
        assertFalse(list[1].isChecked)
        assertEquals("B", DeviceManager.getSelectedDevice()!!.sn)
    }

    @Test
    fun withoutSelectionTheListIsNewestFirst() {
        KeyValueStore.open("sp_cache").putString("selected_device", "")
        val list = mutableListOf(device("A", 1), device("B", 3), device("C", 2))

        DeviceManager.markSelectedFirst(null, list)

        assertEquals(listOf("B", "C", "A"), list.map { it.sn })
        assertTrue(list.none { it.isChecked })
    }
}
