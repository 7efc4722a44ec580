// Stand-in for the xbridge SDK's toast request: the context to show it from, the text and how long (ms) to show it.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context

class ToastBuilder(val context: Context, val message: String?, val duration: Int? = null)
