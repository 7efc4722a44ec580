/*
 * Resolves, for a bridge call and its page URL, a rule listing which bridge methods that page may
 * invoke. getSecureRule strips the query from the URL and first looks in secureRulePool for a rule
 * whose methods include the call's bridge name; failing that, it hands the token to
 * createAndUpdatePermissionRule. That method Base64-decodes and AES-decrypts the token, splits it
 * into a signature and a JSON payload, verifies the signature against public keys, and then checks
 * the payload's host, paths and methods against the URL through isInfoMatch. A rule that passes is
 * cached under the query-less URL, and every failure is recorded on the call's error report model
 * and yields null.
 */
package com.bytedance.sdk.xbridge.auth.secure

import android.net.Uri
import android.util.Base64
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * 管理secureJSBToken及对应规则的类
 */
object SecureJSBPerimissionPool {
    /**
     * Built-in key, used only when the configured securePublicKeyList is null or empty; its USING
     * status is not read anywhere here.
     */
    private val RSAPublicKeyInClient = SecureJSBAuthPublicKey(
        """MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmrjnhFSv3K66fyKzNJkZ
q2Xq5sMAcRJhRVWHFzg6mxT2lymt8O27TA5wAiFlqwdDhZDDANb6jTk87nqokFT/
SOzoniGgMVauhsVdk3sVGlivrePs35o03+N7iN7ApJ4R0i8RTuSi+zidZyylFLko
R+H/guusjNxZiIhRm9g2i9/ur18dYbz/g4XoKLMsnTWBubtjAEjtzIOX6zsJqrwk
fEmHgdnokvC7xQjSnE3fWulXavwNTtabXcTIa0Rn4YQWazB56kTKel4dS5zoghys
5IvH1kqjte+Yu3qoitnph69jxXukSl08jQzY1aE1OP4misJ3zUKoZOvzHBR5iedh
QQIDAQAB
""", SecureJSBAuthPublicKeyStatus.USING
    )

    /**
     * 查找缓存或解析secureJSBToken，获取当前url对应的权限规则
     */
    fun getSecureRule(
        call: BridgeCall,
        currentUrl: String,
        secureJSBToken: String
    ): SecurePermissionRule? {
        try {
            val uri = Uri.parse(currentUrl).buildUpon().clearQuery().build()
            call.jsbSDKErrorReportModel?.putJsbExtension(
                "jsb_secure_url_marker",
                "original_url: ${currentUrl}, auth_url: $uri"
            )
            // 1.在缓存中查找匹配的规则
            if (secureRulePool.containsKey(uri.toString())) {
                val secureRule = secureRulePool[uri.toString()]
                // A cached rule is reused only if its methods contain this bridge name; otherwise
                // a non-empty token is parsed again, and a successful parse overwrites the entry
                // for this URL.
                if (secureRule?.methods?.contains(call.bridgeName) == true) {
                    call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_rule_cache", true)
                    return secureRulePool[uri.toString()]
                }
            }
            // With no usable cached rule, an empty token returns null before any decryption is
            // attempted.
            if (secureJSBToken.isEmpty()) {
                call.jsbSDKErrorReportModel?.putJsbExtension(
                    "jsb_secure_token_is_null_or_empty",
                    true
                )
                return null
            }
            // 2. 解析并缓存规则
            return createAndUpdatePermissionRule(call, uri, secureJSBToken)
        } catch (e: Exception) {
            // Catches Base64, decryption, JSON and regex-compilation exceptions thrown by the
            // nested calls, but not those raised inside the per-key loop, which are handled there.
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_create_or_update_error", e.message)
        }
        return null
    }

