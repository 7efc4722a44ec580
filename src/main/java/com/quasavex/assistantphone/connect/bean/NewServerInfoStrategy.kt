/*
 * Gson model holding one Boolean read from the JSON key enabled.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName

data class NewServerInfoStrategy(@SerializedName("enabled") val enabled: Boolean)
