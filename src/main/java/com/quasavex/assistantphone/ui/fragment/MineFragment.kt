package com.quasavex.assistantphone.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Dimension
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.forest.utils.LoaderUtils
import com.bytedance.mpaas.feelgood.FeelgoodSDK
import com.bytedance.mpaas.update.UpdateV2Helper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistant.sport.SimpleSportFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.NewPersonItemsAdapter
import com.quasavex.assistantphone.base.ViewBindingBaseFragment
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.bean.ScoreShopBeforeLoginUrlBean
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import com.quasavex.assistantphone.databinding.FragmentMineBinding
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg
import com.quasavex.mrc.business.utils.AssetsHelper

import app.url.config.UrlConfigUtil
import app.core.main.session.SessionInfo
import com.quasavex.assistantphone.usercenter.LoginHelper
import com.bytedance.mpaas.utils.isDebug
import app.core.main.helper.ApiClientProvider
import com.bytedance.quasavex.toplayer.main.tabs.my.data.PersonItemsManager
import app.core.main.state.ItemStateObservable
import app.core.main.ui.mine.MessageButtonClickListener
import app.core.main.ui.mine.MineAppBarOffsetListener
import app.core.main.ui.mine.MineSettingsUpdateListener
import app.core.main.ui.mine.MineWindowInsetsListener
import app.core.main.ui.mine.OpenPersonalPageAction
import app.core.main.ui.mine.PersonItemClickListener
import app.core.main.ui.mine.PersonItemsStateListener
import app.core.main.ui.mine.SettingButtonClickListener
import app.core.main.ui.mine.SwitchDebugLongClickListener
import app.core.main.ui.mine.SwitchDebugMultiClickListener
import com.bytedance.quasavex.toplayer.main.utils.ClickUtils
import tracking.stats.LogInTracker
import app.network.util.NetworkUtils2

import kotlin.math.ceil
import kotlin.math.roundToInt

class MineFragment : ViewBindingBaseFragment<FragmentMineBinding>(), View.OnClickListener {
    private val feelgoodSdk = FeelgoodSDK
    private val uriService: IUriService = ServiceManager.getService(IUriService::class.java)
    private val loginService: IServiceLogin = ServiceManager.getService(
        IServiceLogin::class.java
    )
    private val settingsListener: SettingsUpdateListener = MineSettingsUpdateListener(this)

    fun shouldRetainPage(): Boolean {
        return true
    }

    class LoginSuccessCallback(private val action: () -> Unit) : LoginFlowListener {

