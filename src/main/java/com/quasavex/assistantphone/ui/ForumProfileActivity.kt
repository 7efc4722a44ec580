/*
 * Shows a forum user's profile page: it resolves the user from the "uid" extra or the logged-in
 * account, builds a three-page pager of post, comment and info fragments linked to a tab strip,
 * and hands a list of header views to an app bar offset listener. Profile data comes from
 * PersonProfilePageViewModel, which onCreate initializes with the resolved id before the fragments
 * and observers are created. Two observers are collected while the activity is at least STARTED,
 * and every onResume refreshes the profile. Helper listeners and runnables receive the activity
 * itself, and the public fields such as skipSlideTrack, pendingMoreMenu and halfScreenWidth are
 * the state open to them. Analytics events go out on entry, on sub-tab changes and, with the stay
 * time, on destroy.
 */
package com.quasavex.assistantphone.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.annotation.Dimension
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.forest.utils.LoaderUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.router.annotation.RouteUri
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.tabs.TabLayoutMediator
import com.quasavex.assistant.forum.ui.fragment.BaseProfileTabFragment
import com.quasavex.assistant.forum.ui.fragment.CommentsProfileFragment
import com.quasavex.assistant.forum.ui.fragment.InfoProfileFragment
import com.quasavex.assistant.forum.ui.fragment.PostProfileFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistant.forum.ui.BaseActivityV2
import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog
import com.quasavex.assistantphone.ui.profile.AppViewModelFactory
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistat.tracker.TrackData
import app.profile.viewmodel.ProfileParamProvider
import app.profile.viewmodel.ProfileBindingHolder
import app.forum.admin.ProfilePageTrace
import app.route.rn.RNRoutePath as RnRoutePath
import app.assistant.ui.AppBarOffsetListener
import app.assistant.ui.ForumProfileLayoutRunnable
import app.assistant.ui.ForumProfileBackListener
import app.assistant.ui.ForumProfileProfileClickListener
import app.assistant.ui.ForumProfileInsetsListener
import app.assistant.ui.CopyIdClickListener
import app.assistant.ui.ForumTabConfigurator as ProfileTabConfigurator
import app.assistant.ui.AddFriendClickListener
import app.assistant.ui.ShareFriendCodeClickListener
import app.assistant.ui.ProfileActionClickListener as EditProfileClickListener
import app.assistant.ui.ForumPivotRunnable as ProfileHeaderRunnable
import app.alog.report.CommonUtils2
import kotlinx.coroutines.launch

@RouteUri("//assistant/user_homepage")
class ForumProfileActivity : BaseActivityV2(), DefaultHardwareBackBtnHandler {
    companion object {
        /**
         * Index 0 is the post page in the fragment order built in onCreate.
         */
        const val defaultTab = 0
    }

    /**
     * Empty until onCreate resolves it, and stays empty there only if both the extra and the
     * logged-in id are empty.
     */
    var userId: String = ""
    lateinit var binding: ActivityForumProfileBinding

    lateinit var mediator: TabLayoutMediator
    /**
     * Half the display width in pixels, set in onCreate after the pager setup; a 1080-pixel-wide
     * display gives 540f.
     */
    @JvmField var halfScreenWidth = 0f
    @JvmField var scrollThreshold: Float = 0f
    var startInterpolator: Interpolator? = null
    var endInterpolator: Interpolator? = null
    /**
     * The order fixes the tab positions (0 posts, 1 comments, 2 info), and both onPageSelected and
     * trackSubTabEnter index by these positions.
     */
    private val fragments = mutableListOf<Fragment>()
    internal var loginService =
        ServiceManager.getService(IServiceLogin::class.java) as IServiceLogin
    @JvmField val uriService = ServiceManager.getService(IUriService::class.java) as IUriService
    /**
     * When set, the next onResume clears it and opens the more-menu dialog with pendingMoreMenuUid
     * and pendingBlockedByMe, so one request shows the dialog once.
     */
    var pendingMoreMenu: Boolean = false
    @JvmField var skipSlideTrack: Boolean = false
    var otherNickname = ""
    var currentSubTab: String = ""
    var pendingMoreMenuUid: String = ""
    /**
     * Nullable; null makes showMoreMenuDialog log an error instead of showing the dialog.
     */
    var pendingBlockedByMe: Boolean? = false

    val viewModel: PersonProfilePageViewModel
            by viewModels { AppViewModelFactory(application) }

    /**
     * Built on first access from the view model and the launch extras, falling back to an empty
     * bundle; onDestroy measures the stay time from its lastLogTime.
     */
    val uiRenderer by lazy {
        ProfileParamProvider(
            viewModel,
            intent.extras ?: Bundle.EMPTY
        )
    }
    /**
     * Keeps the pager's first onPageSelected, sent when the first page is shown, from counting as
     * a slide.
     */
    private var initialPageSelect = true
    /**
     * The hosted view's back request goes through this activity's onBackPressed, so the same home
     * navigation applies.
     */
    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    /**
     * Rounds density times dp; at density 2.75, 16 dp gives 44 px.
     */
    fun @receiver:Dimension(unit = Dimension.DP) Int.dpToPx(): Int {
        val displayMetrics = resources.displayMetrics
        return Math.round(displayMetrics.density * this)
    }

