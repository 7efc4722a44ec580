/*
 * A Room database over the single table file_upload_queue, which holds one upload record per local
 * file. createOpenHelper hands Room a delegate that creates and drops that table, stamps the
 * identity hash into room_master_table, and on open checks the live columns against the expected
 * set. The invalidation tracker watches the same table so that queries observing it are refreshed
 * after writes. The one DAO is built lazily, at most once per database instance, and cached in a
 * volatile field.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.phone.gallery.queue.UploadQueueDao;
import app.phone.gallery.queue.UploadQueueDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GalleryDatabase_Impl extends GalleryDatabase {
    /**
     * Set to 0 in the static initializer. The schema version Room checks is the 2 passed to the
     * delegate below, not this field.
     */
    public static final int VERSION;
    /**
     * Volatile so the unsynchronized fast-path read in galleryDao sees a fully published instance.
     */
    public volatile UploadQueueDao uploadQueueDaoCache;

    static {
        VERSION = 0;
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(2) declares schema version 2. The first hash after the delegate must equal the
        // one written into room_master_table in createAllTables; otherwise Room treats the stored
        // schema as changed.
        SupportSQLiteOpenHelper create = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room requires FTS sync triggers to be removed before a migration can alter
                // tables; this table has no FTS columns, so the call is Room's standard
                // pre-migration step.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every column is NOT NULL, and id autoincrements, so inserts must supply all
                // eleven other columns.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileLocalPath` TEXT NOT NULL, `priorityLevel` INTEGER NOT NULL, `uploadedFileSize` INTEGER NOT NULL, `totalFileSize` INTEGER NOT NULL, `fileDuration` INTEGER NOT NULL, `localId` TEXT NOT NULL, `status` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `notificationSent` INTEGER NOT NULL, `userId` TEXT NOT NULL, `serialNumber` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed key Room reads the identity hash from. INSERT OR REPLACE
                // keeps exactly one such row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f14a9d24ba9d8789f14c9c936d73986')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room calls this on a destructive migration. Callbacks are notified only after
                // the table is gone, and the callback list may be null when none were registered.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `file_upload_queue`");
                if (GalleryDatabase_Impl.this.mCallbacks != null) {
                    int size = GalleryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (GalleryDatabase_Impl.this.mCallbacks != null) {
                    int size = GalleryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database handle is stored before the tracker is initialised and before
                // callbacks run, because both use this connection.
                GalleryDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                GalleryDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (GalleryDatabase_Impl.this.mCallbacks != null) {
                    int size = GalleryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The Column arguments are name, SQL type, not-null, primary-key position, default
                // value and origin. id is key position 1; the other eleven are 0, meaning they are
                // not part of the key.
                HashMap hashMap = new HashMap(12);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("fileLocalPath", new TableInfo.Column("fileLocalPath", "TEXT", true, 0, null, 1));
                hashMap.put("priorityLevel", new TableInfo.Column("priorityLevel", "INTEGER", true, 0, null, 1));
                hashMap.put("uploadedFileSize", new TableInfo.Column("uploadedFileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("totalFileSize", new TableInfo.Column("totalFileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("fileDuration", new TableInfo.Column("fileDuration", "INTEGER", true, 0, null, 1));
                hashMap.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
                hashMap.put("notificationSent", new TableInfo.Column("notificationSent", "INTEGER", true, 0, null, 1));
                hashMap.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                hashMap.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, 1));
                // Empty foreign-key and index sets, so any index found on the live table makes
                // validation fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("file_upload_queue", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "file_upload_queue");
                // TableInfo equality compares columns, foreign keys and indices. A mismatch
                // returns both descriptions, and Room fails the open with that message.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "file_upload_queue(com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "6f14a9d24ba9d8789f14c9c936d73986", "b8e888e3a14bb8ceb81f62dacbdcf8c7")).build());
        return create;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so only writes to file_upload_queue invalidate observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "file_upload_queue");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room forbids this on the main thread because the DELETE and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `file_upload_queue`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended in finally so a failed DELETE still releases it. The full
            // WAL checkpoint then moves the deletion into the main database file.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so Room checks an empty list for it.
        hashMap.put(UploadQueueDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and, below, no auto-migrations; moving from older versions
        // depends on migrations given in the builder configuration.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
    public UploadQueueDao galleryDao() {
        UploadQueueDao uploadQueueDao;
        // Double-checked locking: the lock is taken only while the cache is still empty, and the
        // null check is repeated inside it so that two racing threads create a single DAO.
        if (this.uploadQueueDaoCache != null) {
            return this.uploadQueueDaoCache;
        }
        synchronized (this) {
            if (this.uploadQueueDaoCache == null) {
                this.uploadQueueDaoCache = new UploadQueueDao_Impl(this);
            }
            uploadQueueDao = this.uploadQueueDaoCache;
        }
        return uploadQueueDao;
    }
}
