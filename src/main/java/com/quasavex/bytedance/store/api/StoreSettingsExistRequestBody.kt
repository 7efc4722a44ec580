/*
 * Request body for the store-settings existence check; @Keep stops shrinking from renaming its
 * fields.
 */
package com.quasavex.bytedance.store.api

import androidx.annotation.Keep

@Keep
data class StoreSettingsExistRequestBody(
    val user_id: Long,
    val vr_device_id: Long
)
