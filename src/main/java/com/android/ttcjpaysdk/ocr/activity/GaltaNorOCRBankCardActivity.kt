/*
 * Runs a bank-card scan screen: camera frames or an album image are encrypted and uploaded, and
 * the card number returned is decrypted and checked against configured length limits before it
 * goes back through the OCRDevice callback. onCreate starts a background HandlerThread for
 * album-image tasks and creates the uploader, which the close, album, error and destroy paths
 * cancel. Results pass from uploadCardImage to handleOcrResponse to handleRecognizedText, and end
 * in finish() on success or in the error dialog when showErrorOnFail is true. startTime and
 * resultType are shared state, read by the tracking calls that report elapsed time and scan
 * source.
 */
package com.android.ttcjpaysdk.ocr.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper

import app.tracking.GaltaNorCallBackCenter
import app.pay.enigma.EnigmaCrypto
import app.network.JsonResponseListener
import app.anim.CashierUtils
import app.ocr.OCRDevice
import app.ocr.RecognitionResult
import app.ocr.callbacks.AlbumErrorClickListener
import app.ocr.callbacks.AlbumPicTask
import app.ocr.callbacks.CameraCallback
import app.ocr.callbacks.ErrorRightClickListener
import app.ocr.callbacks.ScanCountdownTimer
import app.ocr.callbacks.StoragePermissionListener
import app.ocr.upload.OcrStateCallback as OcrUploader
import app.ocr.track.CardScanReporter
import app.util.CJPayViewUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The CardScanReporter type argument is the presenter that the tracking calls below go through,
 * and each of those calls is skipped when presenter is null.
 */
class GaltaNorOCRBankCardActivity : GaltaNorOCRBaseActivity<CardScanReporter>() {

    companion object {
        const val INIT_FLAG = 0

        // 检查储存权限
        @JvmStatic
        fun openAlbumWithPermission(activity: GaltaNorOCRBankCardActivity) {
            var permissionCheck = PermissionCheckHelper.isPermissionGranted(activity, "android.permission.READ_EXTERNAL_STORAGE")
            // When permission is already granted the picker opens at once; otherwise the request
            // uses code 1, and StoragePermissionListener receives the user's answer.
            if (permissionCheck) {
                activity.openAlbum()
            } else {
                val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                val permissionDescriptions = arrayOf("")
                PermissionCheckHelper.instance().requestPermissions(activity,
                    1, permissions, permissionDescriptions,
                    StoragePermissionListener(activity, permissions))
            }
        }

        @JvmStatic
        fun reportCancelResult(activity: GaltaNorOCRBankCardActivity) {
            // Status "2" with empty text, empty image and type 0 marks a cancel, apart from the
            // "1" that onClose sends and the "0" sent on success.
            val resultJson = CashierUtils.buildCropResultJson("2", "", "", 0)
            OCRDevice.getInstance().callback?.onResult(resultJson, null)
            activity.presenter?.trackScanResult("0", System.currentTimeMillis() - activity.startTime, activity.resultType)
        }

        @JvmStatic
        fun handleOcrResponse(activity: GaltaNorOCRBankCardActivity, resJson: JSONObject, buffer: ByteArray, showErrorOnFail: Boolean) {
            try {
                // If "response" is missing, every field below is null, the "MP000000" check fails
                // and the error branch runs.
                val resp: JSONObject? = resJson.optJSONObject("response")
                val code = resp?.optString("code")
                val msg = resp?.optString("msg")
                val cardNo = resp?.optString("card_no")
                val cutoutImg = resp?.optString("cropped_img")
                // Decrypt card_no
                val cardNoReal = EnigmaCrypto.decrypt(cardNo, "ocr-\u94f6\u884c\u5361", "card_no")
                // All three must hold: the success code, a non-empty decrypted number and a
                // non-empty cropped image.
                if ("MP000000" == code && !TextUtils.isEmpty(cardNoReal) && !TextUtils.isEmpty(cutoutImg)) {
                    // Type is 2 when showErrorOnFail is true, as on the album path, and 1
                    // otherwise, matching the meaning recorded on resultType.
                    activity.handleRecognizedText(RecognitionResult(cardNoReal, cutoutImg, buffer, if (showErrorOnFail) { 2 } else { 1 }), showErrorOnFail)
                } else if (showErrorOnFail) {
                    // 结果为空， 不再返回上级页面
                    activity.showErrorDialog()
                }
                // The code and msg are reported whether recognition succeeded or not.
                activity.presenter?.run {
                    CashierUtils.reportParseResult(this, activity.logTag, "parsingOCRResponse", code, msg)
                }
            } catch (e: Throwable) {
                // Any throwable here, including a failed decrypt, is reported with an empty code
                // and the exception text.
                activity.presenter?.run {
                    CashierUtils.reportParseResult(this, activity.logTag, "parsingOCRResponse", "", "Parser error: $e")
                }
                if (showErrorOnFail) {
                    activity.showErrorDialog()
                }
            }
        }

    }

