/*
 * Singleton listener for the paste-aware edit text; its override discards its argument.
 */
package app.balance.banner

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText

object EmptyPasteListener : GaltaNorPasteAwareEditText.a {
    override fun a(content: String?) {
        // no-op
    }
}
