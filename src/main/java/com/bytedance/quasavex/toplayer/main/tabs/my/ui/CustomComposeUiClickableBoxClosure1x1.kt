package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.bytedance.applog.AppLog
import app.core2.UserSession

/**
 * Fills the text with the device and user identifiers and toggles its visibility.
 */
class CustomComposeUiClickableBoxClosure1x1(private val textContent: MutableState<String>, private val isTextShow: MutableState<Boolean>) : (Offset) -> Unit {
    /**
     * Every tap rewrites the text, then flips visibility, so the shown identifiers are current
     * each time it opens.
     */
    override fun invoke(p1: Offset) {
        textContent.value = "DID:${AppLog.getDid()}\nUID:${UserSession.getUserId()}"
        isTextShow.value = !isTextShow.value
    }
}
