package friend.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only accountId is required; every other column may be NULL. Status and lastOnlineInSeconds are
 * also changed in place by FriendDao.updateProfileStatus.
 */
@Entity(tableName = "profile_table")
data class ProfileEntity(
        @PrimaryKey @ColumnInfo val accountId: String,
        val picoId: String?,
        val nickName: String?,
        val remark: String?,
        val avatar: String?,
        val gender: Int?,
        val intro: String?,
        val status: Int?,
        val lastOnlineInSeconds: Long?,
        val fromAppId: String?,
        val sportBadge: String?
)
