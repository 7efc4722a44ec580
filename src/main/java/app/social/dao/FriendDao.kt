/*
 * Room data-access interface over three tables: friend_table and blocked_table hold only account
 * ids, while profile_table holds the details for each account. Writers insert or delete id rows
 * and insert or patch profiles. Readers either fetch rows once through suspend calls or observe
 * Flows, which Room re-emits when the queried tables change. The two join queries pair each friend
 * or blocked id with its profile, so an id whose profile row is missing is left out of those
 * results.
 */
package app.social.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import friend.db.entity.BlockedEntity
import friend.db.entity.BlockedUser
import friend.db.entity.FriendEntity
import friend.db.entity.FriendUser
import friend.db.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FriendDao {
    @Query("SELECT * FROM friend_table")
    suspend fun getFriendEntities(): List<FriendEntity>

    /**
     * REPLACE overwrites any row with the same blockedAid, so inserting an id that is already
     * blocked is not an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlockedEntities(blockedList: List<BlockedEntity>): List<Long>

    @Query("SELECT * FROM profile_table")
    fun getProfilesFlow(): Flow<List<ProfileEntity>>

    /**
     * Touches only the presence columns and returns the number of rows updated, which is 0 when no
     * profile has this accountId.
     */
    @Query("UPDATE profile_table SET status=:status,lastOnlineInSeconds=:lastOnlineInSeconds WHERE accountId = :aid")
    suspend fun updateProfileStatus(aid: String, status: Int, lastOnlineInSeconds: Long): Int

    @Delete
    suspend fun deleteFriendEntities(friendList: List<FriendEntity>): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfiles(entities: List<ProfileEntity>): List<Long>

    @Query("SELECT * FROM profile_table WHERE accountId =:accountId")
    suspend fun getProfileById(accountId: String): ProfileEntity

    @Transaction
    @Query("SELECT blocked_table.*, profile_table.* FROM blocked_table INNER JOIN profile_table ON blocked_table.blockedAid = profile_table.accountId")
    fun getBlockedUsers(): Flow<List<BlockedUser>>

    @Transaction
    @Query("SELECT friend_table.*, profile_table.* FROM friend_table INNER JOIN profile_table ON friend_table.friendAid = profile_table.accountId")
    fun getFriends(): Flow<List<FriendUser>>

    /**
     * All three columns are written together, so a null argument stores NULL in its column instead
     * of keeping the old value.
     */
    @Query("UPDATE profile_table SET nickName=:nickName,avatar=:avatar,gender=:gender WHERE accountId = :aid")
    suspend fun updateProfile(aid: String, nickName: String?, avatar: String?, gender: Int?): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFriendEntities(friends: List<FriendEntity>): List<Long>

    @Delete
    suspend fun deleteBlockedEntities(blockedList: List<BlockedEntity>): Int

    @Query("SELECT * FROM blocked_table")
    suspend fun getBlockedEntities(): List<BlockedEntity>

    /**
     * WHERE 1 = 1 matches every row, so this empties the blocked list and returns how many rows
     * were deleted.
     */
    @Transaction
    @Query("DELETE FROM blocked_table WHERE 1 = 1")
    suspend fun clearBlockedEntities():Int
}
