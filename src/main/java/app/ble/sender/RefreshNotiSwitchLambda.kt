/*
 * Fills a JSON message requesting a refresh of the notification switch list.
 */
package app.ble.sender

import org.json.JSONObject

object RefreshNotiSwitchLambda : (JSONObject) -> Unit {
    override fun invoke(dataJson: JSONObject) {
        dataJson.put("type", "refresh")
        dataJson.put("subtype", "noti_switch_list")
    }
}
