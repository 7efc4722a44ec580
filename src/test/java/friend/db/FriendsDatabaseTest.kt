package friend.db

import androidx.room.Room
import com.quasavex.assistant.friend.db.FriendsDatabase
import friend.db.entity.BlockedEntity
import friend.db.entity.FriendEntity
import friend.db.entity.ProfileEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FriendsDatabaseTest {
    private fun profile(id: String, name: String) =
        ProfileEntity(id, "pico$id", name, null, null, 1, null, 0, 0L, null, null)

    @Test
    fun friendsJoinTheirProfilesAndBlockingMovesAUserToTheBlockedList() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FriendsDatabase::class.java).build()
        val dao = db.friendDao()
        dao.insertProfiles(listOf(profile("1", "Ann"), profile("2", "Bob"), profile("3", "Cid")))
        dao.insertFriendEntities(listOf(FriendEntity("1"), FriendEntity("2")))
        assertEquals(listOf("Ann", "Bob"), dao.getFriends().first().mapNotNull { it.profileEntity.nickName }.sorted())

        dao.deleteFriendEntities(listOf(FriendEntity("2")))
        dao.insertBlockedEntities(listOf(BlockedEntity("2")))
        assertEquals(listOf("1"), dao.getFriends().first().map { it.friendEntity.friendAid })
        assertEquals(listOf("Bob"), dao.getBlockedUsers().first().map { it.profileEntity.nickName })

        assertEquals(1, dao.updateProfileStatus("1", 2, 99L))
        assertEquals(99L, dao.getProfileById("1").lastOnlineInSeconds)
        assertEquals(0, dao.updateProfileStatus("9", 2, 99L))

        assertEquals(1, dao.clearBlockedEntities())
        assertTrue(dao.getBlockedUsers().first().isEmpty())
        db.close()
    }
}
