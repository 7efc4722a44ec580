/*
 * Android sharing helpers: one checks whether a package is installed, another opens the system
 * share chooser for a local image file, passing it as a FileProvider content URI.
 */
package com.bytedance.quasavex.sharebase

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.bytedance.android.standard.tools.logging.Logger
import java.io.File

object ShareBaseUtils {
    private fun getUriForFileCompat(context: Context?, file: File?): Uri? {
        if (context == null) {
            return null
        }
        // The authority is the package name plus ".FileProvider" and must match a FileProvider
        // declared by this app.
        val authority = context.packageName + ".FileProvider"
        return FileProvider.getUriForFile(context, authority, file!!)
    }

    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Lookup errors, such as a missing package, are logged and count as not installed.
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (throwable: Throwable) {
            Logger.i("OmniShareAction", "isInstalled: $packageName got error $throwable")
            false
        }
    }

    fun showSystemShare(appContext: Context, filePath: String, title: String) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, getUriForFileCompat(appContext, File(filePath)))
            type = "image/jpeg"
        }
        appContext.startActivity(Intent.createChooser(shareIntent, title).apply {
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // chooser.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}
