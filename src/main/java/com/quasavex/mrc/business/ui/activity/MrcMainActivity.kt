package com.quasavex.mrc.business.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.lanserver.net.LanServer
import app.util.screen.storage.MmkvStore
import app.video.editor.StreamRecorder
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.activity.BaseVmDbActivity
import com.quasavex.mrc.business.ui.viewmodel.CalibrationPageDataListenMessageClosure
import com.quasavex.mrc.business.ui.viewmodel.LanServerObserver
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.ui.viewmodel.RecordActionObserver
import com.quasavex.mrc.business.ui.viewmodel.RecordingObserver
import com.quasavex.mrc.business.ui.viewmodel.ZoomDelayObserver
import com.quasavex.mrc.business.ui.viewmodel.ZoomObserver
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.IpV4Utils
import com.quasavex.mrc.databinding.ActivityMrcMainBinding
import connect.calibration.PreviewSurfaceCallback
import kotlinx.coroutines.launch
import preview.dialog.MainActivityResultCallback
import preview.dialog.SameWifiDialogHandler
import preview.dialog.hideCautionTipAfterDelay
import preview.dialog.switchDrawerFragment

/**
 * MRC main screen: the camera preview under the calibration page, then the record page once the
 * headset is calibrated. The drawer on the right shows the caution tips or the record settings.
 */
class MrcMainActivity : BaseVmDbActivity<MainVM, ActivityMrcMainBinding>() {

    /** Index into [fragment] of the drawer page shown now; -1 before the first one. */
    var lastRequestCode = -1

    val fragment: Array<Fragment>
        get() = viewModel.fragments.value

    /** Opens the preview of a finished recording; RESULT_OK comes back when it was saved or dropped. */
    val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainActivityResultCallback(this)
    )

    override fun getLayoutId(): Int = R.layout.activity_mrc_main

    override fun initContent(savedInstanceState: Bundle?) {
        mBinding.viewModel = viewModel
        with(viewModel) {
            deviceSn = intent.getStringExtra("sn") ?: ""
            deviceIp = intent.getStringExtra("ip") ?: ""
            deviceName = intent.getStringExtra("device_name") ?: ""
            camera = StreamRecorder(this@MrcMainActivity).also { it.setRecordingListener(recordPageData.recordingCallback) }
        }
        mBinding.surfaceView.holder.addCallback(PreviewSurfaceCallback(viewModel))

        // The drawer page asked for (0 caution tips, 1 settings) and whether to open it.
        viewModel.recordingState.observe(this) {
            switchDrawerFragment(this, it.first)
            if (it.second) {
                mBinding.drawerLayout.openDrawer(GravityCompat.END)
            } else {
                mBinding.drawerLayout.closeDrawer(GravityCompat.END)
            }
        }
        with(viewModel.recordPageData) {
            lagAdjust.observe(this@MrcMainActivity, ZoomDelayObserver(this))
            greenScreenEnabled.observe(this@MrcMainActivity, ZoomObserver(this))
            isLoading.observe(this@MrcMainActivity, RecordingObserver(this))
        }

        val server = LanServer.getInstance()
        server.listeners.add(viewModel.controller.value)
        server.actionLiveData.observe(this, RecordActionObserver(viewModel.recordPageData))
        server.actionLiveData.observe(this, CalibrationPageDataListenMessageClosure(viewModel.mainPageData))
        server.actionLiveData.observe(this, LanServerObserver(viewModel))
        viewModel.sendMessage(viewModel.deviceIp)
        IpV4Utils.checkSameWifi(viewModel.deviceIp, SameWifiDialogHandler(this))

        // The caution tip shows on the first entries only, for three seconds.
        if (MmkvStore.getStore("app_state_first").getInt("caution_tip", View.VISIBLE) == View.VISIBLE) {
            mBinding.calibrationPage.setCautionTipVisible(View.VISIBLE)
            lifecycleScope.launch { hideCautionTipAfterDelay(this@MrcMainActivity) }
        }
        EventPoster.pushEventTime("stay_mrc_connect")
    }

    override fun onBackPressed() {
        viewModel.showExitDialog()
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        LanServer.getInstance().listeners.remove(viewModel.controller.value)
        viewModel.setRecording(false)
        viewModel.camera?.release()
        viewModel.camera = null
    }
}
