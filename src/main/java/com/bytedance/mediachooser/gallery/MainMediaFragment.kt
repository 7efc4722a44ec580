/*
 * Hosts a tabbed media chooser that reads its options from the fragment arguments and builds one
 * tab fragment for each requested tab name. It shows those tabs in a view pager with a tab strip,
 * and manages the bottom commit bar, an original-image checkbox, and the dismissal animations,
 * which dim the window. extractParams in onCreate fills tabNameList. Then onCreateView runs
 * bindViews, which creates the pager adapter in initViews before bindFragments turns tabNameList
 * into tabFragmentList, the list the inner adapter reads directly. Child tabs call back through
 * the MediaChooserContext methods to update the commit count, the bottom bar, the original-image
 * state and the activity result, or to finish the activity.
 */
package com.bytedance.mediachooser.gallery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip
import com.bytedance.mediachooser.baseui.TabFragmentDelegate
import com.bytedance.mediachooser.event.OriginImageBtnSelectEvent
import com.bytedance.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.image.views.CircleChecker
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.ITabFragment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.tab.TabButton
import com.bytedance.mediachooser.tab.contentimage.TabOfContentImageFragment
import com.bytedance.mediachooser.tab.gallery.ILegalGalleryInputService
import com.bytedance.mediachooser.tab.material.IMaterialInputService
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_ALBUM
import com.bytedance.mediachooser.track.LABEL3_CONTENT_IMAGE
import com.bytedance.mediachooser.track.LABEL3_LEGAL_IMAGE
import com.bytedance.mediachooser.track.LABEL3_MATERAIL
import com.bytedance.mediachooser.track.LABEL4_ENTER
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FragmentPagerAdapter
import com.bytedance.mediachooser.utils.gone
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.isLiteApp
import com.bytedance.mediachooser.utils.orderTabBySettings
import com.bytedance.mediachooser.utils.show
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R
import com.ss.android.messagebus.BusProvider
import org.json.JSONObject

/**
 * Open so a subclass can override initInsetView and setActivityDim; the inset methods near the end
 * all report inset mode as off here.
 */
open class MainMediaFragment: AbsFragment(), ViewPager.OnPageChangeListener, MediaChooserContext {
    private var commitNumTv: TextView? = null
    /**
     * Pager positions index this list directly, so the adapter, getCurrentTabFragment and the
     * tab-position lookups all depend on its order; initHeader rebuilds it from tabNameList.
     */
    val tabFragmentList: MutableList<TabFragmentDelegate> = arrayListOf()
    private var viewPager: MediaChooserViewPager? = null
    private var tabStrip: PagerSlidingTabStrip? = null
    private var topDivider: View? = null
    private var rootFrameLayout: View? = null
    private var tabFragmentPagerAdapter: TabFragmentPagerAdapter? = null
    private var cancelView: ImageView? = null
    private var icDoneLayout: View? = null
    private var topBar: View? = null
    private var bottomLayout: View? = null
    private var selectCountTv: TextView? = null
    private var completeBtn: TextView? = null
    private var commitBtn: View? = null
    /**
     * Set only when the local image tab is built, and null otherwise; back presses, drag dismissal
     * and repeated taps on the album tab are forwarded to it.
     */
    private var chooserFragment: BaseMediaChooserFragment? = null
    private var layoutRootView: View? = null
    /**
     * True from the start to the end of a dismissal animation; finishWithAnimation starts nothing
     * while it is set.
     */
    private var isShowAnim = false
    private var originChecker: CircleChecker? = null
    private var originImageSize: TextView? = null
    private var originDefaultChoose = false
    /**
     * When true, the bottom layout is hidden in bindViews and showBottomLayout ignores every later
     * request, so it stays hidden.
     */
    private var nextActionIsCrop = false
    private var originImageCheckbox: View? = null
    /**
     * The initial 1 only lasts until extractParams, which replaces it with the argument value or
     * -1 when the key is missing.
     */
    private var recommendTabIndex = 1
    private var commitBtnText = ""
    private var dragRelativeLayout: DragableRelativeLayout? = null

