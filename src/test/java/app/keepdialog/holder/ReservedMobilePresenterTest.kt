package app.keepdialog.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import com.quasavex.assistantphone.R
import galtanor.ui.input.EditableInputViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pay.ui.GaltaNorViewUtils

/** The bank's reserved mobile row of the add-card form: 3-4-4 grouping, a non-digit flags it, a paste keeps 11 digits, clear forgets a preset number. */
@RunWith(RobolectricTestRunner::class)
class ReservedMobilePresenterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun row(preset: String?) = ReservedMobilePresenter(
        LayoutInflater.from(app).inflate(R.layout.cj_pay_view_reserved_mobile_input, null),
        GaltaNorViewUtils(false, null), preset
    ).apply { bindModel(EditableInputViewHolder.InputModel("hint", "Reserved mobile")) }

    @Test
    fun typedNumberIsGroupedAndAWrongOneFlagged() {
        val row = row(null)
        row.editText.setText("13800138000")
        assertEquals("138 0013 8000", row.inputText)
        assertFalse(row.showingError)
        assertEquals("Reserved mobile", row.labelView.text.toString())

        row.editText.setText("1380a")
        assertTrue(row.showingError)
        assertEquals(app.getString(R.string.cj_pay_add_new_bank_card_input_reserved_mobile_error), row.labelView.text.toString())
    }

    @Test
    fun pasteKeepsElevenDigitsAndClearForgetsThePreset() {
        val row = row(null)
        row.editText.setText("138")
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("n", "0013-8000 9"))
        row.editText.onTextContextMenuItem(android.R.id.paste)
        assertEquals("138 0013 8000", row.inputText)

        val preset = row("13900139000")
        preset.clearIcon.performClick()
        assertEquals("", preset.inputText)
        assertNull(preset.mobileNumber)
    }
}
