/*
 * Binds an authorization agreement sheet: it finds its views, routes their clicks through one
 * dispatcher, and fills the agreement text with tappable link spans. Callers set the listeners,
 * contentHeight and hasCheckBox, then call setupAgreements or setupProtocolGroups, along with
 * setAuthInfo, loadIcon and setTitle. A link tap opens an H5 page, opens the agreement activity,
 * or slides in a panel listing one group's agreements, inflated from a view stub. agreementChecked
 * is shared with the checkbox callbacks and decides the showTip value passed on next-step clicks.
 * In simple mode the icon, title, info-tip and reject controls are left unwired.
 */
package app.auth.agreement

import android.app.Activity
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.anim.AnimationUtils2
import app.anim.DebouncedClickableSpan
import app.anim.ToastUtils2
import app.pay.ViewHolder2
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomRoundCornerImageView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import d.a.a.b.image.ImageLoader
import app.auth.model.AgreementContent
import app.auth.model.AgreementGroup
import app.auth.model.ProtocolGroupContents
import app.theme.ThemeManager
import app.util.CJPayViewUtils
class AuthAgreementView(contentView: View, private val simpleMode: Boolean) : ViewHolder2(contentView), View.OnClickListener {

    /**
     * Last dialog built by showDialog, kept so confirm handlers can dismiss it later.
     */
    var commonDialog: GaltaNorCommonDialog? = null
    private var closeView: ImageView? = null
    private var iconView: GaltaNorCustomRoundCornerImageView? = null
    private var titleView: TextView? = null
    var authTitleView: TextView? = null
    private var authContentView: TextView? = null
    private var authInfoTipView: ImageView? = null
    private var authInfoContainer: LinearLayout? = null
    private var agreementContentView: TextView? = null
    var agreementCheckBox: GaltaNorCircleCheckBox? = null
    var nextButton: GaltaNorCustomButton? = null
    private var loadingView: ProgressBar? = null
    var rejectView: TextView? = null
    private var agreementLayout: LinearLayout? = null
    /**
     * Set only once the multi-agreement stub has been inflated; while it is null, group link taps
     * only invoke the callback.
     */
    internal var agreementHolder: AgreementHolder? = null
    private var multiAgreementStub: ViewStub? = null

    /**
     * Mirror of the checkbox state, written by updateAgreementChecked and the checkbox callback
     * and read on next-step clicks.
     */
    var agreementChecked = false
    /**
     * Set by the caller; while false, next-step clicks never report a missing check and
     * updateAgreementChecked does nothing.
     */
    var hasCheckBox = false
    var infoTipListener: InfoTipListener? = null
    var rejectListener: RejectListener? = null
    var nextStepListener: NextStepListener? = null
    var closeListener: CloseListener? = null
    /**
     * Height used for the slide-in panel and passed to the agreement activity; it stays 0 until
     * the caller sets it, and is read at tap time rather than at setup.
     */
    var contentHeight: Int = 0

    init {
        closeView = contentView.findViewById(R.id.iv_close)
        iconView = contentView.findViewById(R.id.iv_icon)
        titleView = contentView.findViewById(R.id.tv_title)
        authTitleView = contentView.findViewById(R.id.tv_auth_title)
        authContentView = contentView.findViewById(R.id.tv_auth_content)
        authInfoTipView = contentView.findViewById(R.id.cj_pay_auth_info_tip)
        authInfoContainer = contentView.findViewById(R.id.auth_info)
        agreementContentView = contentView.findViewById(R.id.cj_pay_agreement_content)
        agreementCheckBox = contentView.findViewById(R.id.cj_pay_agreement_checkbox)
        nextButton = contentView.findViewById(R.id.btn_next_step)
        loadingView = contentView.findViewById(R.id.iv_loading)
        rejectView = contentView.findViewById(R.id.tv_reject)
        multiAgreementStub = contentView.findViewById(R.id.view_stub_multi_agreement)

        // Simple mode wires only close and next, so the icon keeps its layout default and info-tip
        // and reject views get no listener.
        if (simpleMode) {
            closeView?.setOnClickListener(this)
            nextButton?.setOnClickListener(this)
        } else {
            iconView?.setImageResource(R.drawable.cj_pay_icon_authorization)
            closeView?.setOnClickListener(this)
            authInfoTipView?.setOnClickListener(this)
            nextButton?.setOnClickListener(this)
            rejectView?.setOnClickListener(this)
        }
    }

