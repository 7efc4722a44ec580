package app.pay.bindcard.ui

/** What the running bind-card flow keeps for the pages it opens: its source and trade scene. */
object CacheHolder {
    /** The scene of the trade the card is bound for (0: none, bound from the card manager). */
    @JvmStatic
    var tradeScene: Int = 0

    val bindCardSource: String?
        @JvmStatic get() = BindCardLogUtils.source

    /** The page the flow was started from, sent as the source of its requests. */
    val pageName: String
        @JvmStatic get() = BindCardLogUtils.source ?: ""

    @JvmStatic
    fun currentSourceType(): Int = BindCardLogUtils.getSourceMType()
}
