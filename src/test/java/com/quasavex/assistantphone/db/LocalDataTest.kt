package com.quasavex.assistantphone.db

import com.quasavex.assistantphone.bean.EcChannelMessage
import com.quasavex.assistantphone.bean.FriendBean
import com.quasavex.assistantphone.bean.NewFriendBean
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    private fun friend(selfId: String, userId: String, time: Long) = FriendModel().apply {
        this.selfId = selfId
        this.userId = userId
        nickname = "n$userId"
        valid = true
        unread = 2
        this.time = time
    }

    @Test
    fun friendsAreStoredPerAccountAndReadBackNewestFirst() {
        assertTrue(friend("me", "a", 1L).save())
        assertTrue(friend("me", "b", 3L).save())
        assertTrue(friend("other", "c", 2L).save())

        val mine = Select().from(FriendModel::class.java)
            .where(FriendModel_Table.selfId.eq("me"), FriendModel_Table.valid.`is`(true))
            .orderBy(OrderBy.fromProperty(FriendModel_Table.time).descending())
            .queryList()
        assertEquals(listOf("b", "a"), mine.map { FriendBean.getFriend(it).userId })

        // save() on a stored key rewrites the row instead of adding one
        val b = mine[0].apply { nickname = "Bee"; valid = false }
        assertTrue(b.save())
        val again = Select().from(FriendModel::class.java).where(FriendModel_Table.userId.eq("b")).querySingle()
        assertEquals("Bee", again.nickname)
        assertFalse(again.valid)
        assertEquals(3, Select().from(FriendModel::class.java).queryList().size)

        assertTrue(again.delete())
        assertNull(Select().from(FriendModel::class.java).where(FriendModel_Table.userId.eq("b")).querySingle())
    }

    @Test
    fun aFriendRequestIsKeyedOnTheUserSoTheLaterAccountWins() {
        NewFriendModel().apply { selfId = "me"; userId = "u1"; unread = true; time = 5L }.save()
        NewFriendModel().apply { selfId = "you"; userId = "u1"; unread = false; time = 6L }.save()

        val rows = Select().from(NewFriendModel::class.java).queryList()
        assertEquals(1, rows.size)
        val bean = NewFriendBean.getFriend(rows[0])
        assertEquals(6L, bean.time)
        assertTrue(Select().from(NewFriendModel::class.java)
            .where(NewFriendModel_Table.selfId.eq("me")).queryList().isEmpty())
        assertTrue(Select().from(NewFriendModel::class.java)
            .where(NewFriendModel_Table.unread.`is`(true)).queryList().isEmpty())
    }

    @Test
    fun roomMessagesGetGeneratedIdsAndPageByTime() {
        val saved = (1..5).map { i ->
            RoomMsgModel().apply { roomId = "r"; userId = "u$i"; content = "m$i"; type = 1; time = i * 10L }
                .also { assertTrue(it.save()) }
        }
        assertEquals((1..5).toList(), saved.map { it.count })

        val page = Select().from(RoomMsgModel::class.java)
            .orderBy(OrderBy.fromProperty(RoomMsgModel_Table.time).descending())
            .limit(2).offset(1).queryList()
            .map { EcChannelMessage.getMessage(it) }
        assertEquals(listOf("m4", "m3"), page.map { it.content })
        assertEquals("r", page[0].roomId)

        saved[0].nickname = "changed"
        assertTrue(saved[0].update())
        assertEquals("changed", Select().from(RoomMsgModel::class.java)
            .where(RoomMsgModel_Table.count.eq(1)).querySingle().nickname)
    }
}
