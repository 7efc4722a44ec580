/*
 * Shows a sport entry card that switches between an inactive tip and an active view with calorie
 * and duration figures and a two-ring progress circle. requestSportRecord sends device, date,
 * version, time zone and locale parameters; the response code picks the state, the labels are
 * filled in and the rings animate from their current degrees. The requesting flag stops
 * overlapping requests from onCreate and onResume, and every exit path either clears it or posts
 * ClearFlagTask. The resulting state is reported through AppUtils.reportFitStatus, and taps on the
 * entry are handled by FitActivationClickListener.
 */
package com.quasavex.assistant.sport

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.sport.api.ISportApi
import com.quasavex.assistant.sport.bean.SportRecordBean
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle
import com.quasavex.assistant.sport.widgets.SportItemContainer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MiddlewareFragment

import app.http.client.task.BaseCallback
import app.sport.login.ClearFlagTask
import app.sport.login.FitActivationClickListener
import app.sport.status.ActivationStatus
import app.sport.circle.anim.AddDegreeAnimatorListener
import app.sport.circle.anim.OffsetDegreeUpdateListener
import app.sport.circle.anim.ScaleDegreeUpdateListener
import app.sport.circle.anim.SetDegreeAnimatorListener
import app.core2.TestModeManager
import app.core2.UserSession
import app.utils.AppUtils
import app.network.util.LocaleUtils
import app.url.config.UrlConfigUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.math.ceil

@SuppressLint("NonConstantResourceId")
class SimpleSportFragment : MiddlewareFragment() {
    @BindView(R.id.sport_entry)
    lateinit var mSportEntry: FrameLayout

    @BindView(R.id.entry_activate)
    lateinit var mContainerActive: View

    @BindView(R.id.entry_inactivate)
    lateinit var mContainerInactive: View

    @BindView(R.id.colorful_progress)
    lateinit var mActiveItemProgress: ColorfulProgressCircle

    @BindView(R.id.sport_item_consume)
    lateinit var mActiveItemConsume: SportItemContainer

    @BindView(R.id.sport_item_duration)
    lateinit var mActiveItemDuration: SportItemContainer

    @BindView(R.id.entry_inactive_tips)
    lateinit var mInactiveTips: AppCompatTextView

    /**
     * Set at the start of requestSportRecord. It is cleared on failure, on the early returns in
     * onResponse, and in the catch around the delayed post.
     */
    var requesting = false
    /**
     * Starts as NO_LOGIN and is overwritten by showInactiveState or by response codes 1007 and
     * 200; onResponse passes the final value to reportFitStatus.
     */
    var state = ActivationStatus.NO_LOGIN

    override fun initViews() {
        // The card starts on the inactive tip and only switches to the active view once a response
        // with code 200 arrives.
        showInactiveState()

        // 进度环从当前角度开始动画
        val circle = mActiveItemProgress
        if (circle.animationEnabled) {
            // Any running animation is ended before the start degrees are read and the new
            // listeners are attached, so two animations never drive the circle at once.
            if (circle.animator.isRunning) {
                circle.animator.end()
            }
            val startOuter = circle.outerDestDegree
            val startInner = circle.innerDestDegree
            circle.animator.setDuration(1800L)
            circle.animator.setInterpolator(AccelerateDecelerateInterpolator())
            circle.animator.addUpdateListener(ScaleDegreeUpdateListener(circle, startOuter, startInner))
            circle.animator.addListener(SetDegreeAnimatorListener(circle, startOuter, startInner))
            circle.animator.start()
        } else {
            Logger.d("ColorfulProgressCircle", "animate close")
        }

        // 点击事件
        mSportEntry.setOnClickListener(FitActivationClickListener(this))
    }

