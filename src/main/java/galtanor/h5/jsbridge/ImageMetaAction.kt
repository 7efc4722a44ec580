/*
 * Runs ImageMetaEncodeTask on a new thread, so that decoding, compressing and encoding stay off
 * the caller's thread.
 */
package galtanor.h5.jsbridge

import com.bytedance.sdk.bridge.model.IBridgeContext
import java.io.File

class ImageMetaAction(
    val path: String,
    val compressSize: Int,
    val file: File,
    val bridgeContext: IBridgeContext
) : Function0<Unit> {

    override fun invoke() {
        Thread(ImageMetaEncodeTask(this)).start()
    }
}
