package galtanor.bankcard.activity.listener

import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bank card menu dialog swallows the first back press only; repeats and other keys reach the dialog. */
@RunWith(RobolectricTestRunner::class)
class BankCardMenuKeysTest {
    @Test
    fun firstBackPressIsConsumedRepeatsAndOtherKeysAreNot() {
        val listener = BackKeyListener(null)
        val back = KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)
        val repeat = KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)
        val enter = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)

        assertTrue(listener.onKey(null, KeyEvent.KEYCODE_BACK, back))
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_BACK, repeat))
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_ENTER, enter))
    }
}
