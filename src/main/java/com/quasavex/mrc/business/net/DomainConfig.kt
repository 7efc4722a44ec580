package com.quasavex.mrc.business.net

/**
 * Which service the MRC pages ask: the overseas one or the domestic one, and the CMS host the
 * requests go to.
 */
object DomainConfig {
    var isOverseas = false
        private set

    /** Base URL of the CMS, e.g. "https://cms.example.com"; set by the app at start. */
    @JvmStatic
    var host: String = ""

    @JvmStatic
    fun setDomain(overseas: Boolean) {
        isOverseas = overseas
    }
}