    /**
     * 创建或更新secureJSBToken对应的权限规则
     */
    private fun createAndUpdatePermissionRule(
        call: BridgeCall,
        uri: Uri,
        secureJSBToken: String?
    ): SecurePermissionRule? {
        val decryptToken = Base64.decode(secureJSBToken, Base64.DEFAULT)
        // Kotlin's String(ByteArray) decodes the decrypted bytes as UTF-8.
        val aesDecryptString = String(DecryptUtils.decryptAESCBC128(decryptToken))
        // limit = 2 splits only at the first '|', so the payload may itself contain '|' but the
        // signature may not; "sig|{...}" gives ["sig", "{...}"], with the signature at index 0 and
        // the signed data at index 1.
        val signatureSplit = aesDecryptString.split('|', limit = 2)
        if (signatureSplit.size != 2) {
            call.jsbSDKErrorReportModel?.putJsbExtension(
                "jsb_secure_aes_decrypt_format_error",
                "secureJSBToken: $secureJSBToken, secureTokenDecrypt:$aesDecryptString"
            )
            return null
        }
        var isVerifySuccessfully = false
        val securePublicKeyList = SecureAuthManager.getSecureJSBAuthConfig().securePublicKeyList
        //如果securePublicKeyList为空，那么只用代码内置的RSAPublicKeyInClient来校验，如果有值，那么遍历securePublicKeyList进行校验。
        if (securePublicKeyList.isNullOrEmpty()) {
            isVerifySuccessfully = DecryptUtils.verifySignature(
                RSAPublicKeyInClient.publicKey, signatureSplit[1], signatureSplit[0]
            )
        } else {
            //使用securePublicKeyList中的publicKey来进行验证
            for (item in securePublicKeyList.iterator()) {
                // Each key is tried in its own try block, so an exception on one key is recorded
                // and the loop moves on to the next.
                try {
                    val publicKey = item.publicKey
                    if (DecryptUtils.verifySignature(
                            publicKey,
                            signatureSplit[1],
                            signatureSplit[0]
                        )
                    ) {
                        //检查使用的publicKey是否已经废弃
                        //如果使用已经废弃的公钥则上报错误
                        if (item.status == SecureJSBAuthPublicKeyStatus.DEPRECATED) {
                            call.jsbSDKErrorReportModel?.putJsbExtension(
                                "jsb_secure_using_deprecated_public_key",
                                publicKey
                            )
                            call.jsbSDKErrorReportModel?.reportSecurePublicKeyStatus()
                        }
                        isVerifySuccessfully = true
                        // The first key that verifies ends the loop; later keys are not tried.
                        break
                    }
                } catch (ex: Exception) {
                    call.jsbSDKErrorReportModel?.putJsbExtension(
                        "jsb_secure_rsa_decrypt_error",
                        "secureJSBToken:" + secureJSBToken + ", publicKey:" + item + ".publicKey, error:" + ex.message
                    )
                }
            }
        }

        if (!isVerifySuccessfully) {
            call.jsbSDKErrorReportModel?.putJsbExtension(
                "jsb_secure_verify_failed",
                "securePublicKeyList: ${SecureAuthManager.getSecureJSBAuthConfig().securePublicKeyList}, aesDecryptString:$aesDecryptString"
            )
            //验签失败，打印secure_public_key_list和aesDecryptString便于定位问题
            return null
        }
        // The payload is parsed only after the signature check, so unsigned data never reaches the
        // matching step.
        val dataJson = JSONObject(signatureSplit[1])
        val jsonHost = dataJson.optJSONObject("host")
        val jsonPaths = dataJson.optJSONObject("paths")
        val jsonMethods = dataJson.optJSONArray("methods")
        val hasPathRegex = dataJson.has("pathsRegex")
        // An explicit pathsRegex wins; otherwise path regex mode is the inverse of exact, which
        // defaults to true. {} gives false, {"exact":false} gives true, and
        // {"pathsRegex":false,"exact":false} gives false.
        val pathRegex: Boolean =
            if (hasPathRegex) dataJson.optBoolean("pathsRegex", false) else !dataJson.optBoolean(
                "exact",
                true
            )
        val hostRegex = dataJson.optBoolean("hostRegex", false)
        if (jsonHost == null || jsonPaths == null) {
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_host_or_path_empty", true)
            return null
        }
        if (jsonMethods == null || jsonMethods.length() == 0) {
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_method_empty", true)
            return null
        }
        val isInfoMatch = isInfoMatch(
            uri,
            pathRegex,
            hostRegex,
            jsonHost,
            jsonPaths,
            jsonMethods,
            call
        )
        if (!isInfoMatch) {
            call.jsbSDKErrorReportModel?.putJsbExtension(
                "jsb_secure_url_match_error_data",
                signatureSplit[1]
            )
            return null
        }
        // Reached only after host, path and method all matched, so the cached rule always contains
        // the current bridge name.
        val permissionRule = SecurePermissionRule()
        val methods = ArrayList<String>()
        val jsonMethodsLength =
            jsonMethods.length()
        for (i in 0 until jsonMethodsLength) {
            // optString turns non-string entries into their text form instead of failing.
            methods.add(jsonMethods.optString(i))
        }
        permissionRule.methods = methods
        permissionRule.url = uri
        permissionRule.secureJSBToken = secureJSBToken
        permissionRule.pathRegex = pathRegex
        permissionRule.hostRegex = hostRegex
        // The rule is keyed by the query-less URL string, the same key that getSecureRule looks
        // up.
        secureRulePool[uri.toString()] = permissionRule
        return permissionRule
    }

