/*
 * Join result pairing a friend_table row with the profile row for that friend.
 */
package friend.db.entity

import androidx.room.Embedded

data class FriendUser(
    @Embedded val friendEntity: FriendEntity,
    @Embedded val profileEntity: ProfileEntity
)
