package app.core.phone.feature.model.state

import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel

/**
 * The BLE connect screen's state once the user stops a connect: not connecting, no error.
 */
object CancelState : (BleConnectViewModel.UiState) -> BleConnectViewModel.UiState {
    override fun invoke(state: BleConnectViewModel.UiState) = state.copy(isConnecting = false)
}
