/*
 * Maps bridge names to access levels. Incoming level strings are parsed through from, so a null or
 * unknown string is stored as PUBLIC rather than rejected.
 */
package com.bytedance.sdk.xbridge.auth

import java.util.concurrent.ConcurrentHashMap

class PermissionPool {
    private val accessPool = ConcurrentHashMap<String, Access>()

    fun add(bridgeName: String, access: String?) {
        accessPool[bridgeName] = from(access)
    }

    fun getAccess(bridgeName: String): Access? {
        return accessPool[bridgeName]
    }

    /**
     * Declaration order PUBLIC, PROTECT, PRIVATE, SECURE is the ordinal order that
     * PermissionConfigNamespace compares with >=.
     */
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECT("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    companion object {
        /**
         * Both "protected" and "protect" give PROTECT. The match is exact, so null, different case
         * or unknown text gives PUBLIC.
         */
        fun from(access: String?): Access {
            return when (access) {
                "public" -> Access.PUBLIC
                "secure" -> Access.SECURE
                "protected" -> Access.PROTECT
                "protect" -> Access.PROTECT
                "private" -> Access.PRIVATE
                else -> Access.PUBLIC
            }
        }
    }
}
