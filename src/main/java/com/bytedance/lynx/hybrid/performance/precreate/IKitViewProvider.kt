/*
 * Declares a callback that supplies a kit view for a context and HybridContext, or null when it
 * has none to give.
 */
package com.bytedance.lynx.hybrid.performance.precreate

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext

interface IKitViewProvider {
    fun providerKitView(context: Context, hybridContext: HybridContext): IKitView?
}
