/*
 * Models app card messages as a closed hierarchy: the base holds shared title, icon, content, app
 * and link fields, and each subclass adds a payload. The private constructor lets only the two
 * nested classes extend it.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
sealed class AppCardMessage private constructor(
    val cardTitle: String?,
    val cardIcon: String?,
    val cardIconDesc: String?,
    val cardContentText: String?,
    val contentImage: String?,
    val appInfo: AppInfo?,
    val linkParams: LinkParams?,
) {

    companion object

    /**
     * Here the title, content text, link params and app info are non-null, though the base stores
     * them as nullable.
     */
    @Keep
    class InviteCard(
        cardTitle: String,
        cardIcon: String?,
        cardIconDesc: String?,
        cardContentText: String,
        contentImage: String?,
        linkParams: LinkParams,
        appInfo: AppInfo,
        val activityInfo: ActivityInfo?
    ) : AppCardMessage(
        cardTitle,
        cardIcon,
        cardIconDesc,
        cardContentText,
        contentImage,
        appInfo,
        linkParams
    ) {

        companion object
    }

    /**
     * sportData is required, while sportCardStrings may be null.
     */
    @Keep
    class SportCenterCard(
        cardTitle: String,
        cardIcon: String?,
        cardIconDesc: String?,
        cardContentText: String,
        contentImage: String?,
        linkParams: LinkParams,
        appInfo: AppInfo,
        val sportData: SportCenterCardData,
        val sportCardStrings: SportCardStrings?
    ) : AppCardMessage(
        cardTitle,
        cardIcon,
        cardIconDesc,
        cardContentText,
        contentImage,
        appInfo,
        linkParams
    ) {

        companion object
    }
}
