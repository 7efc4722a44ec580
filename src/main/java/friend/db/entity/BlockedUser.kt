/*
 * Join result pairing a blocked_table row with the profile row for that account.
 */
package friend.db.entity

import androidx.room.Embedded

data class BlockedUser(
    @Embedded val blockedEntity: BlockedEntity,
    @Embedded val profileEntity: ProfileEntity
)