    /**
     * Kept so the dialog created by showErrorDialog stays reachable after it is shown.
     */
    var errorDialog: GaltaNorCommonDialog? = null
    var albumView: ImageView? = null
    var resultType = 1  // 信息识别类型 1：默认；2：相册
    var countDownTimer: CountDownTimer? = null
    /**
     * The thread and its handler are created in onCreate; quitting the thread in onDestroy stops
     * pending album tasks.
     */
    var imageThread: HandlerThread? = null
    var imageHandler: Handler? = null
    var requestHelper: OcrUploader? = null
    /**
     * Set in onCreate; every trackScanResult call reports the current time minus this value.
     */
    var startTime: Long = 0
    /**
     * Bound to the looper of the thread that builds the activity, so work posted here leaves the
     * image thread and network callbacks.
     */
    val mainHandler = Handler()
    val logTag = "GaltaNorOCRBankCardActivity"
    //region Abstract methods of super class
    override fun getLayout(): Int {
        return R.layout.cj_pay_activity_ocr_scan
    }

    override fun initView() {
        super.initView()
        albumView = findViewById(R.id.album_view)
        val loadingHint = getString(R.string.cj_pay_ocr_bank_card_loading)
        super.setLoadingMessage(loadingHint)
        // CameraCallback receives the captured camera images for this activity.
        ocrCodeView?.setImageCollectionListener(CameraCallback(this))
    }

    override fun onClose() {
        requestHelper?.cancel()
        // Status "1" marks that the user closed the screen; any upload still running is cancelled
        // first so it cannot deliver a second result.
        val resultJson = CashierUtils.buildCropResultJson("1", "", "", 0)
        OCRDevice.getInstance().callback?.onResult(resultJson, null)
        presenter?.trackScanResult("0", System.currentTimeMillis() - startTime, resultType)
    }

    override fun onCameraPermissionGranted() {
        cameraReady = true
        // 15000 ms with 1000 ms ticks gives 15 ticks, and the leftTime of 15 matches that count in
        // seconds.
        countDownTimer = ScanCountdownTimer(this, 15 /* leftTime */, 1000L * 15 /* millisInFuture */, 1000 /* countDownInterval */)
        countDownTimer?.start()
    }

    override fun setClickListeners() {
        super.setClickListeners()

        albumView?.also {
            CJPayViewUtils.setSafeClickListener(it) {
                // 停止计时器，停止识别
                countDownTimer?.cancel()
                ocrCodeView?.stopScan()
                requestHelper?.cancel()
                // Turning collection off keeps camera frames from starting uploads while the
                // picker is open.
                ocrCodeView?.enableImageCollection(false)
                openAlbumWithPermission(this)
                presenter?.trackScanPageClick("upload_photos")
            }
        }
    }
    //endregion

    // region Public methods of super class
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            // Request code 0 matches openAlbum; decoding the picked image runs on the image thread
            // so the UI thread stays free.
            RESULT_OK -> if (requestCode == 0 && data != null) {
                super.showLoading(true)

                imageHandler?.also { it.post(AlbumPicTask(this, data)) }
            }
            RESULT_CANCELED -> {
                // 重新引起定时器及扫真操作
                countDownTimer?.start()
                ocrCodeView?.startScan()
                ocrCodeView?.enableImageCollection(true)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the base back handling, onClose reports status "1" and cancels any pending upload.
        onClose()
    }
    //endregion

    // region Override methods of CJ Pay Base Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()

