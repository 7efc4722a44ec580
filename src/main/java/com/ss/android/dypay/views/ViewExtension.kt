package com.ss.android.dypay.views

class ViewExtension {

    companion object {
        const val DEFAULT_INTERVAL = 500L
        /**
         * Process-wide flag shared by all debounced views.
         */
        var enabled = true

        // Re-enables clicks once the debounce interval has passed
        val ENABLE_AGAIN: Runnable = Runnable { enabled = true }
    }
}