    /**
     * Returns at once while a request is in flight; onResume calls this on every resume, so the
     * flag is the only thing stopping duplicate requests.
     */
    private fun requestSportRecord() {
        if (requesting) {
            return
        }
        requesting = true

        // 优先匹配国家和语言，其次只匹配语言，都没有则用英语
        val countryList = LocaleUtils.locales
        val defaultLocale = Locale.getDefault()
        var matchedLocale: Locale? = null
        // The first pass needs both country and language to match a supported locale; the second
        // pass matches language only.
        for (locale in countryList) {
            if (locale.country == defaultLocale.country && locale.language == defaultLocale.language) {
                matchedLocale = locale
                break
            }
        }
        if (matchedLocale == null) {
            for (locale in countryList) {
                if (locale.language == defaultLocale.language) {
                    matchedLocale = locale
                    break
                }
            }
        }
        // With no language match the result is plain English with an empty country. For example, a
        // device set to de_DE with no German entry sends language "en" and, through the fallback
        // below, country "DE".
        val appLocale: Locale = if (matchedLocale == null) {
            Locale("en")
        } else {
            LocaleUtils.normalizeScript(defaultLocale)
                ?: LocaleUtils.normalizeRegion(defaultLocale)
                ?: matchedLocale
        }
        var country = appLocale.country

        // The language sent is that of the locale resolved above.
        val language = appLocale.language
        country = if (TextUtils.isEmpty(country)) Locale.getDefault().country else country

        val versionCode =
            ServiceManager.getService(AppInfoProvider::class.java).versionCode
        val datePattern = "yyyy-MM-dd"
        // The date uses the device's default time zone, and that zone's id is sent alongside it as
        // time_zone.
        val currentDate = SimpleDateFormat(datePattern, Locale.getDefault()).format(Date())
        val timeZone = TimeZone.getDefault().id

        val params: HashMap<String, String> = HashMap()
        params["device_id"] = AppLog.getDid()
        params["date"] = currentDate
        params["version_code"] = versionCode.toString()
        params["time_zone"] = timeZone
        params["language"] = language
        params["country"] = country

        // The online URL is used when either test-mode flag returns true; otherwise the debug URL
        // is used.
        val apiUrl =
            if (TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag()) FIT_ONLINE_URL else FIT_DEBUG_URL
        var api: ISportApi?
        synchronized(AppUtils::class.java) {
            api = AppUtils.createRetrofitService(apiUrl, ISportApi::class.java)
        }

        api!!.getSportRecord(false, params).enqueue(object : BaseCallback() {
            // A network failure reports ActivationStatus.NULL with false and no data, and leaves
            // the views as they are.
            override fun onFailure(call: Call<String?>, throwable: Throwable) {
                super.onFailure(call, throwable)
                Logger.d("SimpleSportFragment", "requestSportRecord: failed, $throwable")
                requesting = false
                AppUtils.reportFitStatus(ActivationStatus.NULL, false, null)
            }

            override fun onResponse(call: Call<String?>, s: String?) {
                super.onResponse(call, s)
                // When the view is not created, the flag is cleared and the method returns before
                // the flag-clearing task is posted. A null parse result also returns early in
                // the same way.
                if (!isViewCreated) {
                    Logger.d("SimpleSportFragment", "requestSportRecord: view not initiated")
                    requesting = false
                    return
                }
                val res = AppUtils.parseJson(s, SportRecordBean::class.java) ?: run {
                    requesting = false
                    return
                }
                val code = res.code

                // Code 1007 shows the not-activated tip, and code 200 shows the active view. Any
                // other code, including a null code, falls back to showInactiveState, which
                // chooses its tip from the login state.
                if (code != null && code == 1007) {
                    state = ActivationStatus.NO_ACTIVE
                    mContainerInactive.visibility = View.VISIBLE
                    mContainerActive.visibility = View.GONE
                    mInactiveTips.text = getString(R.string.entry_sports_data_tips)

                } else if (code != null && code == 200) {
                    state = ActivationStatus.ACTIVE

                    // 根据 state 显示
                    mContainerInactive.visibility = View.GONE
                    mContainerActive.visibility = View.VISIBLE

                    // Calories are rounded up to whole units before display and before the ring
                    // maths. Durations are clamped at zero, so formatDuration never sees negative
                    // seconds.
                    val calorie = ceil(res.getCalorie())
                    val caloriePlan = ceil(res.getCaloriePlan())
                    val duration = Math.max(res.getDuration(), 0)
                    val durationPlan = Math.max(res.getDurationPlan(), 0)

                    mActiveItemConsume.setItemCurrentData(calorie.toInt().toString())
                    mActiveItemConsume.setItemTotalData(caloriePlan.toInt().toString())
                    mActiveItemDuration.setItemCurrentData(formatDuration(duration))
                    mActiveItemDuration.setItemTotalData(formatDuration(durationPlan))

                    // 更新进度
                    var outer: Number = 0F
                    // The previous ring position is turned back into a fraction of the plan, and
                    // the new offset in degrees is the change in value over the plan. For example,
                    // with outerDestDegree 90 (ratio 0.25), caloriePlan 400 and calorie 200, the
                    // offset is 360 * (200 - 100) / 400 = 90, so the ring moves from 90 to 180.
                    val outerPrevRatio = mActiveItemProgress.outerDestDegree / 360F
                    val innerPrevRatio = mActiveItemProgress.innerDestDegree / 360F
                    // A plan of zero or less, or a value equal to the previous share, leaves the
                    // offset at 0. This also avoids dividing by zero.
                    if (!(caloriePlan <= 0) && calorie != outerPrevRatio * caloriePlan) {
                        outer = 360 * ((calorie - outerPrevRatio * caloriePlan)
                                / caloriePlan)
                    }

                    var inner = 0F
                    // The same maths in floating point, comparing against the rounded-up previous
                    // share. For example, innerDestDegree 180, durationPlan 1800 and duration 1350
                    // give 360 * (1350 - 900) / 1800 = 90.
                    if (durationPlan > 0 && duration != ceil(innerPrevRatio * durationPlan).toInt()) {
                        inner = (360 * ((duration - innerPrevRatio * durationPlan)
                                / durationPlan)).toFloat()
                    }
                    Logger.i(
                        "SimpleSportFragment",
                        "requestSportRecord: outer(${mActiveItemProgress.outerDestDegree} -> $outer), inner(${mActiveItemProgress.innerDestDegree} -> $inner)"
                    )

                    // 进度环从当前角度增加到新角度
                    val circle = mActiveItemProgress
                    // outer is declared as Number, so it is converted to Float here before the
                    // listeners receive it.
                    val outerOffset = outer.toFloat()
                    if (circle.animationEnabled) {
                        if (circle.animator.isRunning) {
                            circle.animator.end()
                        }
                        val startOuter = circle.outerDestDegree
                        val startInner = circle.innerDestDegree
                        circle.animator.setDuration(1800L)
                        circle.animator.setInterpolator(AccelerateDecelerateInterpolator())
                        circle.animator.addUpdateListener(
                            OffsetDegreeUpdateListener(circle, startOuter, outerOffset, startInner, inner)
                        )
                        circle.animator.addListener(
                            AddDegreeAnimatorListener(circle, startOuter, outerOffset, startInner, inner)
                        )
                        circle.animator.start()
                    } else {
                        Logger.w("ColorfulProgressCircle", "animate close")
                    }
                } else {
                    showInactiveState()
                }

                // Runs for every parsed response, whether active or inactive, and reports the
                // state chosen above with the response data.
                AppUtils.reportFitStatus(state, true, res.data)

                // After a parsed response, the requesting flag is cleared by ClearFlagTask after 1800 ms, the same
                // length as the ring animation, so onResume cannot start a new request
                // mid-animation. If posting throws, the flag is reset here instead.
                try {
                    mActiveItemConsume.postDelayed(
                        ClearFlagTask(this@SimpleSportFragment),
                        1800L
                    )
                } catch (t: Exception) {
                    requesting = false
                }
            }
        })
    }

