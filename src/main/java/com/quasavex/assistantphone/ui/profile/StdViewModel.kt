/*
 * Base view model with a buffered event channel; each event sent to eventChannel reaches only one
 * collector of eventFlow.
 */
package com.quasavex.assistantphone.ui.profile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

abstract class StdViewModel<UiState, Event> : ViewModel() {
    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()
}
