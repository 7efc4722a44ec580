package com.quasavex.assistantphone.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore] for its view model lookup.
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Returns the activity's live store on each call, so lookups share the activity-scoped view
     * models.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
