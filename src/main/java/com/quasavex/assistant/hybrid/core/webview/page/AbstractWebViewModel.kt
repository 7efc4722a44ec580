/*
 * Holds a web page screen's state as one immutable UiState in a StateFlow, built from the launch
 * parameters and then replaced by a copy on each change. Page status calls, page events and the
 * Settings2 setters each launch a coroutine on viewModelScope that reads the current value, copies
 * it with new fields and writes it back. Events go out on a separate SharedFlow after the matching
 * state change, and the header refresh flag has its own StateFlow.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Settings2
import app.hybrid.launch.LaunchParams
import app.utils.view.ext.parseColorOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 对网页页面的UI状态和事件进行抽象并管理
 */
class AbstractWebViewModel(
    val launchParams: LaunchParams
) : ViewModel(), Settings2 {
    /**
     * 页面主体展示状态
     */
    enum class PageState {
        Loading, Success, Failed
    }

    /**
     * 对外暴露的UI状态
     */
    data class UiState(
        val pageState: PageState = PageState.Loading,
        val containerBackground: Int = Color.WHITE,
        val swipeRefreshEnable: Boolean = true,
        val topBarAppearance: TopBarAppearance = TopBarAppearance(),
        val showLoadingPopup: Boolean = false,
    )

    data class TopBarAppearance(
        val isVisible: Boolean = true,
        val barColor: Int = Color.WHITE,
        val statusBarTextBlack: Boolean = true,
        val textColor: Int = 0xD9000000.toInt(),
        val backButtonColor: Int? = null,
        val showShare: Boolean = false,
        val pageTitle: String = "",
    )

    // 信号驱动的事件
    enum class PageEvent { Refresh, Reload, BackHome }

    /**
     * A missing background or bar color falls back to -1, which as ARGB is opaque white. The bar
     * is hidden only when hideNavBar is exactly "1", swipe refresh needs swipeRefreshEnable to be
     * true, and the popup shows only for showLoading "1".
     */
    private val _uiStateFlow = MutableStateFlow(
        UiState(
            containerBackground = launchParams.background ?: -1,
            topBarAppearance = TopBarAppearance(
                isVisible = launchParams.hideNavBar != "1",
                barColor = launchParams.topBarBackground ?: -1,
                textColor = launchParams.topBarTextColor ?: 0xD9000000.toInt(),
            ),
            swipeRefreshEnable = launchParams.swipeRefreshEnable == true,
            showLoadingPopup = when (launchParams.showLoading) {
                "1" -> true
                "0" -> false
                else -> false
            },
        )
    )
    val uiState: StateFlow<UiState> = _uiStateFlow
    /**
     * Module-internal handle on the mutable flow, so code in the module can write the state
     * directly.
     */
    internal val uiStateFlow get() = _uiStateFlow
    /**
     * With no replay, events emitted while nobody collects are lost. A slow collector gets up to
     * 10 buffered events, after which emit suspends the launching coroutine rather than dropping
     * any.
     */
    private val _eventFlow = MutableSharedFlow<PageEvent>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val events: SharedFlow<PageEvent> = _eventFlow
    private val _headerRefreshFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val headerRefresh: StateFlow<Boolean> = _headerRefreshFlow

    fun setPageStatus(newState: PageState) {
        viewModelScope.launch {
            val state = _uiStateFlow.value.copy(pageState = newState)
            _uiStateFlow.value = when {
                // Unless showLoading is "1", leaving Loading also hides the popup. For example,
                // Success with showLoading "0" clears it, while with "1" it stays until
                // showLoadingPopup(false).
                launchParams.showLoading != "1" && newState != PageState.Loading -> state.copy(showLoadingPopup = false)
                else -> state
            }
        }
    }

    fun setEvent(event: PageEvent) {
        viewModelScope.launch {
            when (event) {
                // These only put the page back to Loading and keep whatever popup flag was already
                // set.
                PageEvent.Refresh, PageEvent.BackHome -> {
                    _uiStateFlow.value =
                        _uiStateFlow.value.copy(pageState = PageState.Loading)
                }

                PageEvent.Reload -> {
                    val showLoading = when (launchParams.showLoading) {
                        "1" -> true
                        "0" -> false
                        else -> false
                    }
                    // Reload also resets the popup to what the launch parameters ask for, so a
                    // popup hidden earlier returns when showLoading is "1".
                    _uiStateFlow.value =
                        uiState.value.copy(
                            pageState = PageState.Loading,
                            showLoadingPopup = showLoading
                        )
                }
            }.also {
                // Emitted after the state write, so a collector that reads uiState on receiving
                // the event already sees Loading.
                _eventFlow.emit(event)
            }
        }
    }

    // Settings2 interface

    override var toolbarHide: Boolean
        get() = _uiStateFlow.value.showLoadingPopup
        set(value) = showLoadingPopup(value)

    override fun setSwipeRefreshEnable(enable: Boolean) {
        viewModelScope.launch {
            _uiStateFlow.value = _uiStateFlow.value.copy(swipeRefreshEnable = enable)
        }
    }

    override fun hideHeaderRefresh(hide: Boolean) {
        viewModelScope.launch {
            _headerRefreshFlow.value = hide
        }
    }

    override fun showLoadingPopup(show: Boolean) {
        viewModelScope.launch {
            _uiStateFlow.value = _uiStateFlow.value.copy(showLoadingPopup = show)
        }
    }

    override fun setTopBarAppearance(
        bkgColor: String?,
        textColor: String?,
        title: String?,
        visible: Boolean?,
        setBackButtonColor: String?,
        statusBarStyle: Int?
    ) {
        viewModelScope.launch {
            val topBarAppearance = _uiStateFlow.value.topBarAppearance
            // An argument whose parse gives null keeps its earlier value, except
            // statusBarTextBlack, which is rebuilt on every call: true for null or 1, and false
            // for any other style such as 0 or 2.
            val newTopBar = topBarAppearance.copy(
                isVisible = visible ?: topBarAppearance.isVisible,
                barColor = bkgColor.parseColorOrNull() ?: topBarAppearance.barColor,
                statusBarTextBlack = statusBarStyle == null || statusBarStyle == 1,
                textColor = textColor.parseColorOrNull() ?: topBarAppearance.textColor,
                backButtonColor = setBackButtonColor.parseColorOrNull()
                    ?: topBarAppearance.backButtonColor,
                pageTitle = title ?: topBarAppearance.pageTitle,
            )
            _uiStateFlow.value = _uiStateFlow.value.copy(topBarAppearance = newTopBar)
        }
    }

}
