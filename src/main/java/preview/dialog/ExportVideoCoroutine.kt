package preview.dialog

import com.blankj.utilcode.util.ToastUtils
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.PathGenerator
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun exportVideo(path: String, activity: MrcPreviewActivity) {
    // A missing file, or any other error the move throws, is logged and the export stops there.
    // Otherwise scanning, the success toast, both events and isSaved = true follow.
    try {
        PathGenerator.moveRecordVideo(path)
    } catch (e: IOException) {
        e.printStackTrace()
        return
    }
    PathGenerator.notifySystemToScan(path)
    // The toast and the activity flag are updated on the main thread.
    withContext(Dispatchers.Main) {
        ToastUtils.showShort(R.string.preview_save_success_toast)
        EventPoster.postEvent("save_mrc_recording", null as JSONObject?)
        EventPoster.postEvent("save_mrc_recording_result", mapOf("result" to "success"))
        activity.isSaved = true
    }
}
