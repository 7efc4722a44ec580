/*
 * Holds the label strings used for action tracking, grouped by the level number in their names,
 * and the global delegate that receives startEvent and endEvent calls with those labels.
 */
package com.bytedance.mediachooser.track

val LABEL1_IMG = "图片"

val LABEL2_CHOOSER = "图片选择页"
val LABEL2_PREVIEW = "图片预览页"
val LABEL2_EDIT = "图片编辑"

val LABEL3_ALBUM = "手机相册"
val LABEL3_INSET_ALBUM = "半屏相册"
val LABEL3_LEGAL_IMAGE = "免费图库"
val LABEL3_MATERAIL = "素材库"
val LABEL3_CONTENT_IMAGE = "文中图片"
val LABEL3_ENTER = "进入"
val LABEL3_SELECT = "选择"
val LABEL3_DELETE = "删除"
val LABEL3_EXIT = "退出"
val LABEL3_CROP = "裁剪"
val LABEL3_FILTER = "滤镜"
val LABEL3_STICK = "贴纸"
val LABEL3_PAINT = "画笔"
val LABEL3_TEXT = "文字"
val LABEL3_MOSAIC = "马赛克"
val LABEL3_UNDO = "undo"
val LABEL3_REDO = "redo"

val LABEL4_ENTER = "进入"
val LABEL4_SELECT_DONE = "选中"
val LABEL4_CANCEL = "取消"
val LABEL4_DONE = "完成"
val LABEL4_GIVE_UP = "放弃"
val LABEL4_NO_CHANGE = "未变更"

@JvmField
var actionTrackDelegateInstance: IActionTrackDelegate = object : IActionTrackDelegate {

    override fun startEvent(label1List: List<String>?, label2Map: Map<String, String>?, content: String) {

    }

    override fun endEvent(
        label1List: List<String>?,
        label2Map: Map<String, String>?,
        content: String,
        paramString1: String?,
        paramString2: String?
    ) {

    }

}
