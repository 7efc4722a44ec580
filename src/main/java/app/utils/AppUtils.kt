@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.display.DisplayManager
import android.os.Build
import android.net.Uri
import android.util.Base64
import android.view.Display
import okhttp3.FormBody
import okhttp3.Request
import org.apache.commons.codec.digest.DigestUtils
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The token of a signed POST to the headset: HMAC-SHA256 (Base64) of "POST", the params sorted by
 * key as k=v joined by '&', and the MD5 of data when there is one, each line ended by '\n'.
 */
fun buildRequestSignature(params: Map<String, String>?, data: String?, secret: String): String {
    val text = StringBuilder("POST\n")
    if (!params.isNullOrEmpty()) {
        text.append(params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }).append('\n')
    } else {
        text.append('\n')
    }
    if (!data.isNullOrEmpty()) {
        text.append(DigestUtils.md5Hex(data)).append('\n')
    }
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
    return Base64.encodeToString(mac.doFinal(text.toString().toByteArray()), Base64.NO_WRAP)
}

/** A POST of params as a form body. */
fun buildPostRequest(url: String, params: Map<String, String>): Request {
    val form = FormBody.Builder()
    params.forEach { (key, value) -> form.add(key, value) }
    return Request.Builder().url(url).post(form.build()).build()
}

/** The headset's main external display: the first presentation display, else the default one. */
fun getExternalDisplayId(context: Context): Int {
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).firstOrNull()?.displayId
        ?: Display.DEFAULT_DISPLAY
}

/** The display of the VR shell (a display named after the shell), or INVALID_DISPLAY when none is attached. */
fun getPvrShellDisplayId(context: Context): Int {
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    return displayManager.displays.firstOrNull { it.name.contains("shell", ignoreCase = true) }?.displayId
        ?: Display.INVALID_DISPLAY
}

/** queryIntentActivities in the form the running platform takes. */
fun queryActivitiesCompat(context: Context, intent: Intent, flags: Int): List<ResolveInfo> {
    val packageManager = context.packageManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        packageManager.queryIntentActivities(intent, flags)
    }
}

/** Starts the activity on the given display. */
fun startActivityOnDisplay(context: Context, intent: Intent, displayId: Int) {
    val options = ActivityOptions.makeBasic().setLaunchDisplayId(displayId)
    context.startActivity(intent, options.toBundle())
}
/**
 * Lets every app that can handle the intent (the camera writing the picture) read and write the uri.
 */
fun grantUriToResolvers(context: Context?, intent: Intent, uri: Uri?) {
    if (context == null || uri == null) {
        return
    }
    for (info in queryActivitiesCompat(context, intent, PackageManager.MATCH_DEFAULT_ONLY)) {
        context.grantUriPermission(info.activityInfo.packageName, uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
