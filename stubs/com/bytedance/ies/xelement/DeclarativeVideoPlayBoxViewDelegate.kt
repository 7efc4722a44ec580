// Stand-in for the Lynx element library's declarative video view API: the props and commands a video element hands to its view.
package com.bytedance.ies.xelement

import android.content.Context
import android.widget.RelativeLayout
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo

abstract class DeclarativeVideoPlayBoxViewDelegate(context: Context) : RelativeLayout(context) {
    abstract fun setSinglePlayer(singlePlayer: Boolean)
    abstract fun onPropsUpdateOnce()
    abstract fun setSrc(src: String)
    abstract fun setVideoTag(videoTag: String?)
    abstract fun setVolume(volume: Float)
    abstract fun setInitTime(time: Int)
    abstract fun setLoop(loop: Boolean)
    abstract fun setAutoPlay(autoPlay: Boolean)
    abstract fun setAutoLifecycle(autoLifecycle: Boolean)
    abstract fun setDeviceChangeAware(deviceChangeAware: Boolean)
    abstract fun setEnablePlayListener(enablePlayListener: Boolean)
    abstract fun setMuted(mediaType: Boolean)
    abstract fun setPreload(preload: Boolean)
    abstract fun setPoster(poster: String)
    abstract fun setBorderRadius(value: FloatArray?)
    abstract fun setObjectFit(objectFit: String)
    abstract fun setRate(rate: Int)
    abstract fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>)
    abstract fun setStateChangeReporter(reporter: ((String, Map<String, Any?>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?)
    abstract fun pause()
    abstract fun performZoom()
    abstract fun performZoomOut()
    abstract fun seek(time: Int, autoPlay: Boolean)
    abstract fun getDuration(): Int
    abstract fun playReal(extraTask: (() -> Unit)? = null)

    open fun destroy() {
    }
}
