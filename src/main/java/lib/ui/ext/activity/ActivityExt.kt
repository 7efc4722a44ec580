package lib.ui.ext.activity

import android.app.Activity
import android.net.Uri

/** Runs [block] with this activity unless it is finishing or destroyed. */
fun <T : Activity> T.runIfActivityAlive(block: (T) -> Unit) = app.utils.runIfActivityAlive(this, block)

/** This link with each of [params] added as a query parameter, e.g. the page's enter_from. */
fun String.appendLogParams(params: Map<String, String>): String =
    Uri.parse(this).buildUpon().apply { params.forEach { (key, value) -> appendQueryParameter(key, value) } }.build().toString()