    private val performanceMonitor = McPerformanceMonitor()
    private var fpsTracer: FpsTracer? = null
    private val contentViewLayoutId = R.layout.mediachooser_tab_style_main_fragment

    companion object {
        private const val MAX_DIM_AMOUNT = 0.5f
        /**
         * Shared by both dismissal animations so the slide and the dimming follow the same curve.
         */
        private val interpolator = PathInterpolatorCompat.create(0.26f, 0f, 0.6f, 0.2f)
        /**
         * Length of both dismissal animations, in milliseconds.
         */
        private const val showDuration = 350
        private const val TAG = "MainMediaFragment"
    }

    /**
     * Rebuilds the tab list, refreshes the adapter and strip, and then picks the first page: the
     * recommended index if it is zero or more, otherwise the local image tab's position (0 when
     * the adapter is missing).
     */
    private fun bindFragments() {
        tabFragmentList.clear()
        initHeader()
        viewPager?.adapter?.notifyDataSetChanged()
        tabStrip?.notifyDataSetChanged()

        val finalTabIndex: Int
        if (recommendTabIndex >= 0) {
            finalTabIndex = recommendTabIndex
            viewPager?.currentItem = recommendTabIndex
        } else {
            val currentItem = tabFragmentPagerAdapter?.let { it.getTabPositionById(MediaTabEnum.LOCAL_IMAGE.key) } ?: 0
            finalTabIndex = currentItem
            viewPager?.currentItem = currentItem
        }

        // The monitor receives the requested tab names, and curTab is read from tabNameList at the
        // chosen index only when that index exists.
        performanceMonitor.tabList.clear()
        if (tabNameList.isNotEmpty()) {
            performanceMonitor.tabList.addAll(tabNameList)
        }
        tabNameList.getOrNull(finalTabIndex)?.let { performanceMonitor.curTab = it }
    }

    /**
     * Must run after extractParams because it reads commitBtnText, originDefaultChoose and
     * nextActionIsCrop. initViews has to come before bindFragments so the adapter exists when tabs
     * are counted and looked up.
     */
    private fun bindViews(view: View) {
        tabStrip = view.findViewById(R.id.tabs)
        topDivider = view.findViewById(R.id.top_layout_divider)
        viewPager = view.findViewById(R.id.view_pager)
        rootFrameLayout = view.findViewById(R.id.image_chooser)
        cancelView = view.findViewById(R.id.cancel_img)
        icDoneLayout = view.findViewById(R.id.ic_done)
        selectCountTv = view.findViewById(R.id.show_select_count)
        completeBtn = view.findViewById(R.id.complete_btn)
        topBar = view.findViewById(R.id.head)
        commitBtn = view.findViewById(R.id.commit_btn)
        val tvCommitBtn: TextView? = view.findViewById(R.id.tv_commit_btn)
        tvCommitBtn?.text = commitBtnText
        // The tracking fields are filled before the current tab is told to commit; a click does
        // nothing when the current page has no ITabFragment.
        commitBtn?.setOnClickListener {
            getCurrentTabFragment()?.also {
                onChooseImageCompleteEvent()
                it.onClickOkButton()
            }
        }

        commitNumTv = view.findViewById(R.id.tv_commit_num)
        originChecker = view.findViewById(R.id.origin_checker)
        originImageSize = view.findViewById(R.id.tv_origin_size)
        originImageCheckbox = view.findViewById(R.id.origin_wrapper_ll)
        originChecker?.check = originDefaultChoose

        bottomLayout = view.findViewById(R.id.bottom_layout)
        // In crop mode the bottom bar starts hidden.
        if (nextActionIsCrop) {
            bottomLayout?.let {
                it.gone()
            }
        }

        dragRelativeLayout = view.findViewById(R.id.draggable_layout)
        layoutRootView = dragRelativeLayout

        initViews()
        initInsetView(topBar, bottomLayout, dragRelativeLayout, viewPager)
        bindFragments()
        // Called after bindFragments because visibility depends on which tab is current.
        refreshOriginEnabled()
    }

