/*
 * Holds two mutable settings: the custom layout flag starts off, and cleanCacheTiming starts at
 * WHEN_MATCH_VIEW.
 */
package com.bytedance.lynx.hybrid

class HybridConfigInfo {
  var useSparkViewCustomLayout = false
  var cleanCacheTiming = CleanCacheTiming.WHEN_MATCH_VIEW
}
