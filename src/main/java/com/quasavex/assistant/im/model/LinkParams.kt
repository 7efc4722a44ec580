/*
 * Carries an intent's type, action and data, each of them nullable.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class LinkParams(
    val intent_type: String?,
    val intent_action: String?,
    val intent_data: String?,
) {
}
