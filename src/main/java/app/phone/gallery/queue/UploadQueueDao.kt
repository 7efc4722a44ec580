/*
 * Room DAO for the file_upload_queue table: a suspend insert that replaces any row with the same
 * key, update, delete, and a Flow of one user's rows that leaves out status 5, which the entity
 * marks as success.
 */
package app.phone.gallery.queue

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.phone.gallery.queue.entity.MediaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UploadQueueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MediaEntity)

    @Update
    suspend fun update(entity: MediaEntity)

    @Delete
    suspend fun delete(entity: MediaEntity)

    @Query("SELECT * FROM file_upload_queue WHERE userId = :userId AND status != 5")
    fun getActiveByUserId(userId: String): Flow<List<MediaEntity>>
}
