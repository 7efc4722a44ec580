/*
 * Holds one shared page-load trace labeled ForumProfileActivity, created on first access.
 */
package app.forum.admin

import com.bytedance.apm.trace.PageLoadTrace

object ProfilePageTrace {

    val trace = PageLoadTrace("ForumProfileActivity")
}
