/*
 * Cold flow that reduces each UI state from its upstream to its showLoadingPopup flag, with no
 * buffering and no filtering.
 */
package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 Flow[AbstractWebViewModel.UiState] 转换为 Flow[Boolean]
 * 逻辑和 map 一样
 * ```
 * webViewModel.uiState.map { it.showLoadingPopup }
 * ```
 */
class MappedFlow(
    private val upstream: Flow<AbstractWebViewModel.UiState>,
) : Flow<Boolean> {
    /**
     * Each call starts a new upstream collection, and each emit suspends that collection until the
     * collector returns.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            collector.emit(value.showLoadingPopup)
        }
    }
}
