/*
 * Callback that receives a single route uri as a string.
 */
package app.route.rn

interface UriCallback {

    fun onUri(uri: String)

}
