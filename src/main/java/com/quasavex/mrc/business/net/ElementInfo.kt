package com.quasavex.mrc.business.net

/** The value of a CMS template element. */
class ElementInfo {
    var value: String? = null
}