    /**
     * Resets the card to the inactive layout; a logged-out user gets the login tip and state
     * NO_LOGIN, while a logged-in user gets the sports-data tip and state NO_ACTIVE.
     */
    private fun showInactiveState() {
        mContainerInactive.visibility = View.VISIBLE
        mContainerActive.visibility = View.GONE

        if (!UserSession.isUserLogin()) {
            state = ActivationStatus.NO_LOGIN
            // 未登录
            mInactiveTips.text = getString(R.string.entry_login_tips)
        } else {
            state = ActivationStatus.NO_ACTIVE
            mInactiveTips.text = getString(R.string.entry_sports_data_tips)
        }
    }

    /**
     * Opens the webview route with the configured sport_center URL, or a fixed sports-center URL
     * when the config returns an empty string, and tags the route with from=sport_simple.
     */
    fun openSportCenter() {
        // open sport center
        val routeBuilder = SmartRouter.buildRoute(context, "//webview")
        val url = UrlConfigUtil.getAppUrl("sport_center")
        routeBuilder.withParam("url", if (url.isEmpty()) "https://web.example/sports-center" else url)
            .withParam("from", "sport_simple").open()
    }

    override fun getLayoutId(): Int {
        return R.layout.sport_fragment_simple
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
        // Only logged-out users trigger a request here, while onResume requests for everyone. If
        // this call is still in flight when onResume runs, the flag makes the second call return
        // without sending.
        if (!UserSession.isUserLogin()) {
            requestSportRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        requestSportRecord()
    }

    companion object {
        @JvmField
        val defaultCode = 0

        private const val FIT_ONLINE_URL = "https://workout.example/"
        private const val FIT_DEBUG_URL = "https://workout-staging.example/"

        /**
         * Splits whole seconds into minutes and seconds without capping at an hour. For example,
         * 125 becomes "02:05" and 3725 becomes "62:05".
         */
        fun formatDuration(duration: Int): String {
            val min = duration / 60
            val sec = duration % 60
            return String.format(Locale.getDefault(), "%02d:%02d", min, sec)
        }
    }
}
