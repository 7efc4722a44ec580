/*
 * Starts a camera photo for a bridge call. When saveToDCIM is set, it first creates a MediaStore
 * image uri named after the current millisecond time. It then launches the capture intent and
 * leaves the result to CaptureImageResultHandler, which reads this object's activity,
 * bridgeContext and compressSize.
 */
package galtanor.h5.jsbridge

import android.app.Activity
import com.bytedance.sdk.bridge.model.IBridgeContext
import media.store.MediaStoreHelper

class CaptureImageAction(
    val saveToDCIM: Boolean,
    val activity: Activity,
    val useFrontCamera: Boolean,
    val compressSize: Int,
    val bridgeContext: IBridgeContext
) : Function0<Unit> {

    override fun invoke() {
        val uri = if (saveToDCIM) {
            MediaStoreHelper.createImageUri(activity, System.currentTimeMillis().toString() + ".jpg")
        } else {
            // A null uri makes the result handler save the thumbnail bitmap that the camera
            // returns in its extras.
            null
        }
        val captureIntent = MediaHandler.buildCaptureIntent(useFrontCamera, uri, compressSize, true)
        MediaHandler.startForResult(activity, captureIntent, 3721, CaptureImageResultHandler(this, uri))
    }
}
