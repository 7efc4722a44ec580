/*
 * Picks one source of fingerprint guide data from a completed cashier response and wraps it in a
 * GuideInfoProvider that the guide fragment reads. The choice is made once, in init. After that,
 * each getter reads its field from the response on every call, so later changes to the response
 * show through. When neither source qualifies, guideCallback stays null.
 */
package app.counter.view

import app.counter.bean.CashierCompleteInfo
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import app.cashier.model.GuideSubItem

/**
 * Builds the fingerprint guide content from the result guide info, or else from the bio open guide.
 */
class FingerprintGuideBuilder(private val responseBean: CashierCompleteInfo) {

    /**
     * Null when the response has neither a result guide of type bio_guide nor a bio open guide
     * whose show_guide is true.
     */
    var guideCallback: GaltaNorFingerprintGuideFragment.GuideInfoProvider? = null

    init {
        // The result guide wins whenever its guide_type equals "bio_guide", even if bio_open_guide
        // would also show. A null guide info or type simply fails the comparison and falls to the
        // else branch.
        if ("bio_guide" == responseBean.result_guide_info?.guide_type) {
            // Provider backed by result_guide_info. It supplies header, after-open text, button
            // texts and location, sub title, voucher, flick, title and picture. The guide
            // description, sub guide list and show flag always return null here.
            guideCallback = object : GaltaNorFingerprintGuideFragment.GuideInfoProvider {
                override fun getBioType(): String? {
                    return responseBean.result_guide_info?.bio_type
                }

                override fun getGuideDesc(): String? = null

                override fun getSubGuideDesc(): ArrayList<GuideSubItem>? = null

                override fun isShowGuide(): Boolean? = null

                override fun getHeaderDesc(): String? {
                    return responseBean.result_guide_info?.header_desc
                }

                override fun getAfterOpenDesc(): String? {
                    return responseBean.result_guide_info?.after_open_desc
                }

                override fun getCancelBtnLocation(): String? {
                    return responseBean.result_guide_info?.cancel_btn_location
                }

                override fun getCancelBtnDesc(): String? {
                    return responseBean.result_guide_info?.cancel_btn_desc
                }

                override fun getConfirmBtnDesc(): String? {
                    return responseBean.result_guide_info?.confirm_btn_desc
                }

                override fun getSubTitleIcon(): String? {
                    return responseBean.result_guide_info?.sub_title_icon_url
                }

                override fun getSubTitle(): String? {
                    return responseBean.result_guide_info?.sub_title
                }

                override fun getSubTitleColor(): String? {
                    return responseBean.result_guide_info?.sub_title_color
                }

                override fun getVoucherAmount(): String? {
                    return responseBean.result_guide_info?.voucher_amount
                }

                // A missing guide info or flag yields false, because this getter's type is
                // non-nullable.
                override fun getIsButtonFlick(): Boolean {
                    return responseBean.result_guide_info?.is_button_flick ?: false
                }

                override fun getTitle(): String? {
                    return responseBean.result_guide_info?.title
                }

                override fun getPicUrl(): String? {
                    return responseBean.result_guide_info?.pic_url
                }
            }
        } else {
            val bioOpenGuide = responseBean.bio_open_guide
            // show_guide must be exactly true: false, null, or a null bio_open_guide all leave
            // guideCallback null.
            if (bioOpenGuide?.show_guide == true) {
                // Provider backed by bio_open_guide. Only the bio type, after-open text, button
                // texts, guide descriptions and show flag come from the response. Header, cancel
                // location, sub title fields, voucher, title and picture return null, and flick is
                // always false.
                guideCallback = object : GaltaNorFingerprintGuideFragment.GuideInfoProvider {

                    override fun getBioType(): String? {
                        return responseBean.bio_open_guide?.bio_type
                    }

                    override fun getHeaderDesc(): String? = null

                    override fun getAfterOpenDesc(): String? {
                        return responseBean.bio_open_guide?.after_open_desc
                    }

                    override fun getCancelBtnLocation(): String? = null

                    override fun getCancelBtnDesc(): String? {
                        return responseBean.bio_open_guide?.cancel_btn_desc
                    }

                    override fun getConfirmBtnDesc(): String? {
                        return responseBean.bio_open_guide?.confirm_btn_desc
                    }

                    override fun getSubTitleIcon(): String? = null

                    override fun getSubTitle(): String? = null

                    override fun getSubTitleColor(): String? = null

                    override fun getVoucherAmount(): String? = null

                    override fun getIsButtonFlick(): Boolean = false

                    override fun getTitle(): String? = null

                    override fun getPicUrl(): String? = null

                    override fun getGuideDesc(): String? {
                        return responseBean.bio_open_guide?.guide_desc
                    }

                    override fun getSubGuideDesc(): ArrayList<GuideSubItem>? {
                        return responseBean.bio_open_guide?.sub_guide_desc
                    }

                    // True when the provider was built, since construction required it, but it is
                    // read again from the response on each call.
                    override fun isShowGuide(): Boolean? {
                        return responseBean.bio_open_guide?.show_guide
                    }
                }
            }
        }
    }
}
