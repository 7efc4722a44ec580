/*
 * Gson-mapped config holding one H5 URL; the initializer value remains when the JSON omits the
 * field.
 */
package com.quasavex.assistantphone.base.bean.v2

import com.google.gson.annotations.SerializedName

class InviteCodeFissionBean {
  @SerializedName("fission_h5_url")
  var fissionH5Url: String = "https://sns.host.example/fission_h5/"
}
