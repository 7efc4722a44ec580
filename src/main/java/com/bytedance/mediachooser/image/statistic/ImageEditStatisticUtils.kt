/*
 * Tracks image-editing statistics. Static flags record editor use, and two helpers read per-image
 * edit markers from JSON extras. isImageEdit answers 0 or 1 for a list of publishable images.
 * combineVEImageEditInfoBundle merges the markers of all edited album images into one Bundle of
 * string values. The flags are shared global state without synchronization, and enableCountEdited
 * and enableCountTime reset the related value before setting their switch.
 */
package com.bytedance.mediachooser.image.statistic

import android.os.Bundle
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.ugc.publishmediamodel.Image
import org.json.JSONObject

class ImageEditStatisticUtils {
    companion object {
        /**
         * 是否使用过图片编辑器
         */
        @JvmStatic
        var usedImageEditor = false
        /**
         * 是否点击过图文模板
         */
        @JvmStatic
        var clickImageTemplate = false
        /**
         * 是否进行图文编辑
         */
        @JvmStatic
        var withEdit: String = "0"
        /**
         * 是否统计「进入预览页面->发送」的停留时间
         */
        @JvmStatic
        var countEditTime = false
        // 是否进入过预览页面
        @JvmStatic
        var countEdited = false
        @JvmStatic
        var stayEditTime = 0L

        @JvmStatic
        fun enableCountEdited(enable: Boolean){
            // Resetting withEdit to "0" makes each new counting period start as unedited.
            withEdit = "0"
            countEdited = enable
        }

        @JvmStatic
        fun enableCountTime(enable: Boolean){
            // Clears the accumulated stay time so each new period measures from zero.
            stayEditTime = 0L
            countEditTime = enable
        }

        /**
         * Returns 1 as soon as any image has a true cut, words, pens or mosaic flag, or a
         * non-empty filter or sticker string. Null lists, empty lists and images without extras
         * give 0.
         */
        fun isImageEdit(mediaImageList: List<Image>?): Int{
            val list = mediaImageList ?: return 0
            if (list.isEmpty()) {
                return 0
            }
            for (image in list) {
                val json = image.extras ?: continue
                val cut = json.optBoolean("with_cut")
                val filter = json.optString("with_filter")
                val words = json.optBoolean("with_words")
                val pens = json.optBoolean("with_pens")
                val mosaic = json.optBoolean("with_mosaic")
                val sticker = json.optString("with_picturesticker")
                if(cut){
                    return 1
                }
                if (filter.isNotEmpty()) {
                    return 1
                }
                if(words){
                    return 1
                }
                if(pens){
                    return 1
                }
                if(mosaic){
                    return 1
                }
                if (sticker.isNotEmpty()) {
                    return 1
                }
            }

            return 0
        }

        /**
         * Map keys are ignored; only each value's extra JSON is read. Boolean markers are ORed
         * across images, filter names are joined with commas in map iteration order, and the
         * sticker keeps only the last non-empty value seen. Example: with two images, the first
         * having filter a and with_cut true and the second having filter b, the result is
         * with_filter "a,b", with_cut "1" and with_edit "1".
         */
        fun combineVEImageEditInfoBundle(
            veEditedImages: HashMap<Int, AlbumHelper.ImageInfo>,
            ownerKey: String, entrance: String
        ): Bundle {
            val veBundle = Bundle()
            var withCut = false
            var imageFilter = ""
            var withWords = false
            var withPens = false
            var withMosaic = false
            var sticker = ""
            for ((_, value) in veEditedImages) {
                var imageInfoJson: JSONObject
                imageInfoJson = try {
                    JSONObject(value.extra)
                } catch (ex: Exception) {
                    JSONObject()
                }
                val cutTag = imageInfoJson.optBoolean("with_cut")
                val filter = imageInfoJson.optString("with_filter")
                val wTag = imageInfoJson.optBoolean("with_words")
                val pensTag = imageInfoJson.optBoolean("with_pens")
                val mollTag = imageInfoJson.optBoolean("with_mosaic")
                val sticker0 = imageInfoJson.optString("with_picturesticker")
                if (cutTag) {
                    withCut = cutTag
                }

                if (filter.isNotEmpty()) {
                    var filterTmp = filter
                    if (imageFilter.isNotEmpty()) {
                        filterTmp = "$imageFilter,$filterTmp"
                    }
                    imageFilter = filterTmp
                }
                if (wTag) {
                    withWords = wTag
                }
                if (pensTag) {
                    withPens = pensTag
                }
                if (mollTag) {
                    withMosaic = mollTag
                }
                if (sticker0.isNotEmpty()) {
                    sticker = sticker0
                }
            }
            val isEdit = withCut || imageFilter.isNotEmpty() || withWords
                || sticker.isNotEmpty() || withMosaic || withPens
            // An empty owner key or entrance leaves that key out of the bundle entirely.
            if (ownerKey.isNotEmpty()) {
                veBundle.putString("multi_publisher_type", ownerKey)
            }
            if (entrance.isNotEmpty()) {
                veBundle.putString("entrance", entrance)
            }
            // Flags are written as "1"/"0" strings, not booleans, next to the merged filter and
            // sticker strings.
            veBundle.putString("with_edit", toIntString(isEdit))
            veBundle.putString("with_cut", toIntString(withCut))
            veBundle.putString("with_filter", imageFilter)
            veBundle.putString("with_words", toIntString(withWords))
            veBundle.putString("with_pens", toIntString(withPens))
            veBundle.putString("with_mosaic", toIntString(withMosaic))
            veBundle.putString("with_picturesticker", sticker)
            return veBundle
        }
    }
}
