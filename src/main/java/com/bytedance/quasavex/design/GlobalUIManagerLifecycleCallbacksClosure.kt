/*
 * Compares activities by hashCode against the page recorded in GlobalUIManager.
 */
package com.bytedance.quasavex.design

import android.app.Activity

/**
 * Loading 清理方法
 * 在 Activity() 退出时清除还在显示的 Loading
 */
object GlobalUIManagerLifecycleCallbacksClosure : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // A recorded hash of 0 means no page, so it never matches. A match resets both the hash
        // and lastLoading.
        if (GlobalUIManager.loadingAtPageHash != 0 && activity.hashCode() == GlobalUIManager.loadingAtPageHash) {
            GlobalUIManager.loadingAtPageHash = 0
            GlobalUIManager.lastLoading = null
        }
    }
}
