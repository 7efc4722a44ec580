/*
 * Keeps the media upload queue in a Room database that getInstance builds once and then hands back
 * each time; callers reach the queue only through galleryDao.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.phone.gallery.queue.UploadQueueDao
import app.phone.gallery.queue.entity.MediaUploadEntity

@Database(entities = [MediaUploadEntity::class], version = 2)
abstract class GalleryDatabase : RoomDatabase() {
    abstract fun galleryDao(): UploadQueueDao

    companion object {
        private var INSTANCE: GalleryDatabase? = null

        fun getInstance(context: Context): GalleryDatabase {
            synchronized(this) {
                // Holding the companion's lock stops two first callers from each building a
                // database. The application context keeps no Activity alive, and a version change
                // drops the stored rows.
                return INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    GalleryDatabase::class.java,
                    "gallery_database"
                ).fallbackToDestructiveMigration()
                    .build().also {
                        INSTANCE = it
                    }
            }
        }
    }
}