    // 从fragment的arguments中取出参数
    private fun extractParams() {
        // Without arguments the activity is finished and every option keeps its default.
        val bundle = arguments ?: run {
            finishActivity()
            return
        }

        originDefaultChoose = bundle.getBoolean("origin_default_choose")
        // Action 1 means the next step is cropping; any other value, or a missing key, leaves crop
        // mode off.
        nextActionIsCrop = bundle.getInt("commit_btn_action", 0) == 1
        recommendTabIndex = bundle.getInt("recommend_tab_id", -1)
        commitBtnText = bundle.getString("commit_button_text", getString(R.string.forum_comments_select_complete))

        tabNameList.clear()
        // The requested tab keys are put in display order by orderTabBySettings before any tab is
        // built.
        tabNameList.addAll(bundle.getStringArrayList("tab_list").orderTabBySettings())

        // Guarantees at least one tab name, so a chooser opened with no tab list still shows the
        // local image tab.
        if (tabNameList.isEmpty()) {
            tabNameList.add(MediaTabEnum.LOCAL_IMAGE.key)
        }
    }

    /**
     * Requested tab keys in display order. It can be longer than tabFragmentList, because tabs
     * that cannot be built are dropped.
     */
    private val tabNameList = arrayListOf<String>()
    /**
     * Returns null when there is no context, when the name is not a known tab, or when the service
     * a tab needs is missing or yields no fragment. Every built tab gets a TabButton as its custom
     * view.
     */
    private fun getChooseImageDelegate(tabName: String): TabFragmentDelegate? {
        val context = context ?: return null
        val tab = PagerSlidingTabStrip.Tab(tabName)

        var fragment: AbsMediaFragment? = null
        if (MediaTabEnum.LOCAL_IMAGE.key == tabName) {
            // The local album tab also keeps a reference in chooserFragment, shares the
            // performance monitor, and hands its title button to the album-select listener.
            chooserFragment = NewLocalAlbumFragment(this)
            chooserFragment?.setPerformanceMonitor(performanceMonitor)
            fragment = chooserFragment
            val title = TabButton(context)
            (chooserFragment as NewLocalAlbumFragment).setOnAlbumSelectListener(MainMediaFragmentGetChooseImageDelegateClosure(title))
            title.setDropIconEnable(true)
            tab.customView = title

            // Tapping this tab while it is already selected opens the album list through
            // onAlbumClick. Otherwise the pager jumps to it without a scroll animation.
            tab.setOnClickListener {
                val tabPosition = tabFragmentPagerAdapter?.getTabPositionById(tabName) ?: 0
                if (viewPager?.currentItem == tabPosition) {
                    chooserFragment?.onAlbumClick()
                } else {
                    viewPager?.setCurrentItem(tabPosition, false)
                }
            }
        } else if (MediaTabEnum.CONTENT_IMAGE.key == tabName) {
            val title = TabButton(context)
            title.setText(MediaTabEnum.CONTENT_IMAGE.getText(getApplicationContext()))
            tab.customView = title

            fragment = TabOfContentImageFragment(this)
        } else if (MediaTabEnum.LEGAL_GALLERY.key == tabName) {
            // The legal gallery tab exists only when its service is registered and agrees to show
            // it.
            val service = ServiceManager.getService(ILegalGalleryInputService::class.java)
            if (service == null || !service.shouldShowLegalGalleryFragment()) {
                return null
            }

            fragment = service.getLegalGalleryFragment(this) ?: return null
            val title = TabButton(context)
            title.setText(MediaTabEnum.LEGAL_GALLERY.getText(getApplicationContext()))
            tab.customView = title
        } else if (MediaTabEnum.MATERIAL_LIBRARY.key == tabName) {
            // The material tab is dropped when its service or fragment is missing.
            val materialService = ServiceManager.getService(IMaterialInputService::class.java) ?: return null
            fragment = materialService.getMaterialChooseFragment(this) ?: return null
            val title = TabButton(context)
            val text = MediaTabEnum.MATERIAL_LIBRARY.getText(getApplicationContext())
            title.setText(text)
            tab.customView = title
        } else {
            return null
        }

        // Each tab fragment is given this fragment's own arguments Bundle, so all tabs read the
        // same options.
        fragment?.apply {
            arguments = this@MainMediaFragment.arguments
        }
        return TabFragmentDelegate(tab, fragment)
    }