    /**
     * Default back handling runs first; home navigation follows only once the view model reports
     * initDone.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (viewModel.initDone) {
            RnRoutePath.goHome(this)
            Logger.i("ForumProfileActivity", "friend removed, back to main activity")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before inflation so the trace covers building the layout.
        val trace = ProfilePageTrace.trace
        trace.startTrace()
        binding =
            ActivityForumProfileBinding.inflate(layoutInflater)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // On API 35 and above the window is left as is; below it, content is drawn behind
        // transparent system bars and allowed into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Logger.i("WindowEdgeController", "sdk >= 35, do nothing")
        } else {
            Logger.i("WindowEdgeController", "applyEdgeToEdge")
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // Light appearance means dark icons on the now transparent bars.
            insetsController.isAppearanceLightNavigationBars = true
            insetsController.isAppearanceLightStatusBars = true
        }
        // With the decor no longer fitting system windows, insets are handled by this listener,
        // which holds the binding.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, ForumProfileInsetsListener(binding))
        tracker?.track("enter_homepage", null as Bundle?)
        setContentView(binding.root)

        // The extra wins; a missing or empty value falls back to the logged-in user, so with no
        // extra the page shows the viewer's own profile.
        userId = intent?.getStringExtra("uid").orEmpty()
        if (userId.isEmpty()) {
            userId = loginService.userId
        }
        // Runs before the fragments and observers below are created, so they start against an
        // initialized view model.
        viewModel.init(userId)
        binding.apply {
            val screenWidth = resources.displayMetrics.widthPixels.toFloat()
            startInterpolator = LinearInterpolator()
            endInterpolator = LinearInterpolator()
            val animateOutViews = listOf(
                userUid,
                userStatus,
                tvRemarkName,
                tvRemarkNamePrefix,
                ivUserGender,
                userOrgImageRoot,
                dividerAfterRemark,
                llBlockUser,
            )

            appBar.addOnOffsetChangedListener(
                AppBarOffsetListener(binding, animateOutViews, this@ForumProfileActivity, screenWidth)
            )

            // Each page fragment gets its own bundle carrying the same uid.
            val postFragment = PostProfileFragment()
            val postArgs = Bundle().apply { putString("uid", userId) }
            postFragment.arguments = postArgs
            fragments.add(postFragment)

            val commentFragment = CommentsProfileFragment()
            val commentArgs = Bundle().apply { putString("uid", userId) }
            commentFragment.arguments = commentArgs
            fragments.add(commentFragment)

            val infoFragment = InfoProfileFragment()
            val infoArgs = Bundle().apply { putString("uid", userId) }
            infoFragment.arguments = infoArgs
            fragments.add(infoFragment)
            profileContentViewPager.adapter = ProfileMyAdapter(this@ForumProfileActivity, fragments)
            // With three fragments this is 2, so all pages stay alive and switching tabs does not
            // recreate them.
            profileContentViewPager.offscreenPageLimit = fragments.size - 1

            profileContentViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // only trigger sub-tab track when: NOT skipping AND is NOT initial select
                    if (!skipSlideTrack && !initialPageSelect) {
                        trackSubTabEnter(position, "slide_enter")
                    }
                    // reset skip flag and set initial flag false after first real slide attempt
                    skipSlideTrack = false
                    initialPageSelect = false
                    // The info page reloads growth data every time it is selected, by slide or tab
                    // click; the type check guards the cast if the list order changes.
                    if (position == 2) {
                        if (fragments[position] is InfoProfileFragment) {
                            (fragments[position] as InfoProfileFragment).loadUserGrowth(
                                BaseProfileTabFragment.LoadType.Refresh
                            )
                        }
                    }
                }
            })

            toolbarBack.setOnClickListener(ForumProfileBackListener(this@ForumProfileActivity))

            val tabTitles = listOf("主帖", "评论", "档案")
            // autoRefresh re-runs the tab configurator when the adapter's data changes, and
            // smoothScroll animates the pager on tab clicks; the three titles follow the fragment
            // order.
            mediator = TabLayoutMediator(
                tabLayout,
                profileContentViewPager,
                /*autoRefresh*/true,
                /*smoothScroll*/true,
                ProfileTabConfigurator(tabTitles, this@ForumProfileActivity)
            ).also { it.attach() }
        }

        // Stored separately from the local screenWidth so code outside onCreate can use it.
        halfScreenWidth = resources.displayMetrics.widthPixels / 2f

        // For the viewer's own profile this shows the edit button and the logged-in nickname,
        // schedules the header adjustments and loads org data, with empty strings in place of a
        // null org name or tick color.
        if ((if (!LoaderUtils.isNotNullOrEmpty(userId)) loginService.userId else userId) == loginService.userId) {
            binding.editProfileBtn.visibility = View.VISIBLE
            binding.tvTitle.text = loginService.nickname
            binding.tvUserName.text = loginService.nickname
            postViewAdjustments(binding)
            viewModel.getOrgData(loginService.orgName ?: "", "", loginService.tickColor ?: "")
        }
        if (LoaderUtils.isNotNullOrEmpty(userId)) {
            // An empty id leaves the label blank rather than showing a bare "ID: " prefix.
            binding.userUid.text = "ID: $userId"
        } else {
            binding.userUid.text = ""
        }

        binding.btnAddFriend.setOnClickListener(AddFriendClickListener(this@ForumProfileActivity))
        binding.btnSendMessage.setOnClickListener(ForumProfileProfileClickListener(this@ForumProfileActivity))
        binding.btnShareFriendCode.setOnClickListener(ShareFriendCodeClickListener(this@ForumProfileActivity))
        binding.editProfileBtn.setOnClickListener(EditProfileClickListener(this@ForumProfileActivity))
        binding.userUid.setOnClickListener(CopyIdClickListener(this@ForumProfileActivity))


        val personalPageUiRenderer = ProfileBindingHolder(
            binding
        )

        // Each block starts when the activity reaches STARTED, is cancelled when it falls below
        // STARTED, and starts again on the next STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ProfileRenderObserver(
                    this@ForumProfileActivity,
                    personalPageUiRenderer
                )
            )
        }
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ProfileStateObserver(this@ForumProfileActivity)
            )
        }
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // mediator is lateinit and assigned in onCreate; detach unlinks the tab strip from the
        // pager.
        mediator.detach()
        val renderer = uiRenderer

        // stay_time is uptime now minus lastLogTime; 120000 ms now and 95000 ms logged gives 25000
        // ms, and uptime excludes deep sleep.
        renderer.track(
            "stay_homepage",
            listOf(
                "is_self",
                "sex",
                "friend_cnt",
                "is_friend",
                "friend_id",
                "online_status",
                "friend_last_online_time",
                "is_blocked"
            ),
            extras = mapOf("stay_time" to SystemClock.uptimeMillis() - renderer.lastLogTime)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, before the profile reload
        // and any pending menu.
        lifecycleScope.launch(block = ProfileResumeRefresher(binding, this@ForumProfileActivity))
        viewModel.refreshProfile()
        if (pendingMoreMenu) {
            pendingMoreMenu = false
            showMoreMenuDialog(pendingMoreMenuUid, pendingBlockedByMe)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    fun onUserStatusClick(view: View) {
        // A null status returns at once, with no toast and no event.
        val userApplicationStatus = viewModel.getUiState().userApplicationStatus ?: return
        // Only the status types at ordinals 2 and 3 answer the click with a toast
        val ordinal = userApplicationStatus.statusType.ordinal
        if (ordinal == 2 || ordinal == 3) {
            GlobalUIManager.showToast(getString(R.string.homepage_userstatus_click_toast), null, null)
            val renderer = uiRenderer
            // friend_id is sent as an empty string when the account id is null.
            val friendId = renderer.profileViewModel.getUiState().accountId ?: ""
            renderer.track(
                "show_go_vr_toast",
                listOf("is_self"),
                extras = mapOf("trigger_type" to "home_page", "friend_id" to friendId)
            )
        }
    }

    fun postViewAdjustments(binding: ActivityForumProfileBinding) {
        // Posting queues both runnables on the views' message queues, so they run after the
        // current layout pass rather than inside onCreate.
        binding.tvRemarkName.post(ForumProfileLayoutRunnable(binding, this))
        binding.pivotView.post(ProfileHeaderRunnable(binding, this))
    }

    fun showMoreMenuDialog(uid: String?, isBlockByMe: Boolean?) {
        // An empty uid counts as missing, and an unknown block state also stops the dialog.
        if (uid.isNullOrEmpty() || isBlockByMe == null) {
            Logger.e("ForumProfileActivity", "ShowReportDialog uid is null.")
        } else {
            val moreMenuDialog = PersonProfileMoreMenuDialog()
            moreMenuDialog.arguments = bundleOf(
                "userId" to uid,
                "isBlockByMe" to isBlockByMe,
            )
            // The tag lets the fragment manager find the shown dialog.
            moreMenuDialog.show(supportFragmentManager, "ShowReportDialog")
        }
    }

    fun trackSubTabEnter(tabIndex: Int, enterType: String) {
        // runCatching drops any exception from building or sending the event, so tracking cannot
        // crash a tab change.
        runCatching {
            // An index outside 0 to 2 yields an empty name, yet the event is still sent and
            // currentSubTab becomes empty.
            val subCategory = when (tabIndex) {
                0 -> "post"
                1 -> "comment"
                2 -> "file"
                else -> ""
            }

            currentSubTab = subCategory

            val tracker = TrackData()
            tracker.extras.putString(
                "subcategory_name",
                subCategory
            )
            tracker.extras.putString(
                "enter_type",
                enterType
            )
            tracker.extras.putString("user_id", userId)
            // Other users are tracked under otherNickname, which starts empty.
            if (userId == loginService.userId) {
                tracker.setUserName(loginService.nickname)
                tracker.setSelf(true)
            } else {
                tracker.setUserName(otherNickname)
                tracker.setSelf(false)
            }

            CommonUtils2.trackEvent(tracker, "enter_homepage_subtab")
        }
    }
}
