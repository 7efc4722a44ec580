/*
 * Re-runs emoji replacement on an EditText after each edit, holding the view and context weakly so
 * the watcher does not keep them alive.
 */
package app.emoji

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

class EmojiTextWatcher(editText: EditText, context: Context) : TextWatcher {

    private val editTextRef = WeakReference(editText)
    private val contextRef = WeakReference(context)

    override fun afterTextChanged(s: Editable?) {
        val editText = editTextRef.get() ?: return;
        s ?: return;
        val context = contextRef.get() ?: return;
        // Detaching during the replace keeps the whole-text replace from re-entering
        // afterTextChanged; the watcher is added back afterwards.
        editText.removeTextChangedListener(this)
        // The view's tag, which must be a String or null, supplies the emoji height in dp.
        val emojiResult = EmojiManager.getValue(context).replaceEmojis(context, s, EmojiUtils.getEmojiHeight(editText.tag as String?))
        s.replace(0, s.length, emojiResult.spannable)
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
