/*
 * Room row holding one account's profile, keyed by accountId. Every other column is nullable, so a
 * profile can be stored with partial data. updateProfile and updateProfileStatus change subsets of
 * these columns in place, without replacing the whole row.
 */
package friend.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile_table")
data class ProfileEntity(
        @JvmField @PrimaryKey @ColumnInfo val accountId: String,
        @JvmField val picoId: String?,
        @JvmField val nickName: String?,
        @JvmField val remark: String?,
        @JvmField val avatar: String?,
        @JvmField val gender: Int?,
        @JvmField val intro: String?,
        @JvmField val status: Int?,
        @JvmField val lastOnlineInSeconds: Long?,
        @JvmField val fromAppId: String?,
        @JvmField val sportBadge: String?
)
