/*
 * Runnable that fetches one bitmap for a BitmapCallback, trying the ImageLoader's disk cache first
 * and then its network loader, and delivers the result on the main thread. Every use of the
 * listener casts it to BankIconLoader. When the network load fails, it calls no callback; instead
 * it puts a default 16 dp icon span into the holder's label text at the character index carried in
 * tag, and reports a failure event.
 */
package d.a.a.b.image

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import app.tracking.GaltaNorCallBackCenter
import pay.ui.DrawableSpan
import app.anim.ToastUtils2
import app.keepdialog.holder.BankIconLoader
import com.quasavex.assistantphone.R
import org.json.JSONObject

class LoadTask(
    private val imageLoader: ImageLoader,
    private var resultHolder: Bitmap?,
    private val url: String,
    private val listener: ImageLoader.BitmapCallback?,
    private val tag: String
) : Runnable {

    override fun run() {
        // The memory cache is not consulted here; run starts at the disk tier.
        resultHolder = imageLoader.diskCache.getBitmap(url)
        val fromDisk: Bitmap? = resultHolder
        if (fromDisk != null && !fromDisk.isRecycled) {
            imageLoader.memoryCache.putBitmap(url, fromDisk)
            Handler(Looper.getMainLooper()).post {
                if (listener != null) {
                    (listener as BankIconLoader).onLoaded(resultHolder, tag)
                }
            }
        } else {
            imageLoader.networkLoader.load(url, object : NetworkImageLoader.ResultCallback {
                override fun onResult(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        // Cache writes go through the loader's worker handler, so they are
                        // serialized with its other disk work.
                        imageLoader.handler.post {
                            imageLoader.memoryCache.putBitmap(url, bitmap)
                            imageLoader.diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                if (listener != null) {
                                    (listener as BankIconLoader).onLoaded(bitmap, tag)
                                }
                            }
                        }
                    } else {
                        // put the default icon at the position given by the tag
                        Handler(Looper.getMainLooper()).post {
                            if (listener != null) {
                                val image = listener as BankIconLoader
                                val d = image.holder.context.resources.getDrawable(R.drawable.cj_pay_quick_bind_item_icon_default)
                                d.setBounds(0, 0, ToastUtils2.dp(image.holder.context, 16f), ToastUtils2.dp(image.holder.context, 16f))
                                val span = DrawableSpan(d)
                                // tag must parse as an integer. For tag "3" the span covers the
                                // range 3 to 4, so the icon is attached to that single character.
                                val numberTag = tag.toInt()
                                image.holder.defaultText.setSpan(span, numberTag, numberTag + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                image.holder.labelView.text = image.holder.defaultText
                            }
                        }

                        val params = JSONObject()
                        params.put("url", url)
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", params)
                    }
                }
            })
        }
    }
}
