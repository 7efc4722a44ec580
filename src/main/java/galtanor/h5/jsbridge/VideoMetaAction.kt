/*
 * Runs VideoMetaEncodeTask on a new thread, keeping the whole-file read and encoding off the
 * caller's thread.
 */
package galtanor.h5.jsbridge

import com.bytedance.sdk.bridge.model.IBridgeContext
import java.io.File

class VideoMetaAction(
    val file: File,
    val path: String,
    val bridgeContext: IBridgeContext
) : Function0<Unit> {

    override fun invoke() {
        Thread(VideoMetaEncodeTask(this)).start()
    }
}
