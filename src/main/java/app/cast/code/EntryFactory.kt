/*
 * Supplies the delegate's single room listener, creating and caching it on the first call. Later
 * calls return the cached one and ignore their roomId.
 */
package app.cast.code

import java.lang.ref.WeakReference

class EntryFactory(
    val owner: CodeCastDelegate
) : Function1<String, CodeCastDelegate.RoomEventListener> {

    override fun invoke(roomId: String): CodeCastDelegate.RoomEventListener {
        return owner.entry ?: owner.RoomEventListener(WeakReference(owner.host), roomId).also {
            owner.entry = it
        }
    }
}
