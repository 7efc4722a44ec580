/*
 * Runs an ID card scan screen that reads the card from the live camera view or from a picked
 * gallery image, and passes the outcome to the shared callback held by OCRDevice. initData
 * prepares a background image thread, the uploader and the expected card side. initView sets up
 * the scan box text, result listeners and compression. A timeout timer starts once camera
 * permission is granted. The album path pauses camera, scanning and timer, asks for storage
 * permission, and hands the chosen image to AlbumPicRunnable on the background thread.
 * parseOcrResponse either finishes with the decrypted name and number or shows a retry/cancel
 * dialog, and the exits shown report a status string ("0", "1" or "2") plus the time elapsed since
 * startTime.
 */
package com.android.ttcjpaysdk.ocr.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.widget.ImageView
import app.tracking.GaltaNorCallBackCenter
import app.pay.enigma.EnigmaCrypto
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder
import app.anim.CashierUtils
import app.ocr.OCRDevice
import app.ocr.callbacks.AlbumPicRunnable
import app.ocr.callbacks.CancelClickListener
import app.ocr.callbacks.IdentityTimeoutTimer
import app.ocr.callbacks.OcrResultListener
import app.ocr.callbacks.RetryClickListener
import app.ocr.callbacks.IdentityScanBoxLayoutListener
import app.ocr.callbacks.StoragePermissionCallback
import app.ocr.track.IdCardScanReporter
import app.ocr.upload.IdCardPhotoUploader
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper
import app.util.CJPayViewUtils
import org.json.JSONObject

class GaltaNorOCRIdentityActivity : GaltaNorOCRBaseActivity<IdCardScanReporter>() {

    val mainHandler = Handler()
    val TAG = "GaltaNorOCRIdentityActivity"

    var albumView: ImageView? = null //选择相册按钮
    /**
     * Starts at 1. showErrorDialog sets it to 2, and onClose and reportCancel report its current
     * value.
     */
    var scanType: Int = 1

    var ocrHelper: IdCardPhotoUploader? = null
    /**
     * Runs AlbumPicRunnable so that reading a picked image stays off the main thread.
     */
    var imageThread: HandlerThread? = null //j计算图片所用线程
    var imageHandler: Handler? = null

    /**
     * Set in initData. Every result track call reports the milliseconds elapsed since this value.
     */
    var startTime = 0L

    /**
     * Side that parseOcrResponse accepts. The shown code only sets it to frontSide, so a response
     * tagged with any other side never finishes the scan.
     */
    var lastSide: String = ""
    var countDownTimer: CountDownTimer? = null
    var loadingDialog: GaltaNorCommonDialog? = null

    val frontSide = "id_photo_front"

    override fun initData() {
        startTime = System.currentTimeMillis()
        imageThread = HandlerThread("OCR Image Thread")
        imageThread?.start()
        // The looper exists only after start(), so this line must follow start() or the !! throws.
        imageHandler = Handler(imageThread!!.looper)

        ocrHelper = IdCardPhotoUploader()
        lastSide = frontSide

    }

    override fun initView() {
        super.initView()
        albumView = findViewById(R.id.album_view)

        ocrCodeView?.run {
            setScanBoxText(getString(R.string.cj_pay_ocr_scanbox_identity_front_text))
            setScanBoxTextSize(CashierUtils.dpToPx(this@GaltaNorOCRIdentityActivity, 14f))

            setImageCollectionListener(OcrResultListener(this@GaltaNorOCRIdentityActivity))
            setOCRScanViewListener(IdentityScanBoxLayoutListener(this@GaltaNorOCRIdentityActivity))

            // A limit of 0 leaves the scan view's compression settings untouched. Any other value
            // switches to compress type 1 with that limit.
            if (OCRDevice.getInstance().compressLimit != 0) {
                setCompressType(1)
                setCompressLimit(OCRDevice.getInstance().compressLimit)
            }
        }

        val msg = getString(R.string.cj_pay_ocr_upload_loading)
        setLoadingMessage(msg)
    }

    override fun onCameraPermissionGranted() {
        cameraReady = true
        // The timer is created only here. Before permission is granted, the album, retry and
        // result paths call it through ?. and skip it.
        countDownTimer = IdentityTimeoutTimer(this@GaltaNorOCRIdentityActivity, 15L, 15L * 1000, 1000L)
        countDownTimer?.start()
    }

