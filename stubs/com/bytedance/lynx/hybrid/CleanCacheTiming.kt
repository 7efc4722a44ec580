// Stand-in for the hybrid kit's moments to drop a cached view.
package com.bytedance.lynx.hybrid

enum class CleanCacheTiming {
    WHEN_MATCH_VIEW,
    WHEN_DESTROY
}
