/*
 * Defines a consumer that takes a PrivacyEvent in handleEvent and reports through stage() which
 * step of event processing it runs at. The stage values are plain Int constants, and the
 * source-only IntDef annotation lets lint flag any other value returned from stage().
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.IntDef

interface EventHandler {

    fun handleEvent(event: PrivacyEvent): Unit

    @Stage
    fun stage(): Int

    /**
     * Event handling stages in a [PrivacyEvent] processing flow
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        STAGE_BEFORE_INTERCEPT,
        STAGE_AFTER_INTERCEPT,
        STAGE_END_INTERCEPT,
        STAGE_BEFORE_INVOKE,
        STAGE_AFTER_INVOKE,
        STAGE_BEFORE_REPORT,
        STAGE_COUNT
    )
    annotation class Stage

    companion object {
        const val STAGE_BEFORE_INTERCEPT: Int = 0
        const val STAGE_AFTER_INTERCEPT: Int = 1
        const val STAGE_END_INTERCEPT: Int = 2
        const val STAGE_BEFORE_INVOKE: Int = 3
        const val STAGE_AFTER_INVOKE: Int = 4
        const val STAGE_BEFORE_REPORT: Int = 5
        /**
         * One past the last real stage, so it equals the number of stages (six) and can size
         * per-stage arrays.
         */
        const val STAGE_COUNT: Int = 6
    }
}