    override fun setClickListeners() {
        super.setClickListeners()
        albumView?.let {
            CJPayViewUtils.setSafeClickListener(it) {
                // Stops the timeout while the user is away picking a photo. onActivityResult or
                // retryCapture start it again.
                countDownTimer?.cancel()
                ocrCodeView?.stopCamera() //读照片之前暂停,避免卡顿
                ocrHelper?.reset()
                // 要暂停主线程扫描不然设置图片会卡顿
                ocrCodeView?.setScanEnabled(false)
                requestStoragePermission(this@GaltaNorOCRIdentityActivity)
                trackButtonClick("upload_photos")
            }
        }
    }

    companion object {
        @JvmStatic
        fun requestStoragePermission(activity: GaltaNorOCRIdentityActivity) {
            // If the permission is already granted, the album opens at once. Otherwise the request
            // uses Activity.RESULT_FIRST_USER as its request code, and StoragePermissionCallback
            // handles the answer.
            if (PermissionCheckHelper.isPermissionGranted(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                activity.openAlbum()
            } else {
                val needPermissionList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                // 申请读取存储权限
                PermissionCheckHelper.instance().requestPermissions(
                    activity, Activity.RESULT_FIRST_USER, needPermissionList, arrayOf(
                        ""
                    ), StoragePermissionCallback(activity, needPermissionList)
                )
            }
        }

        @JvmStatic
        fun reportCancel(activity: GaltaNorOCRIdentityActivity) {
            val device: OCRDevice = OCRDevice.getInstance()

            val result = device.callback
            // Status "2" with empty name and number and type 0, unlike onClose, which sends "1".
            result?.onResult(
                CashierUtils.buildIdCardJson(
                    "2",
                    "",
                    "",
                    0
                ), null
            )
            // "0" marks a non-success result, tagged with the current scanType field.
            activity.presenter?.trackIdCardResult("0", (System.currentTimeMillis() - activity.startTime), activity.scanType)
        }


        /** Capture again after a failed photo: camera, scanning and the timeout start over. */
        @JvmStatic
        fun retryCapture(activity: GaltaNorOCRIdentityActivity) {
            activity.ocrCodeView?.startCamera()
            activity.ocrCodeView?.setScanEnabled(true)
            activity.countDownTimer?.start()
        }

        const val DEFAULT_INT_ZERO = 0
        /** 解析OCR接口返回的结果  */
        @JvmStatic
        fun parseOcrResponse(
            activity: GaltaNorOCRIdentityActivity,
            json: JSONObject,
            frameData: ByteArray,
            side: String,
            isAlbum: Boolean
        ) {
            try {
                val response = json.optJSONObject("response")
                if (response != null) {
                    val code = response.optString("code")
                    val msg = response.optString("msg")
                    val name = response.optString("id_name")
                    val certCode = response.optString("id_code")
                    // Both values are decrypted before any check. A failure here is caught by the
                    // Throwable handler below.
                    val realName = EnigmaCrypto.decrypt(name, "ocr-idCard", "id_name")
                    val idCode = EnigmaCrypto.decrypt(certCode, "ocr-idCard", "id_code")

                    // Success needs all four conditions: code "MP000000", side equal to lastSide
                    // (e.g. "id_photo_front"), and non-empty decrypted name and number. A failing
                    // camera frame is silently dropped so scanning continues, while a failing
                    // album image shows the error dialog.
                    if ("MP000000" == code && side == activity.lastSide && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCode)) {
                        activity.finishWithResult(realName, idCode, isAlbum)
                    } else if (isAlbum) {
                        activity.showErrorDialog()
                    }
                    // 记录解析结果日志
                    activity.presenter?.let {
                        // The code and msg are logged whether or not the result succeeded.
                        CashierUtils.warnConcat(it, activity.TAG, "parsingOCRResponse", code, msg)
                    }
                } else if (isAlbum) {
                    activity.showErrorDialog()
                }
            } catch (e: Throwable) {
                activity.presenter?.let {
                    CashierUtils.warnConcat(it, activity.TAG, "parsingOCRResponse", "", "Parser error: $e")
                }
                if (isAlbum) {
                    activity.showErrorDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // OK with request code 0 and data processes the photo. CANCELED restarts timer, camera and
        // scanning. Any other combination leaves all three paused.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 && data != null) {
                //选择照片成功
                showLoading(true)
                // Loading shows on the main thread first. The runnable then runs on imageThread.
                imageHandler?.post(AlbumPicRunnable(this@GaltaNorOCRIdentityActivity, data))
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 选择照片失败
            // 恢复扫描
            countDownTimer?.start()
            // 重启扫描，恢复相机预览
            ocrCodeView?.startCamera()

            ocrCodeView?.setScanEnabled(true)
        }
    }

    fun openAlbum() {
        val intentFromGallery = Intent(Intent.ACTION_GET_CONTENT)
        intentFromGallery.type = "image/*"
        // Request code 0 is the value onActivityResult checks for the album result.
        startActivityForResult(intentFromGallery, 0)
    }

    fun finishWithResult(realName: String?, idCode: String?, isAlbum: Boolean) {
        //页面关闭 finish()之前隐藏loading浮层
        showLoading(false)
        // Re-checks the values because callers other than parseOcrResponse may pass empty ones.
        // Empty input shows the error dialog instead of finishing.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCode)) {
            // This local shadows the field: 2 for album and 1 for camera. The scanType field keeps
            // its value.
            var scanType: Int = 1
            if (isAlbum) {
                scanType = 2
            }
            val result = OCRDevice.getInstance().callback
            result?.onResult(
                CashierUtils.buildIdCardJson(
                    "0",
                    realName,
                    idCode,
                    scanType
                ), null
            )
            // Tracking runs after finish() is requested. The activity's fields are still readable
            // at that point.
            finish()
            //添加扫描成功日志
            presenter?.trackIdCardResult("1", (System.currentTimeMillis() - startTime), scanType)
        } else {
            showErrorDialog()
        }

    }

    fun showErrorDialog() {
        showLoading(false)
        ocrCodeView?.stopCamera()
        // The camera is stopped before the dialog, so RetryClickListener or CancelClickListener
        // decides what follows.
        ocrHelper?.reset()

        val retryClickListener = RetryClickListener(this)
        val cancelClickListener = CancelClickListener(this)

        val builder: CommonDialogBuilder = CJPayViewUtils.createDialogBuilder(this)
        builder.setActivity(this)
        builder.title = getString(R.string.cj_pay_ocr_id_card_error_title_for_album)
        builder.content = getString(R.string.cj_pay_errormsg)
        builder.leftText = getString(R.string.cj_pay_ocr_error_leftbtn_for_album)
        builder.rightText = getString(R.string.cj_pay_ocr_error_rightbtn)
        builder.leftListener = retryClickListener
        builder.rightListener = cancelClickListener
        builder.themeResId = R.style.CJ_Pay_Dialog_With_Layer

        // Despite its name, this field holds the error dialog.
        loadingDialog = CJPayViewUtils.buildDialog(builder)
        loadingDialog?.let { CJPayViewUtils.showDialog(it, this) }
        // From here on, close and cancel reports carry scanType 2.
        scanType = 2
    }

    override fun getLayout() = R.layout.cj_pay_activity_identity_bindcard_ocr_scan

    override fun onTrackPageView() {
        presenter?.run {
            // presenter only gates the call. The event itself goes through GaltaNorCallBackCenter
            // with parameters from CashierUtils.
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_addbcard_orc_scanning_idcard_page_imp", CashierUtils.buildOcrParams())
        }
    }

    override fun trackButtonClick(buttonName: String) {
        presenter?.trackIdCardPageClick(buttonName)
    }

    override fun onClose() {
        val result = OCRDevice.getInstance().callback
        result?.onResult(
            CashierUtils.buildIdCardJson(
                "1",
                "",
                "",
                0
            ), null
        )
        // Unlike success, this reports the field scanType, which is 1 unless the error dialog has
        // been shown.
        presenter?.trackIdCardResult("0", (System.currentTimeMillis() - startTime), scanType)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the close status is sent once back handling has begun.
        onClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // HandlerThread.quit drops queued messages, so an album image still waiting in the queue
        // is discarded.
        imageThread?.quit()
        countDownTimer?.cancel()
    }

}
