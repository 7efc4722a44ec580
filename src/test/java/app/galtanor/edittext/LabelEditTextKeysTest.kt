package app.galtanor.edittext

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Keys of the pay keyboard typed into a labelled field: a key replaces the selection, delete takes the character before the cursor. */
@RunWith(RobolectricTestRunner::class)
class LabelEditTextKeysTest {
    @Test
    fun keysEditAtTheSelection() {
        val field = LabelEditText(RuntimeEnvironment.getApplication())
        val keys = LabelKeyboardInputListener(field)
        field.input.setText("1234")
        field.input.setSelection(3, 1)

        keys.onInput("9")
        assertEquals("194", field.input.text.toString())

        field.input.setSelection(0)
        keys.onDelete()
        assertEquals("194", field.input.text.toString())

        field.input.setSelection(2)
        keys.onDelete()
        assertEquals("14", field.input.text.toString())
    }
}
