/*
 * Holds UI state in a StateFlow seeded by createInitialState, plus one-off events in a buffered
 * channel exposed as a Flow. Subclasses change state through updateState and send events through
 * tryEmit.
 */
package com.quasavex.app.fundation.architecture.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class StatefulViewModel<UIState, Event>(
    application: Application
) : AndroidViewModel(application) {

    private val stateLazy = lazy { MutableStateFlow(createInitialState()) }

    val state = stateLazy.value.asStateFlow()

    /**
     * Because receiveAsFlow hands each event to only one collector, several collectors split the
     * events rather than each seeing all of them.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)

    val events = eventChannel.receiveAsFlow()

    abstract fun createInitialState(): UIState

    fun tryEmit(event: Event) {
        // The send runs in viewModelScope, so a full buffer suspends the coroutine instead of
        // dropping the event, and pending sends end when the scope is cancelled.
        viewModelScope.launch { eventChannel.send(event) }
    }

    fun updateState(block: (UIState) -> UIState) {
        // Reads the current state, passes it to block and stores the result as the new state.
        stateLazy.value.value = block(state.value)
    }
}
