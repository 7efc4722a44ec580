/*
 * Share progress events passed to the share callback, each naming its target: started, finished or
 * cancelled.
 */
package com.bytedance.quasavex.sharebase

sealed class ShareResult {

    abstract val shareTo: ShareTo

    data class Start(override val shareTo: ShareTo) : ShareResult()

    data class Finish(override val shareTo: ShareTo) : ShareResult()

    data class Cancel(override val shareTo: ShareTo) : ShareResult()
}
