/*
 * Listens for the next-step request and takes the next button out of loading on both error and
 * response, whatever the JSON holds.
 */
package app.sybero.sign

import app.network.JsonResponseListener
import org.json.JSONObject

class NextStepCallback(val owner: NextStepClickAction) : JsonResponseListener {
    override fun onError(json: JSONObject) {
        owner.guide.nextStepButton.resetNextButton()
    }

    override fun onResponse(json: JSONObject) {
        owner.guide.nextStepButton.resetNextButton()
    }
}
