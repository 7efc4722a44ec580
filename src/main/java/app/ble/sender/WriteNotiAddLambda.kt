/*
 * Fills a JSON message adding a notification with its title, content, package, app name and key;
 * the remove message sends the same key field.
 */
package app.ble.sender

import org.json.JSONObject

class WriteNotiAddLambda(
    private val title: String,
    private val content: String,
    private val pkg: String,
    private val appName: String,
    private val key: String
) : (JSONObject) -> Unit {
    override fun invoke(dataJson: JSONObject) {
        dataJson.put("type", "noti")
        dataJson.put("op", "add")
        dataJson.put("title", title)
        dataJson.put("content", content)
        dataJson.put("package", pkg)
        dataJson.put("appname", appName)
        dataJson.put("key", key)
    }
}
