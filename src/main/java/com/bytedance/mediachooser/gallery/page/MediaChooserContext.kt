/*
 * Defines the calls a chooser fragment makes on its host. These cover showing the bottom bar,
 * finishing or setting a result, reporting selected items and counts, original-size state, and the
 * inset preview parameters with its mode flags.
 */
package com.bytedance.mediachooser.gallery.page

import android.content.Intent
import android.os.Bundle

import com.bytedance.mediachooser.album.AlbumHelper

import org.json.JSONObject

interface MediaChooserContext {

    fun getExtJson(): JSONObject?

    //展示底部栏
    fun showBottomLayout(show: Boolean)

    fun isInsetMode(): Boolean

    fun finishActivity()

    fun finishWithAnimation()

    fun setOriginSize(targetSize: String?)

    fun isOriginOpen(): Boolean

    fun changeRecentlyTabButtonStatus(enableSelect: Boolean)

    fun onItemSelected(item: AlbumHelper.MediaInfo)

    fun refreshCommitButton(selectedTotalCount: Int)

    fun onAlbumShow()

    fun setResult(resultCode: Int, data: Intent?)

    fun useInsetPreviewParams(): Boolean

    //插入图参数
    fun getInsetPreviewParams(): Bundle?
}
