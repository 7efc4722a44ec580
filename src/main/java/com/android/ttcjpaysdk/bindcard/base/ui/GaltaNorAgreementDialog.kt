/*
 * Full-screen dialog that asks the user to accept bind-card agreements. Callers set a scene and a
 * source on the shared companion, then call create. create copies both into the new instance,
 * along with a callback that fills the agreement text view and a listener for the two buttons.
 * When shown, initViews picks the title and button labels by scene and lets the callback fill the
 * agreement text. initAction wires the buttons to the listener and to click tracking, and onResume
 * fills the logger from host info and tracks the show event.
 */
package com.android.ttcjpaysdk.bindcard.base.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.framework.mvp.nothing.PresentorNothing
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseLoggerDialogFragment
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton

import com.quasavex.assistantphone.R

import app.tracking.HostInfo
import app.anim.AnimationUtils2 as AnimationUtils
import d.a.a.b.r.presenter.BaseModel
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import app.pay.bindcard.ui.RenlatixContext
import app.util.CJPayViewUtils

class GaltaNorAgreementDialog :
    MvpBaseLoggerDialogFragment<PresentorNothing, AgreementSource>() {

    /**
     * The companion holds builder state shared by all instances. Values persist between calls, so
     * a scene or source set for one dialog stays in place for the next create unless it is set
     * again.
     */
    companion object {
        var scene: AgreementScene = AgreementScene.AN_AGREEMENT
            private set
        var agreementSource: AgreementSource.Type? = null
            private set

        fun create(
            setAgreementView: (agreementTextView: TextView, clickCallback: (String) -> Unit) -> Unit,
            action: AgreementActionListener
        ): GaltaNorAgreementDialog = GaltaNorAgreementDialog().apply {
            this.setAgreementView = setAgreementView
            this.actionListener = action
            // Copies are taken at create time, so later setScene or setAgreementSource calls do
            // not change a dialog that was already created.
            scene2 = Companion.scene
            agreementSource2 = agreementSource
        }

        /**
         * Returns the companion so the call can be chained into setAgreementSource and create.
         */
        fun setScene(scene: AgreementScene) : Companion {
            this.scene = scene
            return this
        }

        fun setAgreementSource(source: AgreementSource.Type) : Companion {
            agreementSource = source
            return this
        }
    }

    enum class AgreementScene(private val desc: String) {
        AN_AGREEMENT("一个协议"),
        TWO_AGREEMENTS_CONTINUE("两个协议（同意协议并继续）"),
        TWO_AGREEMENTS_AUTH("两个协议（同意协议并授权）")
    }

    interface AgreementActionListener {
        fun onDisagree(dialog: GaltaNorAgreementDialog)
        fun onAgree(dialog: GaltaNorAgreementDialog)
    }

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var contentTextView: TextView? = null
    private var agreeButton: GaltaNorCustomButton? = null
    private var disagreeView: TextView? = null

    private var actionListener: AgreementActionListener? = null
    private var setAgreementView: ((agreementTextView: TextView, clickCallback: (String) -> Unit) -> Unit)? =
        null
    /**
     * Per-instance copies of the companion's source and scene; a null scene2 falls to the else
     * branch in initViews.
     */
    private var agreementSource2: AgreementSource.Type? = null
    private var scene2: AgreementScene? = null

    override fun getModel(): BaseModel? {
        return null
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.title)
        val agreementContainer = view.findViewById<LinearLayout>(R.id.ll_agreement_container)
        contentView = view.findViewById(R.id.cj_pay_agreement_content)
        val checkBox =
            view.findViewById<GaltaNorCircleCheckBox>(R.id.cj_pay_agreement_checkbox)
        // contentTextView reads the same view id as contentView.
        contentTextView = view.findViewById(R.id.cj_pay_agreement_content)
        agreeButton = view.findViewById(R.id.agree_and_continue)
        disagreeView = view.findViewById(R.id.disagree)
    }

    override fun initAction() {
        agreeButton?.let {
            // Both buttons notify the listener first and then track the click, using the source
            // name the logger received in onResume.
            CJPayViewUtils.setSafeClickListener(it) {
                actionListener?.onAgree(this@GaltaNorAgreementDialog)
                logger?.let { logger ->
                    logger.track(
                        "wallet_addbcard_pay_agreement_pop_click",
                        hashMapOf(
                            "button_name" to "同意并继续",
                            "pay_agreement_source" to logger.agreementSourceName
                        )
                    )
                }
            }
        }
        disagreeView?.let {
            CJPayViewUtils.setSafeClickListener(it) {
                actionListener?.onDisagree(this@GaltaNorAgreementDialog)
                logger?.let { logger ->
                    logger.track(
                        "wallet_addbcard_pay_agreement_pop_click",
                        hashMapOf(
                            "button_name" to "不同意",
                            "pay_agreement_source" to logger.agreementSourceName
                        )
                    )
                }
            }
        }
    }

    override fun initViews(view: View) {
        setStatusBar()
        // Both two-agreement scenes share title2 and differ only in the agree label (agree2 for
        // auth, agree1 for continue). Every other scene, including null, uses title1 and agree1.
        // Each string falls back to empty when the dialog has no activity.
        val (title, agree, disagree) = when (scene2) {
            AgreementScene.TWO_AGREEMENTS_AUTH -> Triple(
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_title2) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_agree2) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_disagree) ?: "",
            )
            AgreementScene.TWO_AGREEMENTS_CONTINUE -> Triple(
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_title2) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_agree1) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_disagree) ?: "",
            )
            else -> Triple(
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_title1) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_agree1) ?: "",
                activity?.resources?.getString(R.string.cj_pay_agreement_dialog_disagree) ?: "",
            )
        }
        this.titleView?.text = title
        this.agreeButton?.text = agree
        this.disagreeView?.text = disagree
        this.setAgreementView?.let { setAgreementView ->
            contentView?.apply {
                // The caller's callback fills this text view. It also receives a click callback
                // that tracks the tapped agreement name as the button name.
                setAgreementView(this) { agreementName ->
                    logger?.let { logger ->
                        logger.track(
                            "wallet_addbcard_pay_agreement_pop_click",
                            hashMapOf(
                                "button_name" to agreementName,
                                "pay_agreement_source" to logger.agreementSourceName
                            )
                        )
                    }
                }
                // Runs after the caller's callback, so the protection note is appended to the
                // agreement text it set instead of being overwritten; with no context, an empty
                // string is appended.
                text =
                    SpannableStringBuilder(text).append(this@GaltaNorAgreementDialog.context?.getString(R.string.cj_pay_dy_protect_you) ?: "")
            }
        }
    }

    override fun next() {

    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_agreement_dialog
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle works here in onCreate because DialogFragment builds its dialog later, so the
        // no-title full-screen style still applies.
        setStyle(STYLE_NO_TITLE, R.style.CJ_Pay_Full_Dialog_Fragment_Style)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logger fields are filled only when a source was set; otherwise the show event carries
        // whatever source name the logger already holds. Missing host info is replaced by an empty
        // HostInfo, and null merchant and app ids become empty strings.
        agreementSource2?.let { type ->
            logger?.apply {
                val hostInfo = RenlatixContext.hostInfo ?: HostInfo()
                this.hostInfo = hostInfo
                merchantId = hostInfo.merchantId ?: ""
                appId = hostInfo.appId ?: ""
                agreementSourceName = type.value()
            }
        }
        logger?.let { logger ->
            logger.track(
                "wallet_addbcard_pay_agreement_pop_show",
                hashMapOf(
                    "pay_agreement_source" to logger.agreementSourceName
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = this.rootView
        // Only when attached to an activity: makes the status bar transparent and fades the root
        // view's alpha from 0 to 1 over 200 ms.
        activity?.run {
            CJPayViewUtils.setTransparentStatusBar(this)
            AnimationUtils.animateProperty(
                rootView,
                "alpha",
                true,
                0f,
                1f,
                null,
                200L
            )
        }
    }
}
