/*
 * Room row holding one friend's account id, kept unique by the primary key.
 */
package friend.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "friend_table")
data class FriendEntity(
    @JvmField @PrimaryKey val friendAid: String,
)
