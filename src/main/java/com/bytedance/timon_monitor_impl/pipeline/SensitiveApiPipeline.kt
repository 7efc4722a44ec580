/*
 * Declares SensitiveApiPipeline, a named TimonPipeline adding no behaviour of its own.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.timonbase.pipeline.TimonPipeline

object SensitiveApiPipeline : TimonPipeline("SensitiveApiPipeline")
