package com.quasavex.mrc.business.net

/** One element of a CMS template: its key and its value. */
class CmsTemplateData {
    var element_key: String? = null
    var element_info: ElementInfo? = null
}
