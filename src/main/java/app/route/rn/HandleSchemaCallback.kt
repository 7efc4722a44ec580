/*
 * Passes each received uri to the shared uri service's handleSchema and reports its success to the
 * optional callback.
 */
package app.route.rn

import android.content.Context

class HandleSchemaCallback(
    private val context: Context,
    private val callback: ((Boolean) -> Unit)?
) : UriCallback {

    override fun onUri(uri: String) {
        val success = RNRoutePath.uriService.handleSchema(context, uri)
        callback?.invoke(success)
    }

}
