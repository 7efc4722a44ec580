/*
 * Holds the state that the MRC main screen's controllers, observers and fragments share: the
 * device identity, a camera, LiveData for recording and process state, and the dialogs that are
 * open. Several members are lazy, so the activity cast, the fragment array, ConnectionListener and
 * the single EncodingFrameListener session are built on first read and reused after that.
 * setRecording attaches that one session to the camera as its frame listener, or detaches it, and
 * swaps or releases the session's sender and encoder. The exit dialog finishes the activity only
 * when its positive button is pressed.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import com.quasavex.mrc.business.bean.MainProcess
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import com.quasavex.mrc.business.ui.dialog.TipConfirmDialog
import com.quasavex.mrc.business.ui.fragment.CautionFragment
import com.quasavex.mrc.business.ui.fragment.SettingsFragment
import com.quasavex.mrc.business.utils.CommonUtils
import app.lanserver.net.JrtpSender
import app.lanserver.net.LanServer
import connect.calibration.CalibrationController
import connect.calibration.ConnectionListener
import connect.calibration.MainVMClickForwarder
import connect.calibration.RecordPanelController
import app.video.editor.EncodingFrameListener
import app.video.editor.StreamRecorderApi

class MainVM : BaseViewModel() {

    companion object {
        /**
         * processState starts as PROCESS_IDLE.
         */
        val PROCESS_IDLE = MainProcess(0)
        val PROCESS_ACTIVE = MainProcess(1)
    }

    /**
     * Casts the activity held by activityRef. Read it only once that reference holds an
     * MrcMainActivity, because the result is cached after the first successful read.
     */
    val activity = lazy { activityRef?.get() as MrcMainActivity }
    var camera: StreamRecorderApi? = null

    @JvmField
    val mainPageData = CalibrationController(this)
    @JvmField
    val recordPageData = RecordPanelController(this)

    var deviceSn: String = ""
    var deviceIp: String = ""
    var deviceName: String = ""

    val mainActivity: MrcMainActivity
        get() = activity.value

    /**
     * One EncodingFrameListener per view model, created by RecorderFactory on first use.
     */
    val recorderSession = lazy(RecorderFactory)

    /**
     * Order matters to whoever indexes it: CautionFragment at 0, SettingsFragment at 1.
     */
    val fragments = lazy {
        arrayOf<Fragment>(
            CautionFragment(MainVMClickForwarder(this), 0),
            SettingsFragment(recordPageData)
        )
    }

    val controller = lazy { ConnectionListener(this) }

    val recordingState = MutableLiveData<Pair<Int, Boolean>>()
    @JvmField
    val processState = MutableLiveData(PROCESS_IDLE)
    var confirmDialog: ConfirmDialog? = null
    var tipDialog: TipConfirmDialog? = null

    /**
     * Shows a cancel/confirm reminder; both buttons dismiss it, and only confirm also finishes the
     * main activity.
     */
    fun showExitDialog() {
        val tip = object : TipConfirm(
            CommonUtils.getResString(R.string.alert_title_reminder),
            CommonUtils.getResString(R.string.recording_quite_affirm_detail),
            CommonUtils.getResString(R.string.alert_cancel),
            CommonUtils.getResString(R.string.alert_confirm)
        ) {
            override fun onNegative() {
                tipDialog?.dismissAllowingStateLoss()
            }

            override fun onPositive() {
                tipDialog?.dismissAllowingStateLoss()
                mainActivity.finish()
            }
        }
        // Stored so the callbacks above can dismiss it, since they read tipDialog when clicked.
        tipDialog = TipConfirmDialog(tip).also { it.show(mainActivity) }
    }

    fun setRecording(isRecording: Boolean) {
        if (isRecording) {
            // Replace any previous sender with a fresh one before attaching the session
            val session = recorderSession.value
            // The old sender is reset before its reference is dropped, so only the new JrtpSender
            // is left attached.
            session.encoderCallback?.reset()
            session.encoderCallback = null
            session.encoderCallback = JrtpSender()
            // Gives the camera the same session instance each time, not a new listener.
            camera?.setFrameListener(recorderSession.value)
        } else {
            // Detached first so the camera stops handing frames to the session before its sender
            // is cleared and its encoder is stopped and released.
            camera?.setFrameListener(null)
            // Release the sender and shut down the encoder
            val session = recorderSession.value
            session.encoderCallback?.reset()
            session.encoderCallback = null
            session.encoder?.stop()
            session.encoder?.release()
            session.encoder = null
        }
    }

    /**
     * Returns null when there is no camera. The zoom observers pass 1 or 0 here.
     */
    fun setCameraZoom(value: Int) = camera?.selectSticker(value)

    fun sendMessage(action: String) {
        LanServer.getInstance().connect(action)
    }

    /**
     * Function object that serves as the lazy initializer for recorderSession.
     */
    private object RecorderFactory : () -> EncodingFrameListener {
        override fun invoke() = EncodingFrameListener()
    }
}
