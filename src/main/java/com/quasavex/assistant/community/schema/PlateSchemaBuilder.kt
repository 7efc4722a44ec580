package com.quasavex.assistant.community.schema

import android.net.Uri
import app.url.BbsUrls

/**
 * Schemas of the forum's boards (plates).
 */
object PlateSchemaBuilder {
    /** The web page of the board with this category id, in the app's web view page. */
    fun buildPlateDetailSchema(categoryId: String?): String =
        "pico8641://webview_page?url=" + Uri.encode(BbsUrls.buildCategoryUrl(categoryId ?: ""))
}
