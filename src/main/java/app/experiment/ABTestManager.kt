/*
 * Holds the app's A/B experiment switches as CacheValue fields, each naming an experiment key, the
 * String type and a fallback value. Every CacheValue reads local settings when it is constructed,
 * so the first access to this object reads them for all keys, in declaration order. Callers read a
 * switch through getValue or value when they need it. toMap gathers the current values of a fixed
 * subset, keyed by experiment key.
 */
package app.experiment

object ABTestManager {

    /**
     * The fallback "old" is used when neither local settings nor the experiment library supply a
     * value; the same fallback rule holds for every field below.
     */
    val renlatixStyle = CacheValue<String>(
        "galtanor_renlatix_style",
        String::class.java,
        "old"
    )  // 快捷支付绑卡页面样式

    val noPwdKeepDialog = CacheValue<String>(
        "galtanor_no_pwd_keep_dialog_optimization",
        String::class.java,
        "0"
    )


    /**
     * The type argument is inferred as String from String::class.java, so this field reads the
     * same way as the explicitly typed fields.
     */
    val inpayNoPwdGuide = CacheValue("galtanor_inpay_no_pwd_guide", String::class.java, "0")

    /** How a face check's first sign is shown: "2" or "3" an agreement dialog, else the sign page. */
    val faceFirstSignStyle = CacheValue("galtanor_ab_face_first_sign_style", String::class.java, "1")

    /**
     * Unlike most fields here, the fallback is a named variant rather than "0" or "old", so code
     * that compares this value must expect that string by default.
     */
    val bindcardFaceRecog = CacheValue(
        "galtanor_ab_bindcard_face_recog_6.3.3",
        String::class.java,
        "liveproduct_b"
    )

    val bindcardPromotion = CacheValue(
        "galtanor_bindcard_promotion",
        String::class.java,
        "default"
    )  // 赠送文案

    val bindcardVerificationCodeInput = CacheValue(
        "galtanor_ab_bindcard_verification_code_input_optimization_6.3.8",
        String::class.java,
        "old"
    )  // 6.3.8】短信验证码输入优化

    val ocrIdCard = CacheValue(
        "galtanor_ab_ocr_id_card_6.3.5",
        String::class.java,
        "0"
    )  // 【6.3.5】证件OCR

    val bindcardBizAuth = CacheValue(
        "galtanor_ab_bindcard_biz_auth_6.3.8",
        String::class.java,
        "0"
    )  // 【6.3.8】流程设计——biz授权

    val bindcardIdentity =
        CacheValue(
            "galtanor_ab_bindcard_identity_6.3.8",
            String::class.java,
            "0"
        )  //  【6.3.8】流程设计——实名和人脸

    val bioAndNopwdOpen =
        CacheValue(
            "galtanor_ab_bio_and_nopwd_open_6.3.7",
            String::class.java,
            "enable_old"
        )  //  【6.3.7】有生物识别优先开启无密支付

    val bioAndNopwdClose =
        CacheValue(
            "galtanor_ab_bio_and_nopwd_close_6.3.7",
            String::class.java,
            "disable_old"
        )  //  【6.3.7】有生物识别优先关闭无密支付
    val bioAndNopwdRetain =
        CacheValue(
            "galtanor_ab_bio_and_nopwd_retain_6.3.7",
            String::class.java,
            "retain_hide"
        )  //  【6.3.7】有生物识别优先保留无密支付


    val bindcardSafety =
        CacheValue(
            "galtanor_ab_bindcard_safety_6.4.0",
            String::class.java,
            "0"
        )  //  【6.4.0】绑卡安全实验

    /**
     * Runs between the field initializers above and below it, because Kotlin executes property
     * initializers and init blocks in textual order; both calls read the local setting for the
     * password keyboard key.
     */
    init {
        //读取密码键盘保险实验的本地配置
        ExperimentExposure.getSetting<String>(
            "galtanor_password_keyboard_view_with_insurance",
            String::class.java,
            "disable"
        )
        ExperimentExposure.getSetting(
            "galtanor_password_keyboard_view_with_insurance",
            String::class.java,
            "disable"
        )
    }


    val commonCloseNopwdSafety =
        CacheValue(
            "galtanor_ab_common_close_nopwd_safety_6.4.1",
            String::class.java,
            "0"
        )  //  【6.4.1】通用关闭免密安全实验

    val bindcardRequestCombine =
        CacheValue(
            "galtanor_ab_bindcard_request_combine_6.4.2",
            String::class.java,
            "0"
        )  //  【6.4.2】绑卡请求合并实验

    val silentAuthorizationTest =
        CacheValue("galtanor_silent_authorization_test", String::class.java, "0")  // 实名静默授权

    val needBankList =
        CacheValue("galtanor_ab_bindcard_need_bank_list", String::class.java, "0")  // 绑卡页返回银行列表

    /** How the normal bind-card flow starts: "native" fetches the bind-card url first, else a card-add order. */
    val BindCardTypeConfig =
        CacheValue("galtanor_ab_bindcard_type", String::class.java, "")

    val agreementDialogSwitch =
        CacheValue("galtanor_ab_agreement_dialog_style", String::class.java, "1")  // 协议未勾选时："0" 仅提示，其余弹协议弹窗

    val authDenoise =
        CacheValue("galtanor_ab_auth_denoise", String::class.java, "0")  // 授权弹窗降噪

    /**
     * Shares the fallback "retain_hide" with bioAndNopwdRetain but reads a separate key, so the
     * two values can diverge once either key is set.
     */
    val fingerprintRetain =
        CacheValue("galtanor_ab_fingerprint_retain", String::class.java, "retain_hide")  // 指纹验证挽留

    /**
     * Passes false as isExposure for each of its twelve entries. Each value is looked up again on
     * every call, so the map is a snapshot taken at call time. Fields that are not listed, such as
     * inpayNoPwdGuide, faceFirstSignStyle and the later bind-card switches, are left out.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            renlatixStyle.key to renlatixStyle.getValue(false),
            noPwdKeepDialog.key to noPwdKeepDialog.getValue(false),
            ocrIdCard.key to ocrIdCard.getValue(false),
            bindcardBizAuth.key to bindcardBizAuth.getValue(false),
            bindcardIdentity.key to bindcardIdentity.getValue(false),
            bioAndNopwdOpen.key to bioAndNopwdOpen.getValue(false),
            bioAndNopwdClose.key to bioAndNopwdClose.getValue(false),
            bioAndNopwdRetain.key to bioAndNopwdRetain.getValue(false),
            bindcardFaceRecog.key to bindcardFaceRecog.getValue(false),
            bindcardSafety.key to bindcardSafety.getValue(false),
            commonCloseNopwdSafety.key to commonCloseNopwdSafety.getValue(false),
            bindcardRequestCombine.key to bindcardRequestCombine.getValue(false)
        )
    }
}
