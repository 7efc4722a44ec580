/*
 * Fills a JSON message removing the notification identified by the given key.
 */
package app.ble.sender

import org.json.JSONObject

class RemoveNotiLambda(
    private val key: String
) : (JSONObject) -> Unit {

    override fun invoke(dataJson: JSONObject) {
        dataJson.put("type", "noti")
        dataJson.put("op", "remove")
        dataJson.put("key", key)
    }
}
