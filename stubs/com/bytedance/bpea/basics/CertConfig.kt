// Stand-in for the privacy SDK's certificate configs: extra settings registered for a certificate's token.
@file:JvmName("CertConfigKt")
package com.bytedance.bpea.basics

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object CertConfigs {
    val configs = ConcurrentHashMap<String, JSONObject>()
}

fun Cert.getCertConfig(): JSONObject? = certToken()?.let { CertConfigs.configs[it] }