    /**
     * Acts only when a checkbox is in use and visible; the flag is read back from the inner
     * checkbox instead of taken from the argument, and becomes false if the inner box is missing.
     */
    fun updateAgreementChecked(isChecked: Boolean) {
        if (hasCheckBox && agreementCheckBox != null && agreementCheckBox!!.visibility == View.VISIBLE) {
            agreementCheckBox?.setChecked(isChecked)
            agreementChecked = agreementCheckBox?.checkBox?.isChecked ?: false
        }
    }

    /**
     * Builds the guide message plus a space, then each group description as a link followed by
     * "、", and returns the group count. Example: guide "Read" with groups A→"X" and B→"YZ" gives
     * spans 5..6 and 7..9, "Read X、YZ、" trimmed to "Read X、YZ", and a count of 2.
     */
    fun setupProtocolGroups(
        protocolGroupContents: ProtocolGroupContents,
        view: TextView?,
        callback: ((String) -> Unit)?
    ): Int {
        val agreement = protocolGroupContents.guide_message + " "
        // Offset where the next appended description begins, kept in step with every append.
        var startIndex = agreement.length
        val sb = SpannableStringBuilder(agreement)
        var count = 0
        // Groups follow the order of the keys() iterator; with no group names the text is the
        // guide alone, and the trim drops its trailing space.
        protocolGroupContents.protocol_group_names?.let { protocolGroupNames ->
            val keys = protocolGroupNames.keys()
            while (keys.hasNext()) {
                val groupName = keys.next()
                val groupDesc = protocolGroupNames.optString(groupName)
                sb.append(groupDesc)

                val themedLinkSpan =
                    ProtocolGroupClickSpan(groupName, groupDesc, this, sb, protocolGroupContents, callback)
                // Exclusive bounds keep the separator appended next from joining the link.
                sb.setSpan(themedLinkSpan, startIndex, startIndex + groupDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                startIndex += groupDesc.length
                sb.append("、")
                // Step past the one-character separator so the next span starts on the next
                // description.
                startIndex++

                count++
            }
        }

        // the last character (trailing separator or space) is left out
        view?.apply {
            // LinkMovementMethod is what lets the clickable spans receive taps, and the
            // transparent highlight colour hides the press highlight.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = this@AuthAgreementView.context.resources.getColor(R.color.cj_pay_color_trans)
            val desc = sb.subSequence(0, sb.length - 1)
            text = desc
        } ?: agreementContentView?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = this@AuthAgreementView.context.resources.getColor(R.color.cj_pay_color_trans)
            val desc = sb.subSequence(0, sb.length - 1)
            text = desc
        }
        return count
    }

