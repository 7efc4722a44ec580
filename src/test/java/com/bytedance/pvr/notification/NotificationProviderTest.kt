package com.bytedance.pvr.notification

import android.content.ContentValues
import android.net.Uri
import com.bytedance.pvr.notification.db.Notify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NotificationProviderTest {

    /** Room refuses the main thread, as a provider's binder caller would be off it. */
    private fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit<T> { block() }.get()
        } finally {
            executor.shutdown()
        }
    }

    private fun appSwitch(pkg: String, name: String, state: Int) = ContentValues().apply {
        put(Notify.APP_NAME, name)
        put(Notify.ANDROID_PKG_NAME, pkg)
        put(Notify.IOS_PKG_NAME, "")
        put(Notify.STATE, state)
        put(Notify.SN, "PA7910")
        put(Notify.UID, "42")
    }

    private fun stateOf(uri: Uri, pkg: String): Int? = offMain {
        RuntimeEnvironment.getApplication().contentResolver
            .query(uri, arrayOf(Notify.STATE), "${Notify.ANDROID_PKG_NAME} = ?", arrayOf(pkg), null)!!
            .use { if (it.moveToFirst()) it.getInt(0) else null }
    }

    @Test
    fun forwardingSwitchesAreStoredReadAndTurnedOffThroughTheProvider() {
        val app = RuntimeEnvironment.getApplication()
        val authority = app.packageName + ".NotificationProvider"
        Robolectric.setupContentProvider(NotificationProvider::class.java, authority)
        val uri = Uri.parse("content://$authority/notifications")
        val resolver = app.contentResolver

        val chat = offMain { resolver.insert(uri, appSwitch("com.example.chat", "Chat", 1)) }!!
        offMain { resolver.insert(uri, appSwitch("com.example.mail", "Mail", 1)) }
        assertTrue(chat.toString().startsWith("$uri/"))
        assertEquals(1, stateOf(uri, "com.example.chat"))

        val changed = offMain {
            resolver.update(uri, ContentValues().apply { put(Notify.STATE, 0) },
                "${Notify.ANDROID_PKG_NAME} = ?", arrayOf("com.example.chat"))
        }
        assertEquals(1, changed)
        assertEquals(0, stateOf(uri, "com.example.chat"))
        assertEquals(1, stateOf(uri, "com.example.mail"))

        // An item URI is not an insert target, and an unknown path matches nothing.
        assertNull(offMain { resolver.insert(Uri.parse("$uri/7"), appSwitch("a.b", "B", 1)) })
        assertNull(offMain { resolver.query(Uri.parse("content://$authority/other"), null, null, null, null) })
        assertEquals("vnd.android.cursor.item/$authority/notifications", resolver.getType(Uri.parse("$uri/3")))
    }

    @Test
    fun deletingOneItemUriRemovesOnlyThatRow() {
        val app = RuntimeEnvironment.getApplication()
        val authority = app.packageName + ".NotificationProvider"
        Robolectric.setupContentProvider(NotificationProvider::class.java, authority)
        val uri = Uri.parse("content://$authority/notifications")
        val resolver = app.contentResolver

        val notes = offMain { resolver.insert(uri, appSwitch("com.example.notes", "Notes", 1)) }!!
        offMain { resolver.insert(uri, appSwitch("com.example.maps", "Maps", 1)) }

        assertEquals(1, offMain { resolver.delete(notes, null, null) })
        assertNull(stateOf(uri, "com.example.notes"))
        assertEquals(1, stateOf(uri, "com.example.maps"))
    }
}
