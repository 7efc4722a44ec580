/*
 * Opens the system picker on external images and leaves the result to ImagePickResultHandler,
 * which reads this object's activity, bridgeContext and compressSize.
 */
package galtanor.h5.jsbridge

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.bytedance.sdk.bridge.model.IBridgeContext

class PickImageAction(
    val activity: Activity,
    val bridgeContext: IBridgeContext,
    val compressSize: Int
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        MediaHandler.startForResult(activity, intent, 9981, ImagePickResultHandler(this))
    }
}
