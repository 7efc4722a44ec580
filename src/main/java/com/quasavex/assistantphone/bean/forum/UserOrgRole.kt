/*
 * Gson-mapped model of a user's organization roles, where each role entry pairs a role with its
 * organizations and each organization carries display attributes. Helpers read the first role's
 * organizations and build an alpha-prefixed color string from an organization's color and opacity.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.data.json.ApiClient

@Keep
data class UserOrgRole(
    @SerializedName("org_roles")
    val orgRoles: List<OrgRole>?,
    @SerializedName("user_id")
    val userId: String?
) {
    /**
     * Falls back to an empty list when orgRoles is null or empty, so callers never receive null.
     */
    val firstRoleOrgs get() = orgRoles?.getOrNull(0)?.orgs ?: ArrayList()

    override fun toString(): String = ApiClient.toJson(this)

    data class OrgRole(
        @SerializedName("orgs")
        val orgs: List<Org>?,
        @SerializedName("role")
        val role: Role?
    ) {

        data class Org(
            @SerializedName("create_time")
            val createTime: Long?,
            @SerializedName("org")
            val org: OrgInner?,
            @SerializedName("org_attr")
            val orgAttr: InnerColor?,
            @SerializedName("user")
            val user: User?,
            @SerializedName("user_count")
            val userCount: Long?
        ) {
            val name get() = org?.name.orEmpty()
            // 此config使用的颜色，带有透明度 #FFFF0000
            val mainColor get() = if (orgAttr?.color?.getOrNull(0) == '#') {
                StringBuilder("#").also {
                    // Opacity is clamped to 0..1, scaled to 0..255 and padded to two hex digits.
                    // For example, 0.5 gives 127, which is "7f", so "#FF0000" becomes "#7fFF0000".
                    // Without an opacity the color passes through unchanged.
                    orgAttr.opacity?.let { opacity ->
                        it.append(Integer.toHexString((opacity.coerceIn(0.0, 1.0) * 255).toInt()).padStart(2, '0'))
                    }
                    // Drops the source '#' so it isn't duplicated after the inserted alpha.
                    it.append(orgAttr.color.substring(1))
                }.toString()
            } else ""

            data class OrgInner(
                @SerializedName("name")
                val name: String?,
                @SerializedName("org_id")
                val orgId: String?
            )

            data class InnerColor(
                @SerializedName("color")
                val color: String?,
                @SerializedName("opacity")
                val opacity: Double?
            )
        }
        data class Role(
            @SerializedName("acls")
            val acls: List<String>?,
            @SerializedName("name")
            val name: String?,
            @SerializedName("role_id")
            val roleId: String?
        )
    }
}
