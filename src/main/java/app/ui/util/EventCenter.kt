package app.ui.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** In-process events of the friend pages; collectors filter the ones they need. */
object EventCenter {
    private val _events = MutableSharedFlow<FriendEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<FriendEvent> = _events

    fun post(event: FriendEvent) {
        _events.tryEmit(event)
    }
}

sealed class FriendEvent {
    data class FriendRemoved(val uid: String) : FriendEvent()
}
