/*
 * Fallback provider that keeps all of ISparkProvider's defaults without overriding any.
 */
package com.bytedance.hybrid.spark

object DefaultSparkProvider : ISparkProvider
