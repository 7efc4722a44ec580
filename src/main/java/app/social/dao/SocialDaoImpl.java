/*
 * Implements FriendDao on a Room database with three tables: full profiles, friend ids and blocked
 * ids. The constructor builds the insert, delete and update statements once and shares them
 * through the fields. Each suspending method runs its work through CoroutinesRoom.execute, either
 * as a one-shot read or as a write wrapped in a transaction, and hands the result to the given
 * Continuation. getProfilesFlow, getFriends and getBlockedUsers return Flows that run their query
 * again whenever a table they list is written. getFriends and getBlockedUsers join the id tables
 * to profile_table by account id, so each entry arrives with its profile.
 */
package app.social.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import friend.db.entity.BlockedEntity;
import friend.db.entity.BlockedUser;
import friend.db.entity.FriendEntity;
import friend.db.entity.FriendUser;
import friend.db.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each method maps to one SQL statement or query. Writes go through the adapters and statements
 * held in the fields below, and reads build their query objects per call.
 */
public final class SocialDaoImpl implements FriendDao {

    /**
     * Every adapter, statement and transaction below works against this same database, so all of
     * this DAO's reads and writes share its connection pool and invalidation tracker.
     */
    public final RoomDatabase database;
    /**
     * Writes whole profile rows for insertProfiles.
     */
    public final EntityInsertionAdapter<ProfileEntity> profileInserter;
    /**
     * Writes friend ids for insertFriendEntities.
     */
    public final EntityInsertionAdapter<FriendEntity> friendInserter;
    /**
     * Writes blocked ids for insertBlockedEntities.
     */
    public final EntityInsertionAdapter<BlockedEntity> blockedInserter;
    /**
     * Deletes friend rows by friendAid for deleteFriendEntities.
     */
    public final EntityDeletionOrUpdateAdapter<FriendEntity> friendDeleter;
    /**
     * Deletes blocked rows by blockedAid for deleteBlockedEntities.
     */
    public final EntityDeletionOrUpdateAdapter<BlockedEntity> blockedDeleter;
    /**
     * Compiled UPDATE reused by updateProfileStatus. It is borrowed with acquire and must be
     * handed back with release after each call.
     */
    public final SharedSQLiteStatement profileStatusUpdater;
    /**
     * Compiled UPDATE reused by updateProfile, with the same acquire and release rule.
     */
    public final SharedSQLiteStatement profileInfoUpdater;
    /**
     * Compiled DELETE reused by clearBlockedEntities.
     */
    public final SharedSQLiteStatement blockedClearer;

