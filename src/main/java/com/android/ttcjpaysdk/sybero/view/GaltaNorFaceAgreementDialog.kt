/*
 * Shows a fixed-width dialog with a title, an optional tips line, an optional agreement block with
 * a checkbox, a close image and one button, and stacks these views according to which optional
 * parts have content. Construction inflates the layout, binds the views and attaches the click
 * handlers. Callers set the tips text and protocolContent before the dialog is shown, because
 * onCreate reads them once to pick visibility and spacing. While created, the dialog listens on
 * EventBus and closes itself on a StartEvent.
 */
package com.android.ttcjpaysdk.sybero.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.pay.event.StartEvent
import pay.sdk.core.base.utils.CJPayBasicUtils
import app.sybero.sign.AgreementCloseHandler
import app.sybero.sign.ConfirmClickHandler

class GaltaNorFaceAgreementDialog(context: Context) : Dialog(context, R.style.CJ_Pay_Dialog_With_Layer), EventListener2 {
    lateinit var title: TextView
    lateinit var tips: TextView
    lateinit var closeImage: ImageView
    lateinit var protocolLayout: LinearLayout
    lateinit var protocolText: TextView
    lateinit var singleButton: GaltaNorCustomButton
    lateinit var agreementCheckBox: GaltaNorCircleCheckBox
    var listener: Callback? = null
    /**
     * Only checked for blankness in onCreate, so an empty or whitespace-only value hides the
     * agreement block; the text itself is not put into protocolText here.
     */
    var protocolContent: String = ""

    interface Callback {
        fun onConfirmClick(dialog: GaltaNorFaceAgreementDialog)

        fun onCloseClick(dialog: GaltaNorFaceAgreementDialog)

        fun onCancel()
    }

    init {
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.cj_pay_view_face_protocol_dialog, null)
        if (contentView != null) {
            setContentView(contentView)
            // The 280 width is converted through CJPayBasicUtils.pxToDp for this context, and the
            // height follows the content.
            contentView.layoutParams.width = CJPayBasicUtils.pxToDp(contentView.context, 280f)
            contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            title = contentView.findViewById<TextView>(R.id.face_protocol_title)
            tips = contentView.findViewById<TextView>(R.id.face_protocol_tips)
            closeImage = contentView.findViewById<ImageView>(R.id.face_protocol_close_image)
            val protocolIcon = contentView.findViewById<ImageView>(R.id.face_protocol_image)
            protocolLayout = contentView.findViewById<LinearLayout>(R.id.ll_agreement_container)
            protocolText = contentView.findViewById<TextView>(R.id.face_protocol_text)
            singleButton = contentView.findViewById<GaltaNorCustomButton>(R.id.face_protocol_btn)
            agreementCheckBox = contentView.findViewById<GaltaNorCircleCheckBox>(R.id.face_agreement_checkbox)
        }
        // Each handler receives this dialog, and both are attached after the views are bound.
        CJPayViewUtils.setSafeClickListener(closeImage, AgreementCloseHandler(this))
        CJPayViewUtils.setSafeClickListener(singleButton, ConfirmClickHandler(this))
        // Back press and outside touches cannot cancel the dialog, so it closes through the
        // handlers or a StartEvent.
        setCancelable(false)
    }

    // Places the view below another one with the given top margin, if it sits in a RelativeLayout
    fun layoutBelow(view: View?, below: View?, margin: Float) {
        (below?.takeIf { margin >= 0 })?.let { safeBelow ->
            (view?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                // Nothing changes when below is null, the margin is negative or the view's params
                // are not RelativeLayout.LayoutParams; the rule uses below's id, so that view
                // needs one.
                addRule(RelativeLayout.BELOW, safeBelow.id)
                topMargin = CJPayBasicUtils.pxToDp(view!!.context, margin)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the register call in onCreate, so the dialog receives events only between
        // creation and dismissal.
        EventBus.unregister(this)
    }

    override fun listEvents(): Array<Class<out Event2>> {
        // StartEvent is the only event this dialog subscribes to.
        return arrayOf(StartEvent::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)

        // Blank text, including whitespace only, hides the tips, so the caller must set it before
        // the first show.
        val hasTips = tips.text.isBlank().not()
        tips.visibility = if (hasTips) View.VISIBLE else View.GONE

        val hasProtocol = protocolContent.isBlank().not()
        protocolLayout.visibility = if (hasProtocol) View.VISIBLE else View.GONE

        // Each branch chains the visible views below the title. For example, with tips present and
        // protocolContent blank, the tips are centred 8 below the title and the button sits 24
        // below the tips.
        if (tips.visibility == View.VISIBLE && protocolLayout.visibility == View.VISIBLE) {
            tips.gravity = Gravity.LEFT
            layoutBelow(tips, title, 8f)
            layoutBelow(protocolLayout, tips, 20f)
            layoutBelow(singleButton, protocolLayout, 12f)
        } else if (tips.visibility == View.VISIBLE && protocolLayout.visibility == View.GONE) {
            tips.gravity = Gravity.CENTER_HORIZONTAL
            layoutBelow(tips, title, 8f)
            layoutBelow(singleButton, tips, 24f)
        } else if (tips.visibility == View.GONE && protocolLayout.visibility == View.VISIBLE) {
            layoutBelow(protocolLayout, title, 20f)
            layoutBelow(singleButton, protocolLayout, 12f)
        } else {
            layoutBelow(singleButton, title, 20f)
        }
    }

    override fun onEvent(event: Event2) {
        (event as? StartEvent)?.let {
            // Any StartEvent closes the dialog, whichever state it is in.
            CJPayViewUtils.dismissDialog(this)
        }
    }
}
