/*
 * A shared Uri callback that ignores its argument, for callers wanting no reaction.
 */
package app.media.util

import android.net.Uri

internal object UriNoopCallback : (Uri) -> Unit {
    override fun invoke(p1: Uri) = Unit
}
