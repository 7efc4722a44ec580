package com.quasavex.assistantphone.usercenter.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SetPasswordFragmentTest {
    private lateinit var fragment: SetPasswordFragment
    private lateinit var root: View

    @Before
    fun setUp() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = 0x7f0f4321 }
        host.setContentView(container)
        fragment = SetPasswordFragment()
        host.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        root = fragment.requireView()
    }

    private fun submit(top: String, bottom: String): TextView {
        root.findViewById<EditText>(R.id.et_password_top).setText(top)
        root.findViewById<EditText>(R.id.et_password_bottom).setText(bottom)
        root.findViewById<View>(R.id.btn_password_login).performClick()
        ShadowLooper.idleMainLooper()
        return root.findViewById(R.id.tv_error_tip)
    }

    @Test
    fun loginButtonIsEnabledOnlyWhenBothFieldsHoldMoreThanSpaces() {
        val button = root.findViewById<View>(R.id.btn_password_login)
        root.findViewById<EditText>(R.id.et_password_top).setText("Abcdefg1")
        root.findViewById<EditText>(R.id.et_password_bottom).setText("   ")
        assertFalse(button.isEnabled)
        root.findViewById<EditText>(R.id.et_password_bottom).setText("Abcdefg1")
        assertTrue(button.isEnabled)
    }

    @Test
    fun differentPasswordsAreRefused() {
        val tip = submit("Abcdefg1", "Abcdefg2")
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("两次密码输入不一致，请重新输入", tip.text.toString())
    }

    @Test
    fun passwordBreakingTheRuleShowsTheLengthError() {
        for (weak in listOf("Abc1", "abcdefg1", "ABCDEFG1", "Abcdefgh", "Abcdefghijklmnopqrs12")) {
            val tip = submit(weak, weak)
            assertEquals(weak, "密码长度 8-20 位，必须含大小写字母和数字", tip.text.toString())
        }
    }
}
