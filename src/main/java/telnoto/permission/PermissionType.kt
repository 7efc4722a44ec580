/*
 * Maps each of the two permission kinds to its Android manifest permission string and a flag read
 * through isBlock().
 */
package telnoto.permission

enum class PermissionType(
    private val isBlock: Boolean,
    private val rawPermission: String
) {

    AUDIO(
        true, "android.permission.RECORD_AUDIO"
    ),

    NOTIFICATION(
        false, "android.permission.POST_NOTIFICATIONS"
    )

    ;

    fun isBlock(): Boolean {
        return isBlock
    }

    fun getRawPermission(): String {
        return rawPermission
    }

}
