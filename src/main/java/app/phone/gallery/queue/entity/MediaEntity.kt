/*
 * Room entity with one row per queued upload in file_upload_queue. Its fields are mutable
 * @JvmField vars, so callers change status or the notification flag in place and write the row
 * back through the DAO's update; id stays 0 until Room assigns one on insert.
 */
package app.phone.gallery.queue.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_upload_queue")
data class MediaEntity(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,        // 主键
    @JvmField var fileLocalPath: String = "",                          // 本地文件路径
    @JvmField var priorityLevel: Int = 0,                              // 优先级等级
    @JvmField var uploadedFileSize: Long = 0,                          // 已上传文件大小
    @JvmField var totalFileSize: Long = 0,                             // 文件总大小
    @JvmField var fileDuration: Int = 0,                               // 文件时长
    @JvmField var localId: String = "",                                // 本地媒体ID
    @JvmField var status: Int = 1,                                     // 上传状态（3 暂停 / 4 失败 / 5 成功）
    @JvmField var errorCode: Int = 0,                                  // 错误代码
    @JvmField var notificationSent: Int = 0,                           // 是否已发送状态通知
    @JvmField var userId: String = "",                                 // 所属用户ID
    @JvmField var serialNumber: String = ""                            // 设备序列号
)
