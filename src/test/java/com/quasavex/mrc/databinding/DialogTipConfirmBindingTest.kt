package com.quasavex.mrc.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.bean.TipConfirm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogTipConfirmBindingTest {

    @Test
    fun tipConfirmTextsAreBoundAndOnlyTheNegativeButtonCancels() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BaseDialog)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_tip_confirm, null)
        val binding = DialogTipConfirmBindingImpl(null, root)
        val answers = StringBuilder()
        binding.setTipConfirm(object : TipConfirm("Leave recording?", "The clip is not saved", "Stay", "Leave") {
            override fun onPositive() {
                answers.append("positive;")
            }

            override fun onNegative() {
                answers.append("negative;")
            }
        })
        binding.executePendingBindings()

        assertEquals("Leave recording?", binding.titleText.text.toString())
        assertEquals("The clip is not saved", binding.contentText.text.toString())
        assertEquals("Stay", binding.negativeButton.text.toString())
        assertEquals("Leave", binding.positiveButton.text.toString())

        binding.negativeButton.performClick()
        binding.positiveButton.performClick()
        assertEquals("negative;positive;", answers.toString())
    }
}
