/*
 * Builds a version-compatibility record from a CMS template's element list by copying each known
 * element_key's value into the matching field. It returns null when the list is null or empty, and
 * toString() serializes the record to JSON through ApiClient.
 */
package com.quasavex.mrc.business.bean

import com.quasavex.mrc.business.net.CmsTemplate
import app.data.json.ApiClient

class VersionCompatible {
  var phone_ios: String? = null
  var phone_android: String? = null
  var mrc_hadset_cli: String? = null
  var mrc_hadset_ser: String? = null

  override fun toString(): String {
    return ApiClient.toJson(this)
  }

  companion object {
    fun parse(template: CmsTemplate): VersionCompatible? {
      val data = template.data
      if (data.isNullOrEmpty()) {
        return null
      }
      val result = VersionCompatible()
      data.forEach {
        val key = it.element_key
        val value = it.element_info?.value
        // Elements with a null key are skipped, unknown keys change nothing, and a repeated key
        // keeps its last value.
        when (key ?: return@forEach) {
          "phone_ios" -> result.phone_ios = value
          "phone_android" -> result.phone_android = value
          "mrc_hadset_cli" -> result.mrc_hadset_cli = value
          "mrc_hadset_ser" -> result.mrc_hadset_ser = value
        }
      }
      return result
    }
  }
}
