/*
 * Takes the cast SDK's app-log events and only writes each event name and its JSON parameters to
 * the info log; nothing is reported elsewhere.
 */
package mirror.casting.helper

import com.zaltatro.cast.common.api.IMonitor
import com.bytedance.android.standard.tools.logging.Logger
import org.json.JSONObject

class CastMonitorAdapter : IMonitor{
    override fun onAppLogEvent(eventName: String, params: JSONObject) {
        Logger.i("TelnoToHelper", "eventName: $eventName, params: $params")
    }
}
