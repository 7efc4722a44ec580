// Stand-in for the hybrid kit's session of one container (its id and start url).
package com.bytedance.lynx.hybrid.base

class SessionInfo(var id: String? = null, var url: String? = null)
