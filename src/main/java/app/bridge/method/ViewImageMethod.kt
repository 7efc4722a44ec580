/*
 * Opens the image viewer screen through the router for the "view.viewImage" bridge call. It passes
 * the image URL list, a start index and a map from each image position to itself. It answers
 * success once the route is opened, and failure with code 0 on empty input or on any throwable.
 */
package app.bridge.method

import app.data.json.ApiClient
import app.utils.getOptJsonArray
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optInt
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.router.SmartRouter

class ViewImageMethod : XCoreBridgeMethod() {

    override val name: String get() = "view.viewImage"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val imageUrls = params.getOptJsonArray("imageUrls").toString()
        // index defaults to 0 when absent and is not checked against the number of URLs.
        val index = params.optInt("index", 0)
        if (imageUrls.isEmpty()) {
            onFailure(callback, 0)
            return
        }
        try {
            // The array is turned into JSON text and parsed back into a list. A parse or cast
            // failure lands in the catch and answers failure with code 0.
            val imgUrls = ApiClient.fromJson(imageUrls, ArrayList::class.java) as ArrayList<String?>
            // Each position maps to itself, so three URLs give {0=0, 1=1, 2=2}.
            val imgRelations = HashMap<Int, Int>()
            for (i in 0 until imgUrls.size) {
                imgRelations[i] = i
            }
            SmartRouter.buildRoute(LaunchApplication.sApplication, "sslocal://assistant_local/main/activity_scan_image")
                .withParam("scan_image", imgUrls)
                .withParam("scan_image_position", index)
                .withParam("relation", imgRelations)
                .open()
            onSuccess(callback, LinkedHashMap())
        } catch (throwable: Throwable) {
            onFailure(callback, 0)
        }
    }

}
