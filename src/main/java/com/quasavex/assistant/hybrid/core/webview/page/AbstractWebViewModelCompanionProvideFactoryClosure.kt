/*
 * Builds an AbstractWebViewModel from the captured launch parameters whatever class is requested,
 * and casts it unchecked to that type.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.hybrid.launch.LaunchParams

class AbstractWebViewModelCompanionProvideFactoryClosure(private val launchParams: LaunchParams) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AbstractWebViewModel(launchParams) as T
    }

}
