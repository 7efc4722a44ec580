package app.cast.code

import android.app.Application

/**
 * Wrapper around the application context.
 */
class ApplicationHolder(
    val application: Application
) : CodeCastConfig
