// Stand-in for the hybrid kit's load timing of a page.
package com.bytedance.lynx.hybrid.param

class LoadSession {
    var prepareJSBStart: Long = 0
    var prepareJSBEnd: Long = 0
}
