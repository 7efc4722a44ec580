/*
 * Lazily builds the warning logged when the weakly held executor is gone.
 */
package com.bytedance.geckox.utils

internal object LostExecutorLog : () -> String {
    override fun invoke(): String = "Lose reference of GeckoBucketExecutor!"
}
