package com.android.ttcjpaysdk.facelive.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.bean.FaceVerifyInfo
import app.sybero.request.FaceTicketRequester
import app.sybero.sign.AgreementLinkClickHandler
import app.sybero.sign.GuideCheckChangeListener
import app.sybero.sign.NextStepClickAction
import app.sybero.sign.SignActivityCallbackHandler
import app.sybero.sign.SignGuideView
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.quasavex.assistantphone.R

/**
 * The face check's first-sign page: the guide shows the agreement; with its box ticked, next signs it with the pay
 * server, which then goes on to the face check and closes the page.
 */
class GaltaNorSybeRoSignActivity : BaseActivity() {
    @JvmField
    val ticketRequester = FaceTicketRequester()

    @JvmField
    var faceVerifyInfo: FaceVerifyInfo? = null

    lateinit var rootView: View

    override fun getLayout(): Int = R.layout.cj_pay_activity_sybero_sign

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faceVerifyInfo = intent.getSerializableExtra("key_face_content") as FaceVerifyInfo?
        rootView = getLayoutRootView()
        val guide = SignGuideView(rootView as ViewGroup)
        guide.subtitleView.text = faceVerifyInfo?.name_mask
        guide.protocolView.text = faceVerifyInfo?.agreement_desc
        faceVerifyInfo?.let { info -> guide.protocolView.setOnClickListener { AgreementLinkClickHandler(info, guide).invoke(guide.protocolView) } }
        guide.checkBox.checkBox.setOnCheckedChangeListener(GuideCheckChangeListener(guide))
        guide.onNextClick = SignActivityCallbackHandler(this)
        guide.nextStepButton.button.setOnClickListener { NextStepClickAction(guide).invoke() }
    }
}
