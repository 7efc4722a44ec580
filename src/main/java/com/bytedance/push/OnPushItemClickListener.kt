/*
 * Declares the callback that receives the context, URL and bundle of a clicked push item.
 */
package com.bytedance.push

import android.content.Context
import android.os.Bundle

interface OnPushItemClickListener {
    fun onClickPush(
        context: Context,
        openUrl: String,
        bundle: Bundle
    )
}
