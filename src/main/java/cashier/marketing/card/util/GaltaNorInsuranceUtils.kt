/*
 * Helpers for card pages: reading a settings flag for the insurance entrance, opening the FAQ page
 * through the H5 service, and choosing view backgrounds. applyThemeBackground chooses between a
 * static drawable and applyGradientBackground, which draws a left-to-right gradient from the
 * theme's colors. The choice depends on host theme style, night mode and theme config. All inputs
 * are read from singletons and the current host info at call time, so results follow whatever
 * state those hold when called.
 */
package cashier.marketing.card.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import app.anim.ToastUtils2
import app.pay.bindcard.ui.RenlatixContext
import app.settings.SettingsManager2
import app.theme.ThemeManager
import app.tracking.HostInfo
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.quasavex.assistantphone.R
import org.json.JSONObject

object GaltaNorInsuranceUtils {
    @JvmStatic
    fun isInsuranceEntranceEnabled(): Boolean {
        val setting: String? = SettingsManager2.getInstance().getString2("galtanor_account_insurance_entrance")
        // A null or empty setting means disabled; otherwise the value is parsed as a JSON object,
        // and a missing "show_insurance_entrance" key reads as false.
        return if (setting == null || setting.length == 0) {
            false
        } else JSONObject(setting).optBoolean("show_insurance_entrance")
    }

    @JvmStatic
    fun openCommonProblemPage(context: Context) {
        val sb = StringBuilder()
        if (!ToastUtils2.isEnabled()) {
            return
        }
        val hostInfo: HostInfo = RenlatixContext.currentHostInfo ?: HostInfo()
        var appId: String? = hostInfo.appId
        var merchantId: String? = ""
        // Null ids are replaced by empty strings before they go into the FAQ query.
        if (appId == null) {
            appId = ""
        } else {
            appId = hostInfo.appId
        }
        if (hostInfo.merchantId != null) {
            merchantId = hostInfo.merchantId
        }
        TextHelper.appendWithPrefix(sb, "/usercenter/member/faq", "?merchant_id=", merchantId, "&app_id=")
        sb.append(appId)
        val url: String = sb.toString()
        // If no H5 service is registered, h5Service is null and nothing opens.
        val h5Service: ICJPayH5Service? = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        h5Service?.let {
            it.startH5(H5ParamBuilder()
                    .setContext(context)
                    .setUrl(url)
                    .setTitle(context.getResources().getString(R.string.cj_pay_common_problem))
                    .setStatusBarColor("#ffffff")
                    .setHostInfo(HostInfo.toJson(RenlatixContext.currentHostInfo)))
        }
    }

    @JvmStatic
    fun applyGradientBackground(view: View) {
        val themeConfig: ThemeManager.ThemeConfig? = ThemeManager.getInstance().themeConfig
        val gradientColors: ThemeManager.GradientColors? = themeConfig?.gradientColors
        // Without theme gradient colors the view keeps its existing background; the colors must be
        // strings Color.parseColor accepts.
        if (gradientColors != null) {
            val startColor: Int = Color.parseColor(gradientColors.startColor)
            val endColor: Int = Color.parseColor(gradientColors.endColor)
            val cornerRadius: Float = ToastUtils2.dpToPx(view.getContext(), 2.0f).toFloat()
            val gradientDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
            gradientDrawable.setCornerRadius(cornerRadius)
            view.setBackground(gradientDrawable)
        }
    }

    // Dark themes use the static drawable, all others the theme's gradient
    @JvmStatic
    fun applyThemeBackground(activity: Activity?, view: View) {
        val themeStyle: String? = HostInfo.themeStyle
        // An explicit themeStyle decides first. Without one, host night mode defers to AppCompat's
        // default night mode. Only when host night mode is off is the theme config's themeMode
        // consulted.
        if (TextUtils.isEmpty(themeStyle)) {
            if (HostInfo.nightModeEnabled) {
                // 2 is AppCompatDelegate.MODE_NIGHT_YES; follow-system and other modes fall
                // through to the gradient.
                if (AppCompatDelegate.getDefaultNightMode() == 2) {
                    // Every dark path needs a non-null activity because of the !!, while the
                    // gradient paths never use it.
                    view.setBackground(activity!!.getResources()?.getDrawable(R.drawable.cj_pay_bg_add_bank_card_new))
                    return
                }
                applyGradientBackground(view)
                return
            }
            val themeConfig: ThemeManager.ThemeConfig? = ThemeManager.getInstance().themeConfig
            if ("dark" == themeConfig?.themeMode) {
                view.setBackground(activity!!.getResources()?.getDrawable(R.drawable.cj_pay_bg_add_bank_card_new))
                return
            }
            applyGradientBackground(view)
        } else if ("dark" == themeStyle) {
            view.setBackground(activity!!.getResources()?.getDrawable(R.drawable.cj_pay_bg_add_bank_card_new))
        } else {
            applyGradientBackground(view)
        }
    }

    @JvmStatic
    fun applyNoCardButtonBackground(activity: Activity?, viewGroup: ViewGroup) {
        // Whatever getAttrDrawable returns for the no-card button attribute, null included, is set
        // directly as the background.
        val attrDrawable: Drawable? = CJPayViewUtils.getAttrDrawable(activity, R.attr.cj_pay_bg_add_card_no_card_btn)
        viewGroup.setBackground(attrDrawable)
    }
}
