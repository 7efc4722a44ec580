/*
 * Declares the host-side services the media chooser calls out to: file URIs, intents, view
 * inflation, dialogs, loading views, Glide thumbnails, routing and event reporting, plus several
 * settings and stored flags. As an IService, its implementation is supplied by the host.
 * MediaChooserImageView calls displayThumbnailWithGlide whenever it is passed an instance.
 */
package com.bytedance.mediachooser.depend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bytedance.image_engine.LoadImageListener
import com.bytedance.mediachooser.helper.LoadingViewApi
import com.bytedance.news.common.service.manager.IService

import java.io.File

import org.json.JSONObject

interface IMediaChooserDepend: IService {
  fun getMediaChooserAnim(): Int
  fun getFileUri(file: File): Uri?
  fun getCopyShelfLife(): Long
  fun getStartCropImageActivityIntent(context: Context): Intent?
  fun inflateViewByAndInflater(context: Context, resId: Int): View?
  fun getTipsDialog(activity: Activity, cancelable: Boolean, title: String?, msg:Int, posBtnTxt: Int, negBtnTxt: Int, posIcon: Drawable? = null, negIcon: Drawable? = null, neuIcon: Drawable? = null): Dialog?
  fun getImagePickerPageSize(): Int
  /**
   * Each showed-tips getter pairs with a setter below that records whether that tip has been
   * shown.
   */
  fun showedPreviewImageEditTips(): Boolean
  fun showedMediaChooserImageEditTips(): Boolean
  fun allowedMaxGifSize(): Int
  fun setShowedPreviewImageEditTips(has: Boolean)
  fun setShowedMediaChooserImageEditTips(has: Boolean)
  fun isUgcUseNewLoadingStyle(): Boolean
  fun createLoadingViewApi(): LoadingViewApi?
  fun isGlideReady(): Boolean
  /**
   * MediaChooserImageView passes its own current width and height here rather than the requested
   * size, so a view not yet laid out passes zeros.
   */
  fun displayThumbnailWithGlide(targetView: ImageView, context: Context, uri: Uri?, width: Int, height: Int, placeholder: Int?, listener: LoadImageListener?)
  fun openSmartRouter(context:Context, url: String)

  fun onUgcMultiPlatformEvent(eventName: String?, params:JSONObject?, pagePair: JSONObject?, refPair: JSONObject?)
}