        override fun onLoginSuccess() {
            action.invoke()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        refreshUserInfo()
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnReadMsg<Int>) {
        val unreadView = binding.unreadMessageView
        val unRead = event.data ?: 0
        if (unRead > 0) {
            unreadView.showNumberDot = true
            // Counts above 99 are capped to "99+" to keep the dot readable; zero or negative hides
            // both dot styles.
            unreadView.dotNumber = if (unRead > 99) "99+" else unRead.toString()
        } else {
            unreadView.showNumberDot = false
            unreadView.showSmallDot = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestAvoidLoginFromScoreShop(bean: ScoreShopBeforeLoginUrlBean) {
        uriService.handleSchema(
            requireActivity(),
            "//assistant/duiba_page"
        )
    }

    override fun useEventBus(): Boolean = true

    override fun onLazyLoad() = refreshBadge()

    override fun createBinding(inflater: LayoutInflater): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private var personItemsAdapter: NewPersonItemsAdapter? = null

    private var personItemsStateListener: PersonItemsStateListener? = null

    fun refreshBadge() {
        refreshUserInfo()
        LoginHelper.getUnReadMsg()
        binding.badgeNewVersion.visibility =
            if (UpdateV2Helper.isShowPersonalPageUpdateRedDot(context)) View.VISIBLE else View.GONE
    }

    /**
     * Runs the action at once when logged in; otherwise it runs only after a successful login and
     * is dropped if the login is cancelled.
     */
    private fun requireLogin(action: () -> Unit) {
        if (loginService.isUserLogin) {
            action.invoke()
        } else {
            startLogin(LoginSuccessCallback(action))
        }
    }

    private fun dpToPx(@Dimension(unit = Dimension.DP) dp: Int): Int {
        val resource = resources
        val density = resource.displayMetrics.density
        // Rounds rather than truncates, so 48 dp at density 2.625 gives 126 px.
        return (density * dp).roundToInt()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_user_avatar, R.id.tv_user_name -> {
                // 500ms 内的重复点击会被忽略
                // The debounce state lives in ClickUtils and is shared by the avatar, the name and
                // the not-logged-in label, so they throttle each other.
                val isFastClick = ClickUtils.isFastDoubleClick(R.id.tv_user_not_login)
                if (!isFastClick) {
                    if (loginService.isUserLogin) {
                        // The personal page is opened only while the activity is alive; a detached
                        // fragment with a null activity drops the click.
                        activity?.let {
                            ApiClientProvider.launchWith(
                                it,
                                OpenPersonalPageAction(this)
                            )
                        }
                    } else {
                        startLogin()
                    }
                }
            }
            R.id.tv_user_not_login -> {
                // 500ms 内的重复点击会被忽略
                // The debounce state lives in ClickUtils and is shared by the avatar, the name and
                // the not-logged-in label, so they throttle each other.
                val isFastClick = ClickUtils.isFastDoubleClick(R.id.tv_user_not_login)
                if (!isFastClick) {
                    startLogin()
                }
            }
            R.id.arrow_img_root -> activity?.let {
                ApiClientProvider.launchWith(
                    it,
                    OpenPersonalPageAction(this)
                )
            }
            else -> {
            }
        }

        // These checks run after the when block and depend on v.id alone, so they are independent
        // of the avatar and login branches above.
        if (v.id == R.id.rl_offline_store_address) {
            if (NetworkUtils2.isNetworkAvailable()) {
                val data = Bundle()
                data.putString("type", "offline_address")
                // The unread count sent with the event is the badge text, so it can be "99+"
                // rather than a number.
                data.putString("notifications_num", binding.unreadMessageView.dotNumber)
                tracker.track("check_user_center", data)
                ServiceManager.getService(IUriService::class.java)
                    .handleSchema(requireContext(), UrlConfigUtil.getAppUrl("offline_address"))
            } else {
                GlobalUIManager.showToast(getString(R.string.net_work_error), null, null)
            }
        }

        if (v.id == R.id.jsb_test) {
            ServiceManager.getService(IUriService::class.java).handleSchema(
                requireContext(),
                bridgeDemoUrl
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        feelgoodSdk.destroyFeelGood()
        SettingsManager.unregisterListener(settingsListener)
        personItemsStateListener?.let { ItemStateObservable.Holder.instance.listeners.remove(it) }
        personItemsStateListener = null
    }

    override fun onResume() {
        super.onResume()
        // Badges and the user header are refreshed on every resume so they reflect changes made on
        // other pages.
        refreshBadge()
        activity?.let {
            ApiClientProvider.launchWith(
                it
            ) { activity ->
                feelgoodSdk.showFeelgoodDialogIfNeed(activity)
            }
        }
        AssetsHelper.assetsInspector.execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            MineWindowInsetsListener(this)
        )
        binding.btnEnterMessagePage.setOnClickListener(
            MessageButtonClickListener(this)
        )
        binding.btnEnterSettingPage.setOnClickListener(
            SettingButtonClickListener(
                this
            )
        )
        binding.arrowImgRoot.setOnClickListener(this)
        binding.tvUserName.setOnClickListener(this)
        binding.tvUserNotLogin.setOnClickListener(this)
        binding.ivUserAvatar.setOnClickListener(this)
        binding.rlOfflineStoreAddress.setOnClickListener(this)
        binding.jsbTest.setOnClickListener(this)

        binding.rlSwitchDebug.setOnLongClickListener(
            SwitchDebugLongClickListener(
                this
            )
        )


        binding.rlSwitchDebug.setOnMultiClickListener(
            SwitchDebugMultiClickListener(this)
        )

        // Each view creation replaces the child fragments rather than adding to them, so
        // recreating the view never stacks duplicates. State loss is allowed because the commit
        // may run after the state has been saved.
        childFragmentManager.beginTransaction().replace(
            R.id.container_simple,
            SimpleDeviceFragment()
        ).commitAllowingStateLoss()

        childFragmentManager.beginTransaction().replace(
            R.id.container_sport,
            SimpleSportFragment()
        ).commitAllowingStateLoss()


        val recyclerView = binding.rvPersonItems
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        val adapter = NewPersonItemsAdapter(PersonItemsManager.getNewItem())
        adapter.setOnItemClickListener(PersonItemClickListener(this))

        adapter.bindToRecyclerView(recyclerView)
        // 先用当前状态刷新一次，再注册监听，避免重复添加
        val stateObservable = ItemStateObservable.Holder.instance
        val stateListener = PersonItemsStateListener(adapter)
        stateListener.onStateChanged(stateObservable.currentState)
        // The identity check keeps a listener from being added twice to the shared observable. A
        // new listener is created on every view creation, so it only guards against re-adding this
        // same instance.
        if (stateObservable.listeners.none { it === stateListener }) {
            stateObservable.listeners.add(stateListener)
        }
        personItemsStateListener = stateListener
        personItemsAdapter = adapter

        binding.debugRoot.visibility =
            if (requireContext().isDebug()) View.VISIBLE else View.GONE

        refreshRegisterDays()

        // The app bar listener gets the scroll range between 48 dp and 140 dp in pixels. On a
        // density 3.0 screen that is 144 px and 420 px, a range of 276 px.
        val offset = dpToPx(48).toFloat()
        val endOffset = dpToPx(140).toFloat()
        binding.appBar.addOnOffsetChangedListener(
            MineAppBarOffsetListener(
                endOffset - offset,
                this,
                offset
            )
        )

        // This listener is registered on each view creation and unregistered in onDestroyView, so
        // the two calls must stay paired.
        SettingsManager.registerListener(settingsListener, true)
        refreshBadge()
    }

    private fun startLogin(loginFlowListener: LoginFlowListener? = null) {
        LogInTracker.trackLogIn("mine","","")
        loginService.startLogin(loginFlowListener)
    }

    private val bridgeDemoUrl = "http://bridge-test.example/bridge/demo?hide_nav_bar=1"

    /**
     * 刷新用户信息。
     */
    private fun refreshUserInfo() {
        // When logged in, the name and avatar are replaced only by non-empty values, so the
        // previously shown ones stay otherwise.
        val isUserLogin = loginService?.isUserLogin ?: false
        if (isUserLogin) {
            binding.tvUserNotLogin.visibility = View.GONE
            val textView = binding.tvUserName
            textView.visibility = View.VISIBLE
            val accountInfo: SessionInfo = SessionInfo.Holder.INSTANCE
            //name 昵称
            if (LoaderUtils.isNotNullOrEmpty(accountInfo.getNickName())) {
                textView.text = accountInfo.getNickName()
            }

            refreshRegisterDays()
            //avatar 头像
            val profileUrl = accountInfo.getAvatarUrl()
            if (!TextUtils.isEmpty(profileUrl)) {
                binding.ivUserAvatar.setImageURI(profileUrl)
            }


            binding.arrowImgRoot.visibility = View.VISIBLE

        } else {
            binding.arrowImgRoot.visibility = View.GONE

            binding.tvUserNotLogin.visibility = View.VISIBLE
            binding.tvUserName.visibility = View.GONE
            // The register-day summary is hidden while logged out; refreshRegisterDays makes it
            // visible again on the next call.
            binding.summery.visibility = View.GONE

            // An empty URI clears any avatar left from an earlier login.
            binding.ivUserAvatar.setImageURI("")
        }
    }

    /**
     * 刷新注册天数。
     */
    @SuppressLint("SetTextI18n")
    private fun refreshRegisterDays() {
        val textView = binding.summery
        textView.visibility = View.VISIBLE
        val builder = StringBuilder().append("加入 NOVA 第 ")
        val registerTime = loginService.registerTime
        val now = System.currentTimeMillis()
        val daysSinceRegister =
            if (now >= registerTime) {
                // registerTime may be in milliseconds (13 digits) or seconds (10 digits); any
                // other magnitude shows day 0. Days are counted by UTC day index, inclusive of the
                // register day: registered at 86400000 ms and now 172800001 ms gives 3 - 1 + 1 =
                // 3.
                if (registerTime in 1000000000000L until 10000000000000L) {
                    ceil(now / (24 * 3600 * 1000.0)).toLong() -
                            ceil(registerTime / (24 * 3600 * 1000.0)).toLong() + 1
                } else if (registerTime in 1000000000L until 10000000000L) {
                    // A seconds value is scaled to milliseconds first so both branches count days
                    // the same way; a 10-digit Long times 1000 stays far inside Long range.
                    ceil(now / (24 * 3600 * 1000.0)).toLong() -
                            ceil((registerTime * 1000) / (24 * 3600 * 1000.0)).toLong() + 1
                } else {
                    0L
                }
            } else {
                0L
            }
        textView.text = builder.append(daysSinceRegister).append(" 天").toString()
    }

    


}
