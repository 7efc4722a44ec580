package mirror.casting.listener

import android.widget.Toast
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment
import mirror.casting.helper.TelnoToHelper
import mirror.casting.tracking.CastTracking
import org.json.JSONObject

/** The headset took this phone's registration: keep its task id and ask for the screen capture. */
class CastSuccessCallback(private val fragment: TelnoToFragment) : Function2<Boolean, String, Unit> {
    override fun invoke(success: Boolean, json: String) {
        if (!success) {
            Logger.e("TelnoToHelper", "registerDevice refused: $json")
            if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), R.string.paio_mirror_cast_register_failed, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val data = try {
            JSONObject(json).optJSONObject("data")
        } catch (e: Exception) {
            null
        }
        TelnoToHelper.taskId = data?.optString("task_id").orEmpty()
        TelnoToHelper.port = data?.optInt("port", -1) ?: -1
        TelnoToHelper.registerFailures = 0
        CastTracking.startTime = android.os.SystemClock.uptimeMillis()
        if (fragment.isAdded) {
            // The result comes back to the activity, which hands the capture to TelnoToHelper.
            fragment.requireActivity().startActivityForResult(fragment.mediaProjectionManager.createScreenCaptureIntent(), 101)
        }
    }
}

/** The registration request did not reach the headset. */
class CastFailureCallback(private val fragment: TelnoToFragment) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        Logger.e("TelnoToHelper", "registerDevice failure", error)
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), R.string.paio_mirror_cast_register_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