    /**
     * Two-step lookup: jsonHost maps a host, or a host pattern, to a value that is then used as
     * the key into jsonPaths. Failures are reported as code 0 for host, 1 for path and 2 for
     * method.
     */
    private fun isInfoMatch(
        uri: Uri,
        pathRegex: Boolean,
        hostRegex: Boolean,
        jsonHost: JSONObject,
        jsonPaths: JSONObject,
        jsonMethods: JSONArray,
        call: BridgeCall
    ): Boolean {
        var hasHost = false
        var host: String? = null
        if (!hostRegex) {
            hasHost = jsonHost.has(uri.host)
            host = jsonHost.optString(
                uri.host
            )
        } else {
            // Every host key is compiled as a regex. Because there is no break, the value of the
            // last matching key in iteration order is the one kept.
            val keys = jsonHost.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val pattern = Pattern.compile(key)
                val uriHost = uri.host
                // find() accepts a match anywhere in the host, e.g. the key a\.com matches the
                // host x.a.com.
                if (uriHost != null && pattern.matcher(uriHost).find()) {
                    host = jsonHost.optString(key)
                    hasHost = true
                }
            }
        }
        if (!hasHost) {
            //host验证失败
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_url_match_error", 0)
            return false
        }
        // A host value with no path array in jsonPaths fails as a path mismatch.
        val jsonPathsArray = jsonPaths.optJSONArray(host)
        if (jsonPathsArray == null) {
            //path验证失败
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_url_match_error", 1)
            return false
        }
        var hasPath = false
        if (pathRegex) {
            val jsonPathsLength = jsonPathsArray.length()
            for (i in 0 until jsonPathsLength) {
                val jsonPathItem = jsonPathsArray.optString(i)
                val pattern = Pattern.compile(jsonPathItem)
                val path = uri.path
                // Regex paths also use find(), so "/api" matches "/v1/api/x"; the loop stops at
                // the first match.
                if (path != null && pattern.matcher(path).find()) {
                    hasPath = true
                    break
                }
            }
        } else {
            val jsonPathsLength = jsonPathsArray.length()
            for (i in 0 until jsonPathsLength) {
                val jsonPathItem = jsonPathsArray.optString(i)
                // Exact mode needs full string equality, so "/p" does not match "/p/".
                if (jsonPathItem == uri.path) {
                    hasPath = true
                }
            }
        }

        if (!hasPath) {
            //path验证失败
            call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_url_match_error", 1)
            return false
        }
        val length = jsonMethods.length()
        for (i in 0 until length) {
            // Method names are compared exactly with the call's bridge name, and the first equal
            // entry returns true.
            val jsonMethodItem = jsonMethods.getString(i)
            if (jsonMethodItem == call.bridgeName) {
                return true
            }
        }
        //方法验证失败
        call.jsbSDKErrorReportModel?.putJsbExtension("jsb_secure_url_match_error", 2)
        return false
    }

    /**
     * Concurrent map shared by every caller of this object; nothing here removes entries.
     */
    private val secureRulePool = ConcurrentHashMap<String, SecurePermissionRule>()

    /**
     * Holds a verified token's outcome. In this object, only methods is read back, by the cache
     * check in getSecureRule.
     */
    class SecurePermissionRule {
        var url: Uri? = null
        var secureJSBToken: String? = null
        var pathRegex = false
        var hostRegex = false
        var methods: ArrayList<String>? = null
    }
}
