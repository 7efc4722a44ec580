package com.quasavex.assistant.identify

import android.content.Intent
import android.view.View
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The identity check form: submit waits for both fields; a malformed name, ID number or an unread policy shows its error. */
@RunWith(RobolectricTestRunner::class)
class IdentifyActivityTest {

    @Test
    fun eachBadFieldShowsItsErrorBeforeAnythingIsSent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), IdentifyActivity::class.java).putExtra("param_token", "t-1")
        val activity = Robolectric.buildActivity(IdentifyActivity::class.java, intent).setup().get()
        val error = { activity.infoText.text.toString() }

        assertFalse(activity.submitButton.isEnabled)
        activity.nameInput.setText("Li Lei")
        assertFalse(activity.submitButton.isEnabled)
        activity.idCardInput.setText("1101")
        assertTrue(activity.submitButton.isEnabled)

        activity.submitButton.performClick()
        assertEquals(activity.getString(R.string.id_length_not_18), error())

        activity.nameInput.setText("x".repeat(31))
        assertEquals(View.INVISIBLE, activity.infoText.visibility)
        activity.submitButton.performClick()
        assertEquals(activity.getString(R.string.name_too_long), error())

        activity.nameInput.setText("Li Lei")
        activity.idCardInput.setText("11010119900307001X")
        activity.submitButton.performClick()
        assertEquals(activity.getString(R.string.need_read_policy), error())
        assertEquals(View.VISIBLE, activity.submitButton.visibility)

        activity.checkBox.performClick()
        assertEquals(R.drawable.private_policy_check_yes, activity.checkBox.backgroundResId)
    }

    @Test
    fun anIdNumberPastedTwiceIsReplacedByPastingItOverTheSelection() {
        val intent = Intent(RuntimeEnvironment.getApplication(), IdentifyActivity::class.java).putExtra("param_token", "t-1")
        val activity = Robolectric.buildActivity(IdentifyActivity::class.java, intent).setup().get()
        val id = "11010119900307001X"
        activity.nameInput.setText("Li Lei")
        activity.idCardInput.setText(id + id)

        // the user selects the whole field and pastes the number once
        activity.idCardInput.text!!.replace(0, activity.idCardInput.length(), id)
        assertEquals(id, activity.idCardInput.text.toString())
        activity.submitButton.performClick()
        assertEquals(activity.getString(R.string.need_read_policy), activity.infoText.text.toString())
    }
}
