/*
 * Carries one checklist row: its text, its icon, the permission it stands for and a mutable
 * granted flag.
 */
package telnoto.permission

class PermissionCheckModel(
    val title: String,
    val description: String,
    val iconRes: Int,
    val targetPermission: PermissionType
) {

    /**
     * Starts false on every instance and can be changed freely after construction.
     */
    var granted = false

    /**
     * Equality and hashCode both leave out granted; equal items hash alike whatever their
     * granted flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val data = other as? PermissionCheckModel ?: return false
        // The as? cast also accepts subclasses, so this exact-class check keeps a subclass
        // instance from comparing equal to a base instance.
        if (this::class != data::class) {
            return false
        }
        return if (title != data.title ||
            description != data.description ||
            iconRes != data.iconRes ||
            targetPermission != data.targetPermission
        ) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return (
            ((title.hashCode() * 31 +
                description.hashCode()) * 31 +
                iconRes.hashCode()) * 31 +
                targetPermission.hashCode()
            )
    }
}
