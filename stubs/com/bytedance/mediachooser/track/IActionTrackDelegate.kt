// Stand-in for the media chooser SDK's action tracking hook: the app may assign an implementation that reports the chooser's labelled events.
package com.bytedance.mediachooser.track

interface IActionTrackDelegate {
    fun startEvent(label1List: List<String>?, label2Map: Map<String, String>?, content: String)

    fun endEvent(
        label1List: List<String>?,
        label2Map: Map<String, String>? = null,
        actionName: String = "",
        paramString1: String? = null,
        paramString2: String? = null
    )
}