    /**
     * Builds the agreements prefix plus a space, then appends single agreements and then group
     * descriptions as links with no separator between them. A single link opens its URL as an H5
     * page, and a group link slides in a panel listing that group's agreements.
     */
    fun setupAgreements(
        contentList: List<AgreementContent>,
        multiList: List<AgreementGroup>,
        view: TextView?,
        callback: ((String) -> Unit)?
    ) {
        val agreement =
            context.resources.getString(R.string.cj_pay_authorization_agreements) + " "
        var startIndex = agreement.length
        val sb = SpannableStringBuilder(agreement)

        contentList.forEach { content ->
            val desc = content.display_desc
            val url = content.display_url
            sb.append(desc)

            val themedLinkSpan = object : ThemedLinkSpan() {
                override fun onDebouncedClick(widget: View) {
                    // The callback receives the description before the page is started.
                    callback?.invoke(desc)

                    val h5Service =
                        GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                    H5ParamBuilder().setContext(context).setUrl(url)
                        .setTitle(desc)
                        .setHostInfo(HostInfo.GaltaNorHostInfoUtils.buildHostInfo(CJPayRealNameAuthService.hostInfo)).apply {
                            h5Service?.startH5(this)
                        }
                }
            }
            sb.setSpan(themedLinkSpan, startIndex, startIndex + desc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex += desc.length
        }

        // The panel is created only when groups exist and a target view is given; agreementLayout
        // is dereferenced with !!, so the stub must inflate and contain root_layout_agreement.
        if (multiList.isNotEmpty()) {
            view?.let {
                multiAgreementStub?.setOnInflateListener { _, inflated ->
                    agreementLayout = inflated.findViewById(R.id.root_layout_agreement)
                }
                // Making a ViewStub visible inflates it, and the inflate listener runs during this
                // call, so agreementLayout is set before the holder is built.
                multiAgreementStub?.visibility = View.VISIBLE
                agreementHolder = AgreementHolder(agreementLayout!!)
            }
        }

        multiList.forEach { multi ->
            val desc = multi.oneDisplayDesc
            sb.append(desc)
            val themedLinkSpan = object : ThemedLinkSpan() {
                override fun onDebouncedClick(widget: View) {
                    // Each tap rebuilds the panel: the close icon is bound to the current height,
                    // old rows are removed, one row is added per second-level agreement, and then
                    // the panel slides in.
                    agreementHolder?.apply {
                        val scrHeight = this@AuthAgreementView.contentHeight
                        CJPayViewUtils.setSafeClickListener(agreementIvClose, AgreementCloseClick(this, scrHeight))

                        rootView.visibility = View.VISIBLE
                        // The panel takes contentHeight as it is at tap time, which is the same
                        // height the close click later uses.
                        rootView.layoutParams.height = scrHeight
                        agreementTvTitle.text = multi.oneDisplayDesc
                        // Clearing first keeps rows from a previously opened group from piling up.
                        agreementLLContainer.removeAllViews()
                        multi.secondDisplayContents.forEach { content ->
                            val innerView: View = View.inflate(
                                context,
                                R.layout.cj_pay_item_agreement_layout,
                                null
                            )
                            val titleView =
                                innerView.findViewById<TextView>(R.id.cj_pay_agreement_desc)
                            titleView.text = content.display_desc
                            CJPayViewUtils.setSafeClickListener(innerView, AgreementH5Opener(this, content))
                            agreementLLContainer.addView(innerView)
                        }
                        AnimationUtils2.slideVertical(rootView, true, scrHeight, null)
                    }
                    // The callback fires after the panel is prepared, with the group's
                    // description; it still fires when no holder exists.
                    callback?.invoke(desc)
                }
            }
            sb.setSpan(themedLinkSpan, startIndex, startIndex + desc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex += desc.length
        }

        // Unlike setupProtocolGroups, nothing trails the last link here, so the whole builder is
        // shown untrimmed.
        view?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = this@AuthAgreementView.context.resources.getColor(R.color.cj_pay_color_trans)
            text = sb
        } ?: agreementContentView?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = this@AuthAgreementView.context.resources.getColor(R.color.cj_pay_color_trans)
            text = sb
        }
    }

    /**
     * Simple mode shows only the first entry in a single text view and ignores an empty list;
     * otherwise one inflated row per entry is appended to the container without clearing earlier
     * rows.
     */
    fun setAuthInfo(infoList: List<String>) {
        if (simpleMode) {
            if (infoList.isNotEmpty()) {
                authContentView?.text = infoList[0]
            }
        } else {
            for (authInfoText in infoList) {
                val infoLayout =
                    LayoutInflater.from(context).inflate(R.layout.cj_pay_item_auth_info_layout, null)
                val textView = infoLayout.findViewById<TextView>(R.id.cj_pay_auth_info_text)
                textView.text = authInfoText
                authInfoContainer?.addView(infoLayout)
            }
        }
    }