        imageThread = HandlerThread("OCR Image Thread")
        // The thread must be started before its looper exists, which the !! on the next line
        // relies on.
        imageThread?.start()
        imageHandler = Handler(imageThread!!.looper)
        requestHelper = OcrUploader()
    }

    override fun onDestroy() {
        super.onDestroy()
        imageThread?.quit()
        countDownTimer?.cancel()
        requestHelper?.cancel()
    }
    //endregion

    // region Overrides methods of GaltaNorBaseActivity
    override fun onButtonClick(buttonName: String) {
        presenter?.run {
            val json = CashierUtils.buildOcrParams()
            // A failed put is ignored, and the event is still sent without button_name.
            try {
                json.put("button_name", buttonName)
            } catch (ignored: Exception) {
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_orcauth_page_click", json)
        }
    }

    override fun onPermissionRequesting() {
        presenter?.run {
            val json = CashierUtils.buildOcrParams()
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_orcauth_page_imp", json)
        }
    }

    override fun onTrackPageView() {
        presenter?.run {
            val jsonObject = CashierUtils.buildOcrParams()
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_orc_scanning_page_jmp", jsonObject)
        }
    }

    override fun trackButtonClick(buttonName: String) {
        presenter?.trackScanPageClick(buttonName)
    }
    //endregion

    fun openAlbum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, 0 /* requestCode */)
    }

    fun handleRecognizedText(recogResult: RecognitionResult, showErrorOnFail: Boolean) {
        super.showLoading(false)
        resultType = recogResult.type
        // Spaces are stripped only for the length check: "6222 0200 1234 5678" counts as 16
        // characters.
        val cardNo = if (TextUtils.isEmpty(recogResult.text)) "" else recogResult.text.replace(" ".toRegex(), "")
        val validCardNo = try {
            // Bad config JSON makes the check false; missing keys read as 0, so max_length 0
            // rejects any non-empty number.
            val jsonConfig = JSONObject(OCRDevice.getInstance().configJson)
            val minLength = jsonConfig.optInt("min_length")
            val maxLength = jsonConfig.optInt("max_length")
            // With min_length 16 and max_length 19, a 16-digit number passes and a 15-digit one
            // fails.
            minLength <= cardNo.length && maxLength >= cardNo.length
        } catch (e: Exception) {
            false
        }
        if (validCardNo) {
            // The original text, spaces included, is sent on, not the stripped cardNo.
            val result = CashierUtils.buildCropResultJson("0", recogResult.text, recogResult.croppedImage, resultType)
            OCRDevice.getInstance().callback?.onResult(result, recogResult.imageData)
            // The success result is tracked after finish(), which does not stop the rest of this
            // method from running.
            finish()
            presenter?.trackScanResult("1" /* success */, System.currentTimeMillis() - startTime, resultType)
        } else if (showErrorOnFail) {
            showErrorDialog()
        }
    }

    fun showErrorDialog() {
        super.showLoading(false)
        // Scanning is stopped and uploads cancelled so that no later reply can finish the activity
        // under the dialog.
        ocrCodeView?.stopScan()
        requestHelper?.cancel()
        val leftBtnListener: AlbumErrorClickListener = AlbumErrorClickListener(this)
        val rightBtnListener: ErrorRightClickListener = ErrorRightClickListener(this)
        val builder = CJPayViewUtils.createDialogBuilder(this).apply {
            setActivity(this@GaltaNorOCRBankCardActivity)
            title = getString(R.string.cj_pay_ocr_error_title_for_album)
            content = getString(R.string.cj_pay_errormsg)
            leftText = getString(R.string.cj_pay_ocr_error_leftbtn_for_album)
            rightText = getString(R.string.cj_pay_ocr_error_rightbtn)
            leftListener = leftBtnListener
            rightListener = rightBtnListener
            themeResId = R.style.CJ_Pay_Dialog_With_Layer
        }
        errorDialog = CJPayViewUtils.buildDialog(builder)
        // buildDialog may give null, and the dialog is shown only when it did not.
        if (errorDialog != null) {
            CJPayViewUtils.showDialog(errorDialog!!, this)
        }
        // The failure popup is always tracked as type 2, whatever the source was.
        resultType = 2
        presenter?.trackScanFailPopImp(resultType)
    }

    fun uploadCardImage(result: ByteArray, showErrorOnFail: Boolean) {
        // If requestHelper is null, nothing is sent and no result or error follows.
        requestHelper?.run {
            val listener = object : JsonResponseListener {
                override fun onError(errorJson: JSONObject) {
                    handleOcrResponse(this@GaltaNorOCRBankCardActivity, errorJson, result, showErrorOnFail)
                }

                override fun onResponse(json: JSONObject) {
                    handleOcrResponse(this@GaltaNorOCRBankCardActivity, json, result, showErrorOnFail)
                }
            }

            // Build JSON
            val params = JSONObject()
            try {
                // The image is Base64-encoded without line breaks and then encrypted before it is
                // placed in the request.
                params.put(
                    "img_data",
                    EnigmaCrypto.encryptRaw(
                        Base64.encodeToString(result, Base64.NO_WRAP),
                        "ocr-\u94f6\u884c\u5361",
                        "img_data"
                    )
                )
                params.put("risk_info", OCRDevice.getInstance().riskInfo)

                // Secure request params
                val subFields = ArrayList<String>()
                subFields.add("ext")
                subFields.add("img_data")
                // The value of "ext" is the literal "ext", encrypted with the same key as the
                // image.
                params.put("ext", EnigmaCrypto.encryptRaw("ext", "ocr-\u94f6\u884c\u5361", "ext"))
                val secureParams = try {
                    JSONObject().also {
                        it.put("version", EnigmaCrypto.encryptType)
                        it.put("type1", 2)
                        it.put("type2", 1)
                        it.put("check", 0)
                        val subFieldsJson = JSONArray().also {
                            j ->
                            subFields.indices.forEach { i -> j.put(subFields[i]) }
                        }
                        it.put("fields", subFieldsJson)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                params.put("secure_request_params", secureParams)
                sendSecureRequest(listener, params, "bytepay.member_product.get_card_no_by_ocr")
            } catch (e: Throwable) {
                e.printStackTrace()
                if (showErrorOnFail) {
                    // Posting through mainHandler keeps the dialog on the main looper, whichever
                    // thread called this method.
                    mainHandler.post { this@GaltaNorOCRBankCardActivity.showErrorDialog() }
                }
            }
        }
    }
}
