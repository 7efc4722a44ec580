// Stand-in for the VR video element's play states (its library's enum, not in the tree).
package com.bytedance.xelement.video.vr

enum class LynxVideoState {
    INIT, CREATE, READY, PLAYING, STOP, DESTROY
}
