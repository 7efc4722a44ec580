/*
 * Supplies the toast notifier, creating a single ToastDelegate on first access and reusing it
 * afterwards.
 */
package com.quasavex.assistant.ui

import app.bridge.callback.Notifier
import app.ui.toast.ToastDelegate
import com.quasavex.app.fundation.services.IUIComponentService

class UIComponentService : IUIComponentService {

    override val toaster: Notifier by lazy {
        ToastDelegate()
    }
}
