/*
 * Optional debug hooks: both methods return null unless an implementation overrides them, so
 * callers must handle absence.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.api.IDebugInfoClickListener
import com.bytedance.hybrid.spark.api.IResourceInfoHandler

interface ISparkDebugProvider {

    fun provideResourceInfoHandlerProvider(): IResourceInfoHandler? = null

    fun provideDebugInfoClickListenerProvider(): IDebugInfoClickListener? = null

}
