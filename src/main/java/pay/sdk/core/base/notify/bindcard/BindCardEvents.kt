package pay.sdk.core.base.notify.bindcard

import app.eventbus.Event2
import org.json.JSONObject

/** Tells the bind-card flow's pages to close; isSuccess says whether a card was bound, from the page that sent it. */
class CloseBindCardEvent(val isSuccess: Boolean, val from: Int) : Event2()

/** The bind-card flow's result (as the host is told it), sent before the pages close. */
class BindCardResultEvent(val result: JSONObject?) : Event2()