    /**
     * Skipped in simple mode or for an empty URL; the loaded bitmap, which may be null, replaces
     * the default authorization icon.
     */
    fun loadIcon(url: String) {
        if (!simpleMode && !TextUtils.isEmpty(url)) {
            ImageLoader.instance.loadBitmap(url, object : ImageLoader.ImageLoadCallback {
                override fun onLoaded(bitmap: Bitmap?) {
                    iconView?.setImageBitmap(bitmap)
                }
            })
        }
    }

    /**
     * While loading, the spinner shows and the button is blanked and unclickable; turning loading
     * off always restores the agree label, whatever text the button had before.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView?.visibility = View.VISIBLE
            nextButton?.text = ""
            nextButton?.isClickable = false
        } else {
            loadingView?.visibility = View.GONE
            nextButton?.text =
                context.resources.getString(R.string.cj_pay_authorization_agree)
            nextButton?.isClickable = true
        }
    }

    fun setTitle(title: String) {
        if (!simpleMode && !TextUtils.isEmpty(title)) {
            titleView?.text = title
        }
    }

    /**
     * Returns early without a context. Otherwise it first clears loading so the button works again
     * behind the dialog, then builds, stores and shows the dialog. The context must be an Activity
     * for the cast.
     */
    fun showDialog(
        title: String?,
        content: String?,
        firstButton: String?,
        secondButton: String?,
        thirdButton: String?,
        firstListener: View.OnClickListener?,
        secondListener: View.OnClickListener?,
        thirdListener: View.OnClickListener?
    ) {
        if (context == null) {
            return
        }
        setLoading(false)
        commonDialog = CJPayViewUtils.buildDialog(CJPayViewUtils.createDialogBuilder(context as Activity).apply {
            this.title = title
            this.content = content
            // First maps to the left button, second to the right, and third to the single button.
            leftText = firstButton
            rightText = secondButton
            singleText = thirdButton
            leftListener = firstListener
            rightListener = secondListener
            singleListener = thirdListener
        })
        commonDialog?.show()
    }

    /**
     * Shows a title-only dialog with one "got it" button, with empty strings for the content and
     * side buttons; its tap dismisses the dialog, then calls executeTranslateAnimation(true,
     * false).
     */
    fun showConfirmDialog(title: String, executeTranslateAnimation: (Boolean, Boolean) -> Unit) {
        showDialog(
            title, "", "", "",
            context.resources.getString(R.string.cj_pay_i_got_it_btn),
            null, null, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    commonDialog?.dismiss()
                    executeTranslateAnimation(true, false)
                }
            }
        )
    }

    /**
     * Every tap must first pass the shared click-validity check, so rapid repeats are dropped
     * before the dispatch by view id.
     */
    override fun onClick(v: View?) {
        if (!ToastUtils2.isClickValid()) {
            return
        }
        when (v?.id) {
            R.id.iv_close -> {
                closeListener?.onClick()
            }
            R.id.cj_pay_auth_info_tip -> {
                infoTipListener?.onInfoTip()
            }
            R.id.btn_next_step -> {
                // True only when a checkbox is in use and unchecked; for example, hasCheckBox=true
                // and agreementChecked=false gives true, and without a checkbox it is always
                // false.
                val showTip = hasCheckBox && !agreementChecked
                nextStepListener?.onNextStep(showTip)
            }
            R.id.tv_reject -> {
                rejectListener?.onReject()
            }
        }
    }

    interface InfoTipListener {
        fun onInfoTip()
    }

    interface RejectListener {
        fun onReject()
    }

    interface NextStepListener {
        fun onNextStep(showTip:Boolean)
    }

    interface CloseListener {
        fun onClick()
    }

    /**
     * Base for every link span in the sheet: it removes the underline and takes its colour from
     * the theme manager, passing in the paint's default link colour.
     */
    abstract class ThemedLinkSpan : DebouncedClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = ThemeManager.getInstance().getLinkTextColor(ds.linkColor)
        }
    }
}
