// Stand-in for the hybrid kit's loaded resource: where it came from (gecko, builtin, cdn, memory) and its bytes or file.
package com.bytedance.lynx.hybrid.resource.model

import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

open class ResourceInfo(var srcUri: Uri) {
    var from: String = ""
    var filePath: String? = null
    var data: ByteArray? = null
    var isCache = false
    var statusCode = 0

    fun provideInputStream(): InputStream? = data?.let { ByteArrayInputStream(it) } ?: filePath?.let { FileInputStream(File(it)) }

    fun provideBytes(): ByteArray? = data ?: filePath?.let { File(it).readBytes() }
}
