// Stand-in for the hybrid kit's container factory of one kit type (web or Lynx).
package com.bytedance.hybrid.common

import android.content.Context
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

interface IKitViewProvider<T : IKitView> {
    val viewType: HybridKitType

    fun createKitView(scheme: HybridSchemaParam, hybridContext: HybridContext, context: Context, cycle: IHybridKitLifeCycle?): T?

    fun createKitView(url: String, param: HybridContext, context: Context, cycle: IHybridKitLifeCycle?): T?
}
