/*
 * Runs a two-step ID card scan, front then back, on top of the base OCR screen. currentSide starts
 * at frontSide, and each upload response reaching parseOcrResponse is checked against it.
 * handleFlowNo then stores the flow number and moves to the next side; after the back side it
 * sends both flow numbers in one secure request. A countdown timer runs for each side and is
 * cancelled or restarted at each step. Upload failures show a toast, are reported through the
 * presenter, and close the screen after a delay.
 */
package com.android.ttcjpaysdk.ocr.activity

import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject
import app.tracking.GaltaNorCallBackCenter
import app.pay.enigma.RiskReport
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.ocr.OCRDevice
import app.ocr.callbacks.IdCardCameraCallback
import app.ocr.callbacks.IdCardExitTask
import app.ocr.callbacks.IdCardOcrResponseHandler
import app.ocr.callbacks.OcrIdCardTimeoutTimer
import app.ocr.callbacks.ScanBoxLayoutListener
import app.ocr.track.IdentityVerifyReporter
import app.ocr.upload.IdCardPhotoUploader

class GaltaNorOCRIDCardActivity : GaltaNorOCRBaseActivity<IdentityVerifyReporter>() {
    companion object {
        const val DEFAULT_STATE2 = 0;

        @JvmStatic
        fun onUploadFailure(activity: GaltaNorOCRIDCardActivity, msg: String?) {
            activity.showLoading(false)
            var toast = msg;
            // A null or empty message is replaced by the network error text for the toast, but the
            // tracking and report calls still get the original msg.
            if (msg == null || msg.isEmpty() == true) {
                toast =
                    activity.resources.getString(R.string.cj_pay_network_error)
            }
            ToastUtils2.showToast(activity, toast, 0, Gravity.CENTER, 0, 0);
            activity.presenter?.trackVerificationSubmit("0", msg)
            activity.presenter?.let {
                CashierUtils.reportEvent(
                    it,
                    activity.logTag,
                    "modifyIDInfoFailure",
                    "",
                    msg
                )
            }
            // The exit is posted with a 1500 ms delay, so the toast can be seen before the screen
            // closes.
            activity.uiHandler.postDelayed(IdCardExitTask(activity), 1500L);
        }

        @JvmStatic
        fun parseOcrResponse(
            activity: GaltaNorOCRIDCardActivity,
            response: JSONObject?,
            imgData: ByteArray?,
            id: String?
        ) {
            try {
                // A null response throws here and is reported as a parser error by the catch; a
                // response without a "response" object is ignored without any report.
                val data = response!!.optJSONObject("response")
                if (data != null) {
                    val code = data.optString("code")
                    val message = data.optString("msg")
                    val flowNo = data.optString("flow_no")
                    // The flow number is accepted only when code equals "MP000000" and id equals
                    // currentSide; a response for a side other than the current one is only
                    // reported, so it cannot overwrite either flow number.
                    if ("MP000000" == code && id == activity.currentSide) {
                        activity.handleFlowNo(flowNo)
                    } else {
                        activity.presenter?.let {
                            CashierUtils.reportEvent(
                                it,
                                activity.logTag,
                                "parsingOCRResponse",
                                code,
                                message
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                activity.presenter?.let {
                    CashierUtils.reportEvent(
                        it,
                        activity.logTag,
                        "parsingOCRResponse",
                        "",
                        "Parser error: " + e
                    )
                }
            }
        }
    }

    var iconLayout: LinearLayout? = null
    var labelLayout: RelativeLayout? = null
    var frontImageView: ImageView? = null
    var backImageView: ImageView? = null
    var frontLabelView: ImageView? = null
    var backLabelView: ImageView? = null
    /**
     * Holds frontSide, then backSide after the front succeeds, then "" once the back succeeds;
     * handleFlowNo compares it to pick its branch.
     */
    var currentSide = ""
    val frontSide = "id_photo_front"
    val backSide = "id_photo_back"
    var frontFlowNo = ""
    var backFlowNo = ""
    var countDownTimer: CountDownTimer? = null
    var uploader: IdCardPhotoUploader? = null
    var retryDialog: GaltaNorCommonDialog? = null
    val uiHandler = Handler()
    val logTag = "GaltaNorOCRIDCardActivity"

    override fun initData() {
        currentSide = this.frontSide
        uploader = IdCardPhotoUploader()
    }

    override fun onClose() {
        val ocrDevice = OCRDevice.getInstance();
        ocrDevice.callBack?.onResult("1", null);
    }

    override fun onCameraPermissionGranted() {
        cameraReady = true
        // Constructed with 15, 15 000 and 1 000 as arguments; handleFlowNo cancels it after the
        // front side and starts it again for the back side.
        countDownTimer = OcrIdCardTimeoutTimer(
            this,
            15L, 15L * 1000,
            1000L
        )
        countDownTimer?.start()
        frontLabelView?.visibility = View.VISIBLE
        presenter?.trackVerificationClick("front")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val ocrDevice = OCRDevice.getInstance();
        ocrDevice.callBack?.onResult("1", null);
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayout() = R.layout.cj_pay_activity_identity_ocr_scan

    override fun initView() {
        // super.initView runs first so that ocrCodeView and the other shared views are already
        // looked up before they are configured below.
        super.initView()
        iconLayout = findViewById(R.id.identity_icon_layout_view)
        labelLayout = findViewById(R.id.identity_label_layout_view)
        frontImageView = findViewById(R.id.identity_front_view)
        backImageView = findViewById(R.id.identity_back_view)
        frontLabelView = findViewById(R.id.identity_front_label_view)
        backLabelView = findViewById(R.id.identity_back_label_view)
        val statusBarHeight = ToastUtils2.getStatusBarHeight(this)
        ocrCodeView?.apply {
            setScanBoxText(getString(R.string.cj_pay_ocr_scanbox_identity_front_text))
            setScanBoxTextSize(CashierUtils.dpToPx(this@GaltaNorOCRIDCardActivity, 14.0f))
            val scanBoxWidth = ToastUtils2.getScreenWidth(this@GaltaNorOCRIDCardActivity) -
                    CashierUtils.dpToPx(this@GaltaNorOCRIDCardActivity, 24.0f) * 2
            // If 24 dp comes to 72 px on a 1080 px wide screen, the width is 1080 - 144 = 936 and
            // the height is 936 * 212 / 327 = 606.8, truncated to 606.
            val scanBoxHeight = (scanBoxWidth * 212.0 / 327.0).toInt()
            // With that 606 px box on a 2340 px tall screen, a 40 dp gap of 120 px and a 72 px
            // status bar, the offset is 1170 - 120 - 606 + 72 = 516, which puts the box's bottom
            // 40 dp above the screen's middle, shifted down by the status bar.
            val actualTopOffset = ToastUtils2.getScreenHeight(this@GaltaNorOCRIDCardActivity) / 2 -
                    CashierUtils.dpToPx(this@GaltaNorOCRIDCardActivity, 40.0f) -
                    scanBoxHeight + statusBarHeight
            setScanBoxTopOffset(actualTopOffset)
            setImageCollectionListener(IdCardCameraCallback(this@GaltaNorOCRIDCardActivity, statusBarHeight))
            setOCRScanViewListener(ScanBoxLayoutListener(this@GaltaNorOCRIDCardActivity, statusBarHeight))
            // A compressLimit of zero leaves the view's compression settings untouched; any other
            // value switches to compress type 1 with that limit.
            if (OCRDevice.getInstance().compressLimit != 0) {
                setCompressType(1);
                setCompressLimit(OCRDevice.getInstance().compressLimit);
            }
        }
        val loadingMessage = getString(R.string.cj_pay_ocr_upload_loading);
        setLoadingMessage(loadingMessage)
    }

    fun handleFlowNo(flowNo: String) {
        if (currentSide == frontSide) {
            countDownTimer?.cancel()
            retryDialog?.let { CJPayViewUtils.dismissDialog(it) }
            frontFlowNo = flowNo
            currentSide = backSide
            uploader?.reset()
            frontImageView?.setImageResource(R.drawable.cj_pay_ocr_id_card_front_mask)
            frontLabelView?.visibility = View.GONE
            backLabelView?.visibility = View.VISIBLE
            ocrCodeView?.setScanBoxText(getString(R.string.cj_pay_ocr_scanbox_identity_back_text))
            // The timer restarts 200 ms after the switch, and only if the activity is still alive,
            // so it does not fire on a finished screen.
            uiHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (!isFinishing && !isDestroyed) {
                        countDownTimer?.start()
                    }
                }
            }, 200)
            presenter?.trackVerificationUpload("front", "1", "")
            presenter?.trackVerificationClick("back")
        } else if (currentSide == backSide) {
            backFlowNo = flowNo
            // Clearing currentSide makes later calls match neither branch, and makes
            // parseOcrResponse reject responses that carry a side name.
            currentSide = ""
            ocrCodeView?.setScanEnabled(false);
            ocrCodeView?.stopRecognition();
            uploader?.reset()
            try {
                ocrCodeView?.closeFlashlight();
            } catch (t: Throwable) {
            }
            countDownTimer?.cancel()
            backLabelView?.visibility = View.GONE
            backImageView?.setImageResource(R.drawable.cj_pay_ocr_id_card_back_mask)
            presenter?.trackVerificationUpload("back", "1", "")
            showLoading(true)
            // Both flow numbers go out together in a single
            // "bytepay.member_product.modify_member_elements" request, together with the risk info
            // and a RiskReport; its reply goes to IdCardOcrResponseHandler.
            uploader?.apply {
                val callback = IdCardOcrResponseHandler(this@GaltaNorOCRIDCardActivity)
                val params = JSONObject()
                CJPayViewUtils.safePut(params, "id_type", "ID_CARD")
                CJPayViewUtils.safePut(params, "id_photo_front_upload_flow_no", frontFlowNo)
                CJPayViewUtils.safePut(params, "id_photo_back_upload_flow_no", backFlowNo)
                CJPayViewUtils.safePut(params, "risk_info", OCRDevice.getInstance().riskInfo)
                CJPayViewUtils.safePut(params, "secure_request_params", RiskReport())
                sendSecureRequest(callback, params, "bytepay.member_product.modify_member_elements")
            }
        }
    }

    override fun onTrackPageView() {
        // The event is sent only when the presenter exists, even though it is built from
        // CashierUtils.buildOcrParams and does not use the presenter.
        this.presenter?.let {
            val verifyInitJson = CashierUtils.buildOcrParams()
            CJPayViewUtils.safePut(verifyInitJson, "upload_type", "scan")
            GaltaNorCallBackCenter.getInstance()
                .onEvent("wallet_identified_verification_imp", verifyInitJson)
        }
    }
}
