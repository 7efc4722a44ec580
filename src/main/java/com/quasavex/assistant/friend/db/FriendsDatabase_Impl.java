/*
 * Defines the Room database for three tables: profiles, friend account ids and blocked account
 * ids. It also checks the stored schema when the database opens, hands out one shared DAO and
 * empties every table on request. createOpenHelper builds a RoomOpenHelper around a delegate. Room
 * calls the delegate's hooks while opening: it creates the tables for a new file, drops them on a
 * destructive migration, and compares the live schema on open. The invalidation tracker, the
 * create and drop statements and clearAllTables all name the same three tables, so adding a table
 * means changing all of them.
 */
package com.quasavex.assistant.friend.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.social.dao.FriendDao;
import app.social.dao.SocialDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FriendsDatabase_Impl extends FriendsDatabase {
    /**
     * Constant zero, read into an unused local at the start of several delegate hooks.
     */
    public static final int INITIAL_VALUE;
    /**
     * Marked volatile so the unlocked null check in friendDao sees a DAO that was fully built
     * under the lock.
     */
    public volatile FriendDao friendDaoInstance;

    static {
        INITIAL_VALUE = 0;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views are tracked. The listed names must
        // match the tables created below, or changes to a table would not notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "profile_table", "friend_table", "blocked_table");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate declares schema version 1. The two hash strings are the identity hash and
        // the legacy hash, which RoomOpenHelper checks against room_master_table when an existing
        // file is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) { // from class: com.quasavex.assistant.friend.db.FriendsDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase sqLiteDatabase) {
                // Only accountId is NOT NULL and it is the sole primary key, so writing a profile
                // with the same accountId collides with the existing row.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `profile_table` (`accountId` TEXT NOT NULL, `picoId` TEXT, `nickName` TEXT, `remark` TEXT, `avatar` TEXT, `gender` INTEGER, `intro` TEXT, `status` INTEGER, `lastOnlineInSeconds` INTEGER, `fromAppId` TEXT, `sportBadge` TEXT, PRIMARY KEY(`accountId`))");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `friend_table` (`friendAid` TEXT NOT NULL, PRIMARY KEY(`friendAid`))");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `blocked_table` (`blockedAid` TEXT NOT NULL, PRIMARY KEY(`blockedAid`))");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here must equal the first hash passed to
                // RoomOpenHelper, or later opens treat the schema as changed.
                sqLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9bb5dadf1d8aee78c8fde4b2788f6a3')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase sqLiteDatabase) {
                // Only the three entity tables are dropped; room_master_table stays and is
                // rewritten by createAllTables.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `profile_table`");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `friend_table`");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `blocked_table`");
                int initialValue = FriendsDatabase_Impl.INITIAL_VALUE;
                // mCallbacks is null when no callback was registered. The loop reads size once and
                // then walks the list by index.
                if (FriendsDatabase_Impl.this.mCallbacks != null) {
                    int size = FriendsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FriendsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(sqLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase sqLiteDatabase) {
                int initialValue = FriendsDatabase_Impl.INITIAL_VALUE;
                if (FriendsDatabase_Impl.this.mCallbacks != null) {
                    int size = FriendsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FriendsDatabase_Impl.this.mCallbacks.get(i)).onCreate(sqLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase sqLiteDatabase) {
                int initialValue = FriendsDatabase_Impl.INITIAL_VALUE;
                // The database is stored and the invalidation tracker is started before user
                // callbacks run, so a callback's onOpen can already query through this instance.
                FriendsDatabase_Impl.this.mDatabase = sqLiteDatabase;
                FriendsDatabase_Impl.this.internalInitInvalidationTracker(sqLiteDatabase);
                if (FriendsDatabase_Impl.this.mCallbacks != null) {
                    int size = FriendsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FriendsDatabase_Impl.this.mCallbacks.get(i)).onOpen(sqLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase sqLiteDatabase) {
                // Removes any FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(sqLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqLiteDatabase) {
                // Column arguments are name, SQL type, notNull, primary key position (0 means not
                // in the key), default value and created-from. So accountId is a NOT NULL TEXT
                // column at key position 1.
                HashMap hashMap = new HashMap(11);
                hashMap.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, 1));
                hashMap.put("picoId", new TableInfo.Column("picoId", "TEXT", false, 0, null, 1));
                hashMap.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
                hashMap.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
                hashMap.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                hashMap.put("lastOnlineInSeconds", new TableInfo.Column("lastOnlineInSeconds", "INTEGER", false, 0, null, 1));
                hashMap.put("fromAppId", new TableInfo.Column("fromAppId", "TEXT", false, 0, null, 1));
                hashMap.put("sportBadge", new TableInfo.Column("sportBadge", "TEXT", false, 0, null, 1));
                // The expected table has no foreign keys and no indices; TableInfo.read loads the
                // same details from the file for comparison.
                TableInfo tableInfo = new TableInfo("profile_table", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(sqLiteDatabase, "profile_table");
                // Checks stop at the first mismatch. For example, if profile_table on disk lacked
                // sportBadge, validation fails here with expected and found dumps, and the other
                // two tables are never read.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_table(com.quasavex.assistant.friend.db.entity.ProfileEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(1);
                hashMap2.put("friendAid", new TableInfo.Column("friendAid", "TEXT", true, 1, null, 1));
                TableInfo tableInfo2 = new TableInfo("friend_table", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(sqLiteDatabase, "friend_table");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "friend_table(com.quasavex.assistant.friend.db.entity.FriendEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(1);
                hashMap3.put("blockedAid", new TableInfo.Column("blockedAid", "TEXT", true, 1, null, 1));
                TableInfo tableInfo3 = new TableInfo("blocked_table", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(sqLiteDatabase, "blocked_table");
                // Success is reported only when all three tables have matched in turn.
                if (tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "blocked_table(com.quasavex.assistant.friend.db.entity.BlockedEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase sqLiteDatabase) {
            }
        }, "a9bb5dadf1d8aee78c8fde4b2788f6a3", "fdb3d13208dea6aef0ed1233da07c77b")).build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so schema changes need manual migrations or a
        // destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.quasavex.assistant.friend.db.FriendsDatabase
    public FriendDao friendDao() {
        FriendDao friendDao;
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads from both creating a SocialDaoImpl.
        if (this.friendDaoInstance != null) {
            return this.friendDaoInstance;
        }
        synchronized (this) {
            if (this.friendDaoInstance == null) {
                this.friendDaoInstance = new SocialDaoImpl(this);
            }
            friendDao = this.friendDaoInstance;
        }
        return friendDao;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a new empty set each call because no auto-migration specs are required.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // FriendDao is registered with an empty list, meaning it needs no type converters.
        hashMap.put(FriendDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Rejects calls on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `profile_table`");
            writableDatabase.execSQL("DELETE FROM `friend_table`");
            writableDatabase.execSQL("DELETE FROM `blocked_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens even if a delete threw. The WAL checkpoint pushes the
            // deletions into the main file. VACUUM runs only when no outer transaction is still
            // open, since SQLite refuses VACUUM inside a transaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }
}