    /**
     * Each anonymous adapter or statement only supplies its SQL text and, where needed, how to
     * bind an entity. Room prepares the statement when it is first acquired and reuses it on later
     * calls.
     */
    public SocialDaoImpl(RoomDatabase roomDatabase) {
        super();
        this.database = roomDatabase;
        this.profileInserter = new EntityInsertionAdapter<ProfileEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that clashes with an existing one on a primary-key or
                // unique constraint makes SQLite delete the old row and insert this one.
                // Re-inserting a profile therefore overwrites every column, including columns
                // whose field is null.
                return "INSERT OR REPLACE INTO `profile_table` (`accountId`,`picoId`,`nickName`,`remark`,`avatar`,`gender`,`intro`,`status`,`lastOnlineInSeconds`,`fromAppId`,`sportBadge`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ProfileEntity profileEntity) {
                if (profileEntity.accountId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, profileEntity.accountId);
                }
                if (profileEntity.picoId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, profileEntity.picoId);
                }
                if (profileEntity.nickName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, profileEntity.nickName);
                }
                if (profileEntity.remark == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, profileEntity.remark);
                }
                if (profileEntity.avatar == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, profileEntity.avatar);
                }
                if (profileEntity.gender == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    // gender is a boxed Integer. Its int value widens to a long for binding, and
                    // the read paths turn it back into an Integer with getInt.
                    supportSQLiteStatement.bindLong(6, profileEntity.gender.intValue());
                }
                if (profileEntity.intro == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, profileEntity.intro);
                }
                if (profileEntity.status == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, profileEntity.status.intValue());
                }
                if (profileEntity.lastOnlineInSeconds == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    // lastOnlineInSeconds is a Long and is unboxed straight into the long binding.
                    supportSQLiteStatement.bindLong(9, profileEntity.lastOnlineInSeconds);
                }
                if (profileEntity.fromAppId == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, profileEntity.fromAppId);
                }
                if (profileEntity.sportBadge == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, profileEntity.sportBadge);
                }
            }
        };
        this.friendInserter = new EntityInsertionAdapter<FriendEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // The table has one column. With OR REPLACE, an id that clashes with a uniqueness
                // constraint replaces the stored row instead of failing the batch.
                return "INSERT OR REPLACE INTO `friend_table` (`friendAid`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FriendEntity friendEntity) {
                if (friendEntity.friendAid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // A null friendAid is stored as SQL NULL.
                    supportSQLiteStatement.bindString(1, friendEntity.friendAid);
                }
            }
        };
        this.blockedInserter = new EntityInsertionAdapter<BlockedEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Same single-column insert-or-replace as the friend table, for blocked ids.
                return "INSERT OR REPLACE INTO `blocked_table` (`blockedAid`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, BlockedEntity blockedEntity) {
                if (blockedEntity.blockedAid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, blockedEntity.blockedAid);
                }
            }
        };
        // Profile deletion adapter; created but never stored or used.
        new EntityDeletionOrUpdateAdapter<ProfileEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `profile_table` WHERE `accountId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ProfileEntity profileEntity) {
                if (profileEntity.accountId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, profileEntity.accountId);
                }
            }
        };
        this.friendDeleter = new EntityDeletionOrUpdateAdapter<FriendEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Each entity binds only its friendAid. If a list holds two entities with the same
                // id, the second finds no row left and adds 0 to the count.
                return "DELETE FROM `friend_table` WHERE `friendAid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FriendEntity friendEntity) {
                if (friendEntity.friendAid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, friendEntity.friendAid);
                }
            }
        };
        this.blockedDeleter = new EntityDeletionOrUpdateAdapter<BlockedEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes by blockedAid in the same way. An id that is not stored matches nothing.
                return "DELETE FROM `blocked_table` WHERE `blockedAid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, BlockedEntity blockedEntity) {
                if (blockedEntity.blockedAid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, blockedEntity.blockedAid);
                }
            }
        };
        this.profileStatusUpdater = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 1 is status, 2 is lastOnlineInSeconds and 3 is accountId, and
                // updateProfileStatus binds them in that order. No other profile column is
                // touched.
                return "UPDATE profile_table SET status=?,lastOnlineInSeconds=? WHERE accountId = ?";
            }
        };
        this.profileInfoUpdater = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 1 is nickName, 2 is avatar, 3 is gender and 4 is accountId. Only
                // these three columns change, so remark, intro, status and the rest keep their
                // stored values.
                return "UPDATE profile_table SET nickName=?,avatar=?,gender=? WHERE accountId = ?";
            }
        };
        this.blockedClearer = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // WHERE 1 = 1 is true for every row, so this empties blocked_table.
                // executeUpdateDelete then reports how many rows were removed.
                return "DELETE FROM blocked_table WHERE 1 = 1";
            }
        };
    }

    @Override
    public Object getFriendEntities(Continuation<? super List<FriendEntity>> continuation) {
        // The query object comes from Room's pool, and 0 is its argument count because the SQL has
        // no placeholders. It must be released exactly once, which the finally below does.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM friend_table", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<FriendEntity>>() {
            @Override
            public List<FriendEntity> call() throws Exception {
                String str;
                // false means the cursor is read in place rather than first copied into memory.
                Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                try {
                    // The column index is looked up by name, and a missing column throws
                    // IllegalArgumentException.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "friendAid");
                    // The list is presized to the row count. There is no ORDER BY, so rows come in
                    // whatever order SQLite returns them. An empty table yields an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow);
                        }
                        // A NULL friendAid still produces an entry, a FriendEntity holding null.
                        arrayList.add(new FriendEntity(str));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the pooled query returned even if mapping throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertBlockedEntities(final List<BlockedEntity> list, Continuation<? super List<Long>> continuation) {
        // true runs the callable on Room's transaction executor, matching the explicit begin and
        // end inside it. No cancellation signal is passed for writes.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = SocialDaoImpl.this.blockedInserter.insertAndReturnIdsList(list);
                    // Reached only if every insert returned normally. endTransaction then commits,
                    // and it rolls back when an exception skipped this marker.
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<ProfileEntity>> getProfilesFlow() {
        // This query object is reused for every re-run of the callable, so it is released in
        // finalize instead of after each read.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM profile_table", 0);
        // false means each re-run reads without opening a transaction. The string array names the
        // tables whose writes trigger a re-run.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"profile_table"}, new Callable<List<ProfileEntity>>() {
            @Override
            public List<ProfileEntity> call() throws Exception {
                String str;
                String str2;
                String str3;
                String str4;
                Integer num;
                String str5;
                Integer num2;
                Long l;
                String str6;
                String str7;
                Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                try {
                    // Every index is found by name, so mapping does not depend on the column order
                    // of SELECT *.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "accountId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "picoId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nickName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "remark");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "gender");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "intro");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lastOnlineInSeconds");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "fromAppId");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "sportBadge");
                    // An empty table emits an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow);
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            str2 = null;
                        } else {
                            str2 = query.getString(columnIndexOrThrow2);
                        }
                        if (query.isNull(columnIndexOrThrow3)) {
                            str3 = null;
                        } else {
                            str3 = query.getString(columnIndexOrThrow3);
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            str4 = null;
                        } else {
                            str4 = query.getString(columnIndexOrThrow4);
                        }
                        if (query.isNull(columnIndexOrThrow5)) {
                            str5 = null;
                        } else {
                            str5 = query.getString(columnIndexOrThrow5);
                        }
                        if (query.isNull(columnIndexOrThrow6)) {
                            num = null;
                        } else {
                            // gender and status come back through getInt only when not NULL, so
                            // absent values stay null instead of becoming 0.
                            num = Integer.valueOf(query.getInt(columnIndexOrThrow6));
                        }
                        if (query.isNull(columnIndexOrThrow7)) {
                            str6 = null;
                        } else {
                            str6 = query.getString(columnIndexOrThrow7);
                        }
                        if (query.isNull(columnIndexOrThrow8)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        }
                        if (query.isNull(columnIndexOrThrow9)) {
                            l = null;
                        } else {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            str7 = null;
                        } else {
                            str7 = query.getString(columnIndexOrThrow10);
                        }
                        // The constructor arguments follow the insert adapter's column order:
                        // accountId, picoId, nickName, remark, avatar, gender, intro, status,
                        // lastOnlineInSeconds, fromAppId, then sportBadge, which is read inline.
                        arrayList.add(new ProfileEntity(str, str2, str3, str4, str5, num, str6, num2, l, str7, query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here, because the query must survive for later
                    // emissions.
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // Runs when the callable is garbage-collected, after the Flow holding it is gone,
                // and returns the query to the pool.
                acquire.release();
            }
        });
    }

    @Override
    public Object updateProfileStatus(final String accountId, final int status, final long lastOnlineInSeconds, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Borrows the shared compiled statement. The release in the finally hands it back
                // for the next caller.
                SupportSQLiteStatement acquire = SocialDaoImpl.this.profileStatusUpdater.acquire();
                // Values are bound before the transaction opens. For example,
                // updateProfileStatus("a1", 2, 3600) binds 2, then 3600, then "a1".
                acquire.bindLong(1, status);
                acquire.bindLong(2, lastOnlineInSeconds);
                String str = accountId;
                if (str == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindString(3, str);
                }
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of changed rows, boxed for the
                    // Callable.
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                    // The statement is released after the transaction ends, whether the update
                    // succeeded or threw.
                    SocialDaoImpl.this.profileStatusUpdater.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteFriendEntities(final List<FriendEntity> list, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple binds and executes the delete once per entity and adds up the
                    // changed-row counts.
                    int handleMultiple = SocialDaoImpl.this.friendDeleter.handleMultiple(list) + 0;
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return Integer.valueOf(handleMultiple);
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertProfiles(final List<ProfileEntity> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = SocialDaoImpl.this.profileInserter.insertAndReturnIdsList(list);
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProfileById(String accountId, Continuation<? super ProfileEntity> continuation) {
        // Argument count 1 matches the single placeholder.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM profile_table WHERE accountId =?", 1);
        // A null id binds NULL. Because accountId = NULL never matches, the result is then null.
        if (accountId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, accountId);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<ProfileEntity>() {
            @Override
            public ProfileEntity call() throws Exception {
                String str;
                String str2;
                String str3;
                String str4;
                String str5;
                Integer num;
                String str6;
                Integer num2;
                Long l;
                String str7;
                // This stays null unless moveToFirst finds a row.
                ProfileEntity profileEntity = null;
                Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "accountId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "picoId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nickName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "remark");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "gender");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "intro");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lastOnlineInSeconds");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "fromAppId");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "sportBadge");
                    // moveToFirst is false on an empty result, which skips construction. Only the
                    // first row is ever mapped.
                    if (query.moveToFirst()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow);
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            str2 = null;
                        } else {
                            str2 = query.getString(columnIndexOrThrow2);
                        }
                        if (query.isNull(columnIndexOrThrow3)) {
                            str3 = null;
                        } else {
                            str3 = query.getString(columnIndexOrThrow3);
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            str4 = null;
                        } else {
                            str4 = query.getString(columnIndexOrThrow4);
                        }
                        if (query.isNull(columnIndexOrThrow5)) {
                            str5 = null;
                        } else {
                            str5 = query.getString(columnIndexOrThrow5);
                        }
                        if (query.isNull(columnIndexOrThrow6)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(query.getInt(columnIndexOrThrow6));
                        }
                        if (query.isNull(columnIndexOrThrow7)) {
                            str6 = null;
                        } else {
                            str6 = query.getString(columnIndexOrThrow7);
                        }
                        if (query.isNull(columnIndexOrThrow8)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        }
                        if (query.isNull(columnIndexOrThrow9)) {
                            l = null;
                        } else {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            str7 = null;
                        } else {
                            str7 = query.getString(columnIndexOrThrow10);
                        }
                        // Arguments are passed in the same column order the insert adapter binds.
                        profileEntity = new ProfileEntity(str, str2, str3, str4, str5, num, str6, num2, l, str7, query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                    }
                    return profileEntity;
                } finally {
                    query.close();
                    // Unlike the Flow queries, this query is used once, so it is returned to the
                    // pool as soon as the read ends.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<BlockedUser>> getBlockedUsers() {
        // INNER JOIN keeps only blocked ids that have a matching profile row, so a blocked id with
        // no stored profile does not appear. The two tables' column names do not overlap, so each
        // one can be found by name.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT blocked_table.*, profile_table.* FROM blocked_table INNER JOIN profile_table ON blocked_table.blockedAid = profile_table.accountId", 0);
        // true runs the callable on the transaction executor, matching the beginTransaction inside
        // it, and the array lists both tables it observes.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"blocked_table", "profile_table"}, new Callable<List<BlockedUser>>() {
            @Override
            public List<BlockedUser> call() throws Exception {
                ArrayList arrayList;
                // The transaction opens before the cursor and ends after the cursor closes. It is
                // marked successful only once every row has been mapped.
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                    try {
                        // Index 1 holds the blocked id, and indexes 2 to 12 hold the profile
                        // columns from accountId through sportBadge.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "blockedAid");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "picoId");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "nickName");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "remark");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gender");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "intro");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "status");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastOnlineInSeconds");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "fromAppId");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "sportBadge");
                        // Presized to the joined row count. No matching pairs gives an empty list.
                        arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            BlockedEntity blockedEntity;
                            if (!query.isNull(columnIndexOrThrow)) {
                                String str;
                                if (query.isNull(columnIndexOrThrow)) {
                                    str = null;
                                } else {
                                    str = query.getString(columnIndexOrThrow);
                                }
                                blockedEntity = new BlockedEntity(str);
                            } else {
                                blockedEntity = null;
                            }
                            // The profile half is null only when every joined profile column is null.
                            ProfileEntity profileEntity;
                            if (query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                                profileEntity = null;
                            } else {
                                // The profile is mapped in insert-column order, and each column
                                // left NULL maps to null.
                                String str2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                                String str3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                                String str4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                                String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                                Integer valueOf = query.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow7));
                                String string3 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                                Integer num = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                                Long l = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                                String str5 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                                String str6 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                                profileEntity = new ProfileEntity(str2, str3, str4, string, string2, valueOf, string3, num, l, str5, str6);
                            }
                            // Each joined row becomes one BlockedUser.
                            arrayList.add(new BlockedUser(blockedEntity, profileEntity));
                        }
                        // Reached only when all rows have mapped without error.
                        SocialDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        query.close();
                    }
                } finally {
                    // Ends the transaction whether or not mapping threw. The list is returned only
                    // on the normal path.
                    SocialDaoImpl.this.database.endTransaction();
                }
                return arrayList;
            }

            @Override
            public void finalize() {
                // Returns the reused query to the pool once the Flow's callable is collected.
                acquire.release();
            }
        });
    }

    @Override
    public Flow<List<FriendUser>> getFriends() {
        // A friend id with no profile row is dropped by the INNER JOIN, while getFriendEntities
        // still returns it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT friend_table.*, profile_table.* FROM friend_table INNER JOIN profile_table ON friend_table.friendAid = profile_table.accountId", 0);
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"friend_table", "profile_table"}, new Callable<List<FriendUser>>() {
            @Override
            public List<FriendUser> call() throws Exception {
                ArrayList arrayList;
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                    try {
                        // Index 1 holds the friend id, and indexes 2 to 12 hold the profile
                        // columns in insert order.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "friendAid");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "picoId");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "nickName");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "remark");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gender");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "intro");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "status");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastOnlineInSeconds");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "fromAppId");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "sportBadge");
                        arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            FriendEntity friendEntity;
                            if (!query.isNull(columnIndexOrThrow)) {
                                String str;
                                if (query.isNull(columnIndexOrThrow)) {
                                    str = null;
                                } else {
                                    str = query.getString(columnIndexOrThrow);
                                }
                                // The friend half carries the friendAid the join matched on.
                                friendEntity = new FriendEntity(str);
                            } else {
                                friendEntity = null;
                            }
                            // The profile half is null only when every joined profile column is null.
                            ProfileEntity profileEntity;
                            if (query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                                profileEntity = null;
                            } else {
                                String str2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                                String str3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                                String str4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                                String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                                Integer valueOf = query.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow7));
                                String string3 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                                Integer num = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                                Long l = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                                String str5 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                                String str6 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                                profileEntity = new ProfileEntity(str2, str3, str4, string, string2, valueOf, string3, num, l, str5, str6);
                            }
                            // Each joined row becomes one FriendUser.
                            arrayList.add(new FriendUser(friendEntity, profileEntity));
                        }
                        // Marked successful only after the loop finishes, so a mapping error
                        // leaves the transaction unmarked when it ends.
                        SocialDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        query.close();
                    }
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
                return arrayList;
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Object updateProfile(final String accountId, final String nickName, final String avatar, final Integer gender, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement acquire = SocialDaoImpl.this.profileInfoUpdater.acquire();
                String str = nickName;
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                String str2 = avatar;
                if (str2 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str2);
                }
                Integer num = gender;
                // gender is the only non-string value here, and a non-null one is bound as a long.
                if (num == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindLong(3, num.intValue());
                }
                // accountId binds last, to the placeholder in the WHERE clause.
                String str3 = accountId;
                if (str3 == null) {
                    acquire.bindNull(4);
                } else {
                    acquire.bindString(4, str3);
                }
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                    // Hands the shared statement back even when the update throws.
                    SocialDaoImpl.this.profileInfoUpdater.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertFriendEntities(final List<FriendEntity> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = SocialDaoImpl.this.friendInserter.insertAndReturnIdsList(list);
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBlockedEntities(final List<BlockedEntity> list, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    // The summed count covers every entity in the list, which is empty-safe and
                    // gives 0.
                    int handleMultiple = SocialDaoImpl.this.blockedDeleter.handleMultiple(list) + 0;
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return Integer.valueOf(handleMultiple);
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBlockedEntities(Continuation<? super List<BlockedEntity>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM blocked_table", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<BlockedEntity>>() {
            @Override
            public List<BlockedEntity> call() throws Exception {
                String str;
                Cursor query = DBUtil.query(SocialDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "blockedAid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow);
                        }
                        // A NULL blockedAid still produces an entry holding null.
                        arrayList.add(new BlockedEntity(str));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // The cursor is closed and the pooled query returned whether or not reading
                    // threw.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearBlockedEntities(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Nothing is bound because the statement has no placeholders.
                SupportSQLiteStatement acquire = SocialDaoImpl.this.blockedClearer.acquire();
                SocialDaoImpl.this.database.beginTransaction();
                try {
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    SocialDaoImpl.this.database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    SocialDaoImpl.this.database.endTransaction();
                    // Released last, after the transaction has ended.
                    SocialDaoImpl.this.blockedClearer.release(acquire);
                }
            }
        }, continuation);
    }
}
