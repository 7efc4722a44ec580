/*
 * Bridges the IM media URL request to a suspended coroutine, resuming with the audio URL on
 * success and with null on failure or a null result, only while the continuation is still active.
 */
package app.im.audio

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MediaUrlCallback(private val continuation: CancellableContinuation<String?>) : IRequestListener<GetMediaUrlInfo> {
  override fun onFailure(error: IMError?) {
    if (continuation.isActive) {
      continuation.resume(null)
    }
  }

  override fun onSuccess(result: GetMediaUrlInfo?) {
    val mediaUrlInfo = result as GetMediaUrlInfo?
    if (continuation.isActive) {
      continuation.resume(mediaUrlInfo?.audioUrl)
    }
  }
}
