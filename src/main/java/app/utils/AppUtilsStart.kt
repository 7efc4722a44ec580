@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import app.anim.ToastUtils2
import app.core.Pair2
import com.bumptech.glide.Glide
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanContentItem
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Locale

private val gson = Gson()

/** Opens the login page; the listener hears of a successful login. */
fun gotoLogin(listener: LoginFlowListener?) {
    ServiceManager.getService(IServiceLogin::class.java).startLogin(listener)
}

fun startLoginFlow(listener: LoginFlowListener?) = gotoLogin(listener)

/** Subscribes on the calling thread. */
fun <T : Any> subscribe(observable: Observable<T>, observer: Observer<in T>) {
    observable.subscribe(observer)
}

/** Runs the request on the IO scheduler and delivers on the main thread. */
fun <T : Any> subscribeAsync(observable: Observable<T>, observer: Observer<in T>) {
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
}

/** A Retrofit service on this host, over the app's network stack. */
fun <T> createRetrofitService(host: String, service: Class<T>): T =
    RetrofitUtils.createSsService(app.core2.TestModeManager.serverFor(host), service)

fun buildFormBody(params: Map<String, String>): FormBody {
    val form = FormBody.Builder()
    params.forEach { (key, value) -> form.add(key, value) }
    return form.build()
}

fun toFormBody(params: Map<String, String>): FormBody = buildFormBody(params)

/** The params as a JSON object body. */
fun buildJsonBody(params: Map<String, *>): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(params).toString())

fun buildGetRequest(url: String): Request = Request.Builder().url(url).get().build()

fun buildRequest(url: String): Request = buildGetRequest(url)

fun fromJson(json: String?, type: Type): Any? = if (json.isNullOrEmpty()) null else gson.fromJson(json, type)

fun parseJson(json: String?, type: Type): Any? = fromJson(json, type)

fun dpToPx(context: Context, dp: Float): Int = ToastUtils2.dpToPx(context, dp)

/** 999 stays as it is; larger counts read in thousands, e.g. 1.2k. */
fun formatCountK(count: Long): String =
    if (count < 1000) count.toString() else String.format(Locale.US, "%.1fk", count / 1000.0)

/** The 1-based page that follows the loaded items. */
fun getNextPage(loaded: Int, pageSize: Int): Int = loaded / pageSize + 1

fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** Path of a file of this name in the camera folder. */
fun getCameraDirPath(name: String): String =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/$name").path

/** The file path behind a file or media-store uri, or null when it has none. */
fun getFilePathFromUri(context: Context, uri: Uri): String? {
    if (uri.scheme == null || uri.scheme == "file") return uri.path
    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst()) return it.getString(0)
    }
    return null
}

fun loadImageGlide(context: Context, imageView: ImageView, url: String?) {
    Glide.with(context).load(url).into(imageView)
}

fun logFormatted(tag: String, format: String, vararg args: Any?) {
    Logger.d(tag, String.format(Locale.US, format, *args))
}

fun showToastByResId(context: Context, resId: Int) {
    GlobalUIManager.showToast(context.getString(resId))
}

fun showToastByRes(context: Context, resId: Int) = showToastByResId(context, resId)

/** Shows the text of resId as a toast, whatever the duration asked for. */
fun showToastSafe(context: Context?, resId: Int, duration: Int) {
    context?.let { showToastByResId(it, resId) }
}

fun showSnackbarRes(context: Context, resId: Int) {
    GlobalUIManager.showSnackbar(context.getString(resId))
}

/** A short press-and-release bounce of the view. */
fun animateClick(view: View) {
    view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
    }.start()
}

/** The value of a query parameter of this url, or null. */
fun String.getQueryParam(key: String): String? =
    runCatching { Uri.parse(this).takeIf { it.isHierarchical }?.getQueryParameter(key) }.getOrNull()

private const val APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L
private const val APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L

/**
 * The APK signing block of the zip behind the channel and its offset: found through the end of
 * central directory record, which names where the central directory starts.
 */
fun readApkSigningBlock(channel: FileChannel): Pair2<ByteBuffer, Long> {
    val size = channel.size()
    val tail = ByteBuffer.allocate(minOf(size, 0xffffL + 22).toInt()).order(ByteOrder.LITTLE_ENDIAN)
    channel.read(tail, size - tail.capacity())
    var eocd = -1
    for (i in tail.capacity() - 22 downTo 0) {
        if (tail.getInt(i) == 0x06054b50) {
            eocd = i
            break
        }
    }
    if (eocd < 0) throw java.io.IOException("not a zip file")
    val centralDirOffset = tail.getInt(eocd + 16).toLong() and 0xffffffffL
    val footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
    channel.read(footer, centralDirOffset - 24)
    if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
        throw java.io.IOException("no APK signing block")
    }
    val blockSize = footer.getLong(0)
    val offset = centralDirOffset - blockSize - 8
    val block = ByteBuffer.allocate((blockSize + 8).toInt()).order(ByteOrder.LITTLE_ENDIAN)
    channel.read(block, offset)
    block.flip()
    return Pair2(block, offset)
}

/** The id-value pairs of a signing block (its size fields and magic are skipped). */
fun parseApkSigningBlockEntries(block: ByteBuffer): Map<Int, ByteBuffer> {
    val buffer = block.duplicate().order(ByteOrder.LITTLE_ENDIAN)
    val entries = LinkedHashMap<Int, ByteBuffer>()
    buffer.position(8)
    val end = buffer.capacity() - 24
    while (buffer.position() < end) {
        val length = buffer.long.toInt()
        val id = buffer.int
        val value = ByteArray(length - 4)
        buffer.get(value)
        entries[id] = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN)
    }
    return entries
}
