/*
 * Turns a save result into user-facing text. Any path result counts as success. The network error
 * code gets the common network message, an empty code gives an empty string, and any other code
 * gets a generic failure message.
 */
package com.bytedance.quasavex.share.domain

import android.content.Context
import app.bridge.callback.Result2
import com.quasavex.assistantphone.R

object ShareErrorHelper {
    fun toReadableText(saveResult: Result2, appContext: Context): String {
        return when (saveResult) {
            is Result2.PathResult -> {
                appContext.getString(R.string.omni_share_save_success)
            }

            is Result2.ErrorResult -> when (saveResult.errCode) {
                "ERROR_CODE_NETWORK_ERROR" -> {
                    appContext.getString(R.string.pico_common_network_error)
                }

                "" -> ""

                else -> appContext.getString(R.string.omni_share_save_failed)
            }
        }
    }
}
