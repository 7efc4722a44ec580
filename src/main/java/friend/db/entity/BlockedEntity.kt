/*
 * Room row marking one account id as blocked; the primary key keeps each id unique.
 */
package friend.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_table")
data class BlockedEntity(
    @JvmField @PrimaryKey val blockedAid: String
)
