/*
 * Shares a picture sent as Base64. The image is written to a new share path, and then, on the main
 * dispatcher, it is either handed to ShareManager.shareSport or reported as a failure with code 0.
 * Share outcomes go back to the bridge caller through ShareResultCallback.
 */
package app.bridge.share

import androidx.fragment.app.FragmentActivity
import app.debug.callbacks.ComparisonHelper
import app.share.ShareManager
import com.bytedance.ies.xbridge.XBridgeMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun sharePictureByBase64(
    method: ShareContentMethod,
    activity: FragmentActivity,
    imageBase64: String,
    title: String,
    description: String,
    trackParams: JSONObject,
    callback: XBridgeMethod.Callback
) {
    val path = method.createShareImagePath(activity)
    // Writes the decoded image to the path and reports whether that worked
    val transferResult = ComparisonHelper.compare(imageBase64, path)
    // Only the branch below switches to the main dispatcher. The write above runs in the caller's
    // context.
    withContext(Dispatchers.Main) {
        if (transferResult) {
            ShareManager.ShareManagerHolder.INSTANCE.shareSport(
                activity,
                path,
                path,
                title,
                description,
                trackParams,
                ShareResultCallback(method, callback)
            )
        } else {
            method.onFailure(callback, 0, "Base64 transfer failed")
        }
    }
}
