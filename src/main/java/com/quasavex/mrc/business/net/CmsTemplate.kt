package com.quasavex.mrc.business.net

/** One template of a CMS page: its name and its elements (key and value pairs). */
class CmsTemplate {
    var template: String = ""
    var data: List<CmsTemplateData>? = null
}
