/*
 * Provides the shared camera-scan screen for the OCR activities. onCreate builds the presenter by
 * reflection from the subclass's type argument. It then runs initView, setClickListeners, initData
 * and onTrackPageView in that order, and only after that checks the camera permission. Subclasses
 * fill in the open hooks. cameraReady, previewActive and previewPaused carry state between
 * onCameraPermissionGranted, onPause and onResume, so the preview stops on pause and restarts on
 * return. finish and onDestroy release the flashlight, scanning and dialog, swallowing any
 * exception so the super call still runs.
 */
package com.android.ttcjpaysdk.ocr.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.ocr.view.OCRCodeView
import com.quasavex.assistantphone.R
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper
import java.lang.reflect.ParameterizedType
import app.util.CJPayViewUtils
import app.pay.pwd.action.PwdActionHandler
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.ocr.OCRDevice
import app.ocr.callbacks.CameraPermissionListener

abstract class GaltaNorOCRBaseActivity<L : PwdActionHandler> : BaseActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set only in onCameraPermissionGranted; onResume starts scanning only when this is true, so
     * without the permission nothing touches the camera.
     */
    var cameraReady = false
    var ocrCodeView: OCRCodeView? = null
    /**
     * Set by onPause after it stops the preview, so that the next onResume knows to call
     * startPreview again.
     */
    var previewPaused = false
    var presenter: L? = null
    var loadingView: CJPayTextLoadingView? = null
    var backView: ImageView? = null
    var lightView: ImageView? = null
    var permissionDialog: GaltaNorCommonDialog? = null
    /**
     * Set to true on every onResume while the camera is ready; onPause stops recognition and the
     * preview only when it is true.
     */
    var previewActive = false
    /**
     * Tracks the torch state that the light button toggles; it changes even if the camera was not
     * open when the torch was requested.
     */
    var flashlightOn = false
    val handler = Handler()

    fun setViewMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        if (view == null) {
            return
        }

        // The cast requires the view's parent to be a FrameLayout, otherwise it throws
        // ClassCastException; assigning the params back makes the new margins take effect.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(left, top, right, bottom)
        view.layoutParams = layoutParams
    }

    override fun finish() {
        try {
            // A flashlight failure must not stop the activity from finishing, so any Throwable
            // here is ignored.
            ocrCodeView?.closeFlashlight();
        } catch (t: Throwable) {
        }
        super.finish()
        //去掉系统转场动画
        this.overridePendingTransition(0, 0);
    }

    fun showPermissionDialog() {
        ocrCodeView?.setScanBoxVisible(false)
        val ocrDevice = OCRDevice.getInstance();
        // Before the dialog appears, the OCRDevice callback gets a crop result built from "1", two
        // empty strings and 0, so the caller is told even if the user leaves through the settings
        // screen.
        ocrDevice.callBack?.onResult(
            CashierUtils.buildCropResultJson(
                "1",
                "", "", 0
            ), null
        )

        val leftClick = View.OnClickListener {
            permissionDialog?.dismiss()
            finish()
        }

        // Both buttons dismiss the dialog and finish; the right one first opens this app's system
        // details page in a new task, where the camera permission can be granted.
        val rightClick = View.OnClickListener {
            permissionDialog?.dismiss()
            try {
                val localIntent = Intent()
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri = Uri.fromParts("package", this.packageName, null)
                localIntent.data = uri
                startActivity(localIntent)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            finish()
        }
        val builder = CJPayViewUtils.createDialogBuilder(
            this
        )
        builder.setActivity(this)
        builder.title = getString(R.string.cj_pay_permission_title)
        builder.content = getString(R.string.cj_pay_errormsg)
        builder.leftText = getString(R.string.cj_pay_permission_leftbtn)
        builder.rightText = getString(R.string.cj_pay_permission_rightbtn)
        builder.leftListener = leftClick
        builder.rightListener = rightClick
        builder.titleColor = resources.getColor(R.color.cj_pay_color_new_blue)
        builder.leftColor = resources.getColor(R.color.cj_pay_color_new_blue)
        builder.rightColor = resources.getColor(R.color.cj_pay_color_new_blue)
        // The dialog is not cancelable, including by touching outside it, so the user can only
        // leave through one of the two buttons.
        builder.cancelable = false
        builder.canceledOnTouchOutside = false
        builder.cancelable = false
        builder.themeResId = R.style.CJ_Pay_Dialog_With_Layer
        permissionDialog = CJPayViewUtils.buildDialog(builder)
        CJPayViewUtils.showDialog(permissionDialog, this)
    }

    fun setLoadingMessage(message: String) {
        loadingView?.setPayMessage(message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var instance: Any? = null
        try {
            // genericSuperclass is read from the runtime subclass, so for a class declared as
            // GaltaNorOCRBaseActivity<IdentityVerifyReporter> the first type argument is
            // IdentityVerifyReporter.class, which is then created through its no-arg constructor.
            val superclass = javaClass.genericSuperclass
            if (superclass != null && superclass is ParameterizedType) {
                // instantiate the presenter from the subclass's type argument
                val presenterClass = superclass.actualTypeArguments[0] as? Class<*>
                if (presenterClass != null) {
                    instance = presenterClass.newInstance()
                }
            }
        } catch (ignored: Exception) {
        }
        // If the type argument is not a plain Class or construction throws, instance stays null
        // and presenter is null; every presenter call in these activities goes through ?. and is
        // skipped then.
        presenter = instance as L?
        initView()
        // Listeners are attached after initView because they are set on backView and lightView,
        // which initView looks up.
        setClickListeners()
        initData()
        onTrackPageView()
        // With permission already held, the scan box shows and the grant hook runs at once;
        // otherwise the mask is shown and the result goes to CameraPermissionListener under
        // request code 1.
        if (PermissionCheckHelper.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            ocrCodeView?.setScanBoxVisible(true)
            onCameraPermissionGranted()
        } else {
            onPermissionRequesting()
            ocrCodeView?.setPermissionMaskVisible(true)
            PermissionCheckHelper.instance().requestPermissions(
                this@GaltaNorOCRBaseActivity,
                1,
                arrayOf(Manifest.permission.CAMERA),
                arrayOf(""),
                CameraPermissionListener(this@GaltaNorOCRBaseActivity)
            )
        }
    }

    open fun initView() {
        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor("#80000000");
        val decorView = window.decorView
        // A fullscreen layout lets content draw under the status bar, which is why initView pushes
        // the back and light icons down by the status bar height.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        CJPayViewUtils.setLightStatusBar(this, false)
        backView = findViewById(R.id.back_view)
        lightView = findViewById(R.id.light_view)
        ocrCodeView = findViewById(R.id.tt_cj_pay_ocr_view)
        loadingView = findViewById(R.id.ocr_loading_view)
        val statusBarHeight = ToastUtils2.getStatusBarHeight(this)
        // The back icon gets a 9 dp left margin and the light icon a 12 dp right margin, and both
        // get a top margin equal to the status bar height.
        setViewMargins(backView, CashierUtils.dpToPx(this, 9.0f), statusBarHeight, 0, 0)
        setViewMargins(lightView, 0, statusBarHeight, CashierUtils.dpToPx(this, 12.0f), 0)
        ocrCodeView?.setScanBoxVisible(false)
        ocrCodeView?.setPermissionMaskVisible(false)
    }

    open fun onTrackPageView() {}

    open fun initData() {}

    open fun onClose() {}

    open fun onButtonClick(buttonName: String) {}

    open fun onPermissionRequesting() {}

    /**
     * Subclasses that override this must set cameraReady themselves, or onResume will never start
     * scanning.
     */
    open fun onCameraPermissionGranted() {
        cameraReady = true
    }

    open fun setClickListeners() {
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The page is finished before onClose runs, so the onClose hook runs while the
                // activity is already finishing.
                trackButtonClick("close")
                finish()
                onClose()
            }
        })
        lightView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (flashlightOn) {
                    ocrCodeView?.closeFlashlight();
                    trackButtonClick("flashlight")
                    flashlightOn = false
                    lightView?.setImageResource(R.drawable.cj_pay_ocr_light_icon)
                } else {
                    // Switching the torch on goes through the preview's config manager and only
                    // happens if the camera is open; switching it off uses closeFlashlight.
                    ocrCodeView?.let {
                        val preview = it.preview
                        if (preview.isCameraOpened()) {
                            preview.configManager.setTorch(preview.camera, true)
                        }
                    }
                    trackButtonClick("flashlight")
                    flashlightOn = true
                    lightView?.setImageResource(R.drawable.cj_pay_ocr_light_open_icon)
                }
            }
        })
    }

    open fun trackButtonClick(buttonName: String) {

    }

    fun showLoading(show: Boolean) {
        if (show) {
            loadingView?.b()
        } else {
            loadingView?.a()
        }
    }

    override fun onDestroy() {
        // Scan, recognition, the handler thread and the permission dialog are released inside one
        // try, so a failure in any step still lets super.onDestroy run.
        try {
            ocrCodeView?.stopScan();
            ocrCodeView?.stopRecognition();
            ocrCodeView?.scanBoxView?.visibility = View.GONE
            ocrCodeView?.handlerThread?.quit()
            permissionDialog?.let { CJPayViewUtils.dismissDialog(it) }
        } catch (t: Throwable) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Only a preview started by onResume is stopped here; stopScan runs on every pause.
            if (previewActive) {
                ocrCodeView?.stopRecognition();
                ocrCodeView?.camera?.stopPreview();
                previewPaused = true
            }
            ocrCodeView?.stopScan();
        } catch (t: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (cameraReady) {
            try {
                previewActive = true;
                ocrCodeView?.startScan();
                ocrCodeView?.scanBoxView?.visibility = View.VISIBLE;
                ocrCodeView?.cameraPreview?.visibility = View.VISIBLE;
                // A preview stopped by an earlier onPause has to be restarted here, and scanning
                // is started again after startPreview.
                if (previewActive && previewPaused && ocrCodeView?.camera != null) {
                    ocrCodeView?.camera?.startPreview()
                    ocrCodeView?.startScan();
                }
            } catch (t: Throwable) {
            }
        }
    }

}