    /**
     * Uses the pager's current item, or 0 without a pager. Returns null when that index is out of
     * range or the tab fragment does not implement ITabFragment.
     */
    private fun getCurrentTabFragment(): ITabFragment? {
        return tabFragmentList.getOrNull(viewPager?.currentItem ?: 0)?.fragment as? ITabFragment
    }

    private fun initFpsTracer() {
        fpsTracer = FpsTracer("media_chooser_new_scene")
    }

    /**
     * Unbuildable tabs are skipped, so tab positions can differ from positions in tabNameList.
     */
    private fun initHeader() {
        tabNameList.forEach {
            getChooseImageDelegate(it)?.also { item -> tabFragmentList.add(item) }
        }

        // With more than two tabs, the strip gets a layout rule relative to the cancel icon and
        // loses its tab padding.
        if (tabFragmentList.size > 2) {
            ((tabStrip?.layoutParams) as RelativeLayout.LayoutParams).addRule(1, R.id.cancel_img)
            tabStrip?.setTabPadding(0)
        }
    }

    /**
     * Wires the cancel button, the pager adapter, drag dismissal and the original-image checkbox.
     */
    private fun initViews() {
        cancelView?.setOnClickListener {
            onBackPressed()
        }
        icDoneLayout?.gone()
        tabFragmentPagerAdapter = TabFragmentPagerAdapter(childFragmentManager)
        viewPager?.apply {
            adapter = tabFragmentPagerAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            // With an offscreen limit of 3, every page stays alive when there are four tabs or
            // fewer.
            offscreenPageLimit = 3
        }

        tabStrip?.setViewPager(viewPager)
        // Routes page changes to onPageSelected in this class.
        tabStrip?.setOnPageChangeListener(this)
        dragRelativeLayout?.setOnDragListener(object : DragableRelativeLayout.OnDragListener {
            override fun onDragStart() {}
            // The activity finishes through the drag animation, and the album tab is told about
            // the dismissal.
            override fun onDragDismiss() {
                finishWithAnimationOnDrag()
                chooserFragment?.onDragDismiss()
            }

            override fun onDragReset() {}

            // Dim follows how far the layout has been dragged: (1 - top/height) * 0.5. With height
            // 2000 and top 500 that gives 0.375. A top of 0 gives the full 0.5, and a height of 0
            // or less is treated as 1 to avoid dividing by zero.
            override fun onDragging() {
                val layout = rootFrameLayout ?: return
                val height = if (layout.height > 0) {
                    layout.height
                } else {
                    1
                }
                val dimAmount = (1f - (layout.top * 1.0 / height).toFloat()) * MAX_DIM_AMOUNT
                setActivityDim(dimAmount)
            }
        })

        // 原图选择
        originImageCheckbox?.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v: View) {
                // Toggles the checker; the size label becomes INVISIBLE rather than GONE when
                // unchecked, so the row keeps its width. Every ITabFragment tab gets the new
                // state, and an event is posted on the bus.
                val currentSelect = !(originChecker?.check ?: false)
                originChecker?.check = currentSelect
                if (currentSelect) {
                    originImageSize?.visibility = View.VISIBLE
                } else {
                    originImageSize?.visibility = View.INVISIBLE
                }
                tabFragmentList.forEach {
                    if (it.fragment is ITabFragment) {
                        val fragment = it.fragment as ITabFragment
                        fragment.onClickOriginCheckbox(currentSelect)
                    }
                }
                BusProvider.post(OriginImageBtnSelectEvent(currentSelect))
            }
        })
    }

    /**
     * Starts from getExtJson, zeroes all three counts, then puts the current tab's selected count
     * under the key for its type. The local album is matched by class, the other two by type key,
     * and any other tab leaves all counts at 0. JSON errors are logged, not thrown.
     */
    private fun onChooseImageCompleteEvent() {
        val chooseFragment = getCurrentTabFragment() ?: return
        val extJson = getExtJson()
        try {
            extJson.put("phone_image_count", 0)
            extJson.put("gallery_image_count", 0)
            extJson.put("material_image_count", 0)

            val selectedMediaNum = chooseFragment.getSelectedMediaNum()
            if (chooseFragment is NewLocalAlbumFragment) {
                extJson.put("phone_image_count", selectedMediaNum)
            } else if (MediaTabEnum.LEGAL_GALLERY.key == chooseFragment.getFragmentType().key) {
                extJson.put("gallery_image_count", selectedMediaNum)
            } else if (MediaTabEnum.MATERIAL_LIBRARY.key == chooseFragment.getFragmentType().key) {
                extJson.put("material_image_count", selectedMediaNum)
            }
            extJson.put("upload_type", "normal_image_picker_upload")
        } catch (e: java.lang.Exception) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * open is true while the album list is showing: the local tab's drop icon reflects it and the
     * top divider is hidden.
     */
    override fun changeRecentlyTabButtonStatus(open: Boolean) {
        ((tabFragmentPagerAdapter?.getTab(MediaTabEnum.LOCAL_IMAGE.key)?.customView) as? TabButton)?.setDropIconState(open)
        if (open) {
            topDivider?.hide()
        } else {
            topDivider?.show()
        }
    }

    override fun onAlbumShow() {

    }

    /**
     * Has no effect in crop mode.
     */
    override fun showBottomLayout(show: Boolean) {
        if (!nextActionIsCrop) {
            if (show) {
                UIUtils.setViewVisibility(bottomLayout, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(bottomLayout, View.GONE)
            }
        }
    }

    /**
     * Album visibility is read before the back press is forwarded, since handling it may close the
     * album. The chooser animates away only if the album was closed and chooserFragment has no
     * activity, which includes the case where there is no local album tab at all.
     */
    fun onBackPressed() {
        val show = chooserFragment?.isAlbumContainerVisible() ?: false
        chooserFragment?.onBackPressed()
        if (!show && chooserFragment?.activity == null) {
            finishWithAnimation()
        }
    }

    // Hook for subclasses that embed the chooser inline; does nothing here.
    open fun initInsetView(topBar: View?, bottomLayout: View?, dragLayout: DragableRelativeLayout?, viewPager: MediaChooserViewPager?) {}

    //region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // extractParams runs here so the options are ready before onCreateView binds the views.
        performanceMonitor.onMcCreate()
        MediaChooserEnvironment.imageEngine.initMonitor()
        super.onCreate(null)
        extractParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(contentViewLayoutId, container, false).apply {
            bindViews(this)
            initFpsTracer()
        }

    /**
     * After the monitor data is committed, the shared MediaInfoManager instance is cleared once
     * the superclass has been destroyed.
     */
    override fun onDestroy() {
        performanceMonitor.commit()
        MediaChooserEnvironment.imageEngine.releaseMonitor()
        super.onDestroy()
        MediaInfoManager.getInstance().clear()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * showBottomLayout(true) is overridden straight away by the new tab's own answer. The commit
     * count is reset to that tab's selection (0 if it has no ITabFragment), so the count never
     * carries over between tabs.
     */
    override fun onPageSelected(position: Int) {
        showBottomLayout(true)
        val fragment = getCurrentTabFragment()
        refreshCommitButton(fragment?.getSelectedMediaNum() ?: 0)
        showBottomLayout(fragment?.needShowBottomLayout() ?: false)
        refreshOriginEnabled()
    }

    /**
     * The checkbox shows only when the current tab implements ITabFragment, the app is not the
     * lite build, and the tab asks for it. GONE removes it from the layout.
     */
    private fun refreshOriginEnabled() {
        val curFragment = getCurrentTabFragment()
        val show = if (curFragment != null && !isLiteApp()) {
            curFragment.shouldShowOriginImageCheck()
        } else {
            false
        }

        if (show) {
            originImageCheckbox?.visibility = View.VISIBLE
        } else {
            originImageCheckbox?.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        fpsTracer?.stop()
    }

    /**
     * Refreshes the commit count on return, in case the current tab's selection changed while
     * paused.
     */
    override fun onResume() {
        super.onResume()
        getCurrentTabFragment()?.apply {
            refreshCommitButton(getSelectedMediaNum())
        }
        fpsTracer?.start()
    }

    //endregion

    override fun isOriginOpen(): Boolean {
        val isOriginBoxVisible = originImageCheckbox?.visibility == View.VISIBLE
        val isCheck = originChecker?.check ?: false
        return isOriginBoxVisible && isCheck
    }

    override fun onItemSelected(mediaInfo: AlbumHelper.MediaInfo) {}

    /**
     * A count of 0 or less clears the number and leaves the button unclickable at half opacity. A
     * count of 3 shows " (3)" and enables it.
     */
    override fun refreshCommitButton(count: Int) {
        if (count <= 0) {
            commitNumTv?.text = ""
            commitBtn?.isClickable = false
            commitBtn?.alpha = 0.5f
        } else {
            val strCount = " ($count)"
            commitNumTv?.text = strCount
            commitBtn?.isClickable = true
            commitBtn?.alpha = 1f
        }
    }

    /**
     * A null data Intent leaves the activity result untouched.
     */
    override fun setResult(flag: Int, data: Intent?) {
        if (data != null) {
            activity?.setResult(flag, data)
        }
    }

    override fun setOriginSize(text: String?) {
        originImageSize?.text = text
    }

    /**
     * Ignored once the view is no longer valid, since animation callbacks can arrive after that.
     */
    open fun setActivityDim(dimAmount: Float) {
        if (!isViewValid()) {
            return
        }
        activity?.window?.setDimAmount(dimAmount)
    }

    override fun useInsetPreviewParams(): Boolean {
        return false
    }

    override fun getInsetPreviewParams(): Bundle {
        return Bundle()
    }

    override fun isInsetMode(): Boolean {
        return false
    }

    /**
     * Slides rootFrameLayout down by the screen height while the dim falls from 0.5 to 0, with
     * both animations played together over 350 ms. The activity finishes when they end.
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun finishWithAnimation() {
        val context = context ?: return
        val objectAnimator = ObjectAnimator.ofFloat(rootFrameLayout, "translationY", 0f, UIUtils.getScreenHeight(context).toFloat())
        val dimAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                setActivityDim((it.animatedValue as Float) * MAX_DIM_AMOUNT)
            }
        }

        val animSet = AnimatorSet().apply {
            duration = showDuration.toLong()
            playTogether(objectAnimator, dimAnimator)
            interpolator = Companion.interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isShowAnim = false
                    finishActivity()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    isShowAnim = true
                }
            })
        }

        // A second call during a running dismissal starts nothing.
        if (!isShowAnim) {
            animSet.start()
        }
    }

    /**
     * The animator's own values are not used. Each frame recomputes the dim from the layout's
     * current top with the onDragging formula, and the activity finishes after 350 ms. This runs
     * whether or not isShowAnim is set.
     */
    fun finishWithAnimationOnDrag() {
        val dimAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val layout = rootFrameLayout ?: return@addUpdateListener
                val height = if (layout.height > 0) {
                    layout.height
                } else {
                    1
                }

                val dimValue = (1f - layout.top * 1.0f / height) * MAX_DIM_AMOUNT
                setActivityDim(dimValue)
            }
            duration = showDuration.toLong()
            interpolator = Companion.interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isShowAnim = false
                    finishActivity()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    isShowAnim = true
                }
            })
        }

        dimAnimator.start()
    }

    /**
     * Does nothing when there is no activity or it is already finishing, so repeated finish calls
     * are harmless.
     */
    override fun finishActivity() {
        val activity = this.activity
        if (activity?.isFinishing == true) {
            return
        }

        activity?.finish()
    }

    /**
     * Parses gd_ext_json, or starts from an empty object when it is missing. It adds
     * multi_publisher_type from owner_key (empty if absent) and sets is_from_inner_image_picker to
     * 0 only when that key is missing or null. If the JSON does not parse, the error is swallowed
     * and an empty object comes back without the extra keys.
     */
    override fun getExtJson(): JSONObject {
        var json = JSONObject()
        val extJsonString = arguments?.getString("gd_ext_json") ?: ""
        try {
            if (StringUtils.isEmpty(extJsonString)) {
                json = JSONObject()
            } else {
                json = JSONObject(extJsonString)
            }
            json.put("multi_publisher_type", arguments?.getString("owner_key") ?: "")
            if (json.isNull("is_from_inner_image_picker")) {
                json.put("is_from_inner_image_picker", 0)
            }
        } catch (e: Exception) {
        }
        return json
    }

    /**
     * Reads tabFragmentList live, so notifyDataSetChanged is needed after the list changes; it
     * also supplies tabs to the strip by position or id.
     */
    inner class TabFragmentPagerAdapter constructor(manager: FragmentManager)
        : FragmentPagerAdapter(manager),
        PagerSlidingTabStrip.Tab.Provider {

            /**
             * Starts at -1 so the first setPrimaryItem call always sends the enter event.
             */
            var lastPosition = -1
            override fun getCount(): Int {
                return tabFragmentList.size
            }

            override fun getItem(position: Int): Fragment? {
                return tabFragmentList.getOrNull(position)?.fragment
            }

            /**
             * Returns null for an empty list or any position outside 0 until size.
             */
            override fun getTab(position: Int): PagerSlidingTabStrip.Tab? {
                return if (tabFragmentList.isEmpty()) {
                    null
                } else if (position in 0 until tabFragmentList.size) {
                    tabFragmentList.getOrNull(position)?.tab

                } else {
                    null
                }
            }

            override fun getTabIdByPosition(position: Int): String {
                return getTab(position)?.id ?: ""
            }

            /**
             * Returns the first matching position, or -1 for an empty id or an id that no tab has.
             */
            override fun getTabPositionById(id: String): Int {
                return if (TextUtils.isEmpty(id)) {
                    -1
                } else {
                    for ((index, delegate) in tabFragmentList.withIndex()) {
                        if (delegate.tab?.id == id) {
                            return index
                        }
                    }
                    -1
                }
            }

            /**
             * The pager calls this repeatedly for the same page, so the enter event is sent only
             * when the position changes. For a tab id outside the four known ones, lastPosition is
             * still updated but nothing is tracked.
             */
            override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                super.setPrimaryItem(container, position, obj)
                if (lastPosition != position) {
                    lastPosition = position
                    val tabIdByPosition = getTabIdByPosition(position)
                    val label3 = if (MediaTabEnum.LOCAL_IMAGE.key == tabIdByPosition) {
                        LABEL3_ALBUM
                    } else if (MediaTabEnum.MATERIAL_LIBRARY.key == tabIdByPosition) {
                        LABEL3_MATERAIL
                    } else if (MediaTabEnum.LEGAL_GALLERY.key == tabIdByPosition) {
                        LABEL3_LEGAL_IMAGE
                    } else if (MediaTabEnum.CONTENT_IMAGE.key == tabIdByPosition) {
                        LABEL3_CONTENT_IMAGE
                    } else {
                        return
                    }
                    actionTrackDelegateInstance.endEvent(arrayListOf(LABEL1_IMG, LABEL2_CHOOSER, label3, LABEL4_ENTER), null, "", null, null)
                }
            }

            /**
             * Returns the first tab with this id, or null for an empty or unknown id.
             */
            override fun getTab(id: String): PagerSlidingTabStrip.Tab? {
                if (TextUtils.isEmpty(id)) {
                    return null
                } else {
                    tabFragmentList.forEach {
                        if (it.tab?.id == id) {
                            return it.tab
                        }
                    }
                }
                return null
            }
    }
}
