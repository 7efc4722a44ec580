/*
 * Hosts a ViewPager2 with one CautionListFragment page per title, linked to a TabLayout through
 * TabLayoutMediator. The page-change callback scales the tab custom views as the pager scrolls and
 * posts analytics on each page change: a stay event with elapsed time for the tab being left, then
 * an enter event for the new tab. The secondary constructor supplies the click listener handed to
 * every page, the starting tab and the source stage reported in those events. initView must run
 * before release, which detaches the mediator and unregisters the callback.
 */
package com.quasavex.mrc.business.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.databinding.FragmentCautionBinding
import caution.list.CautionPageRegisterTask
import caution.list.CautionTabConfigurator as TabConfigurator

class CautionFragment() : BaseDbFragment<FragmentCautionBinding>() {
    /**
     * Its size sets the adapter's page count, and its order must match the tab_name mapping 0
     * lecture, 1 maneuver, anything else game_list.
     */
    val titles = listOf(
        CommonUtils.getResString(R.string.guide_video),
        CommonUtils.getResString(R.string.shoot_skill),
        CommonUtils.getResString(R.string.support_games),
    )
    /**
     * Passed to every CautionListFragment the adapter creates; null with the no-arg constructor.
     */
    private var clickListener: View.OnClickListener? = null

    private var initialTab: Int = 0
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager2
    private lateinit var mTabLayoutMediator: TabLayoutMediator

    val mPageChangeCallback: ViewPager2.OnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scale tab views between 0.8 and 1.0 following the scroll offset
                val offset = position + positionOffset
                // Example: position 1 with offset 0.25 gives p 1 and p2 2. Tab 1 scales to 1 -
                // 0.2*0.25 = 0.95, tab 2 to 0.8 + 0.05 = 0.85, and every other tab to 0.8.
                val p = offset.toInt()
                val p2 = p + 1
                val count = mTabLayout.tabCount
                if (count > 0) {
                    var i = 0
                    var j = 0
                    do {
                        // i and j advance together, so j is the index of the tab being read; a
                        // missing tab or customView is skipped but still counted.
                        mTabLayout.getTabAt(i++)?.customView?.let {
                            when (j) {
                                p -> {
                                    val step = 1f - 0.2f * (offset - p)
                                    it.scaleX = step
                                    it.scaleY = step
                                }

                                p2 -> {
                                    val step = 0.8f + 0.2f * (offset - p)
                                    it.scaleX = step
                                    it.scaleY = step
                                }

                                else -> {
                                    it.scaleX = 0.8f
                                    it.scaleY = 0.8f
                                }
                            }
                        }
                    } while (++j < count)
                }
            }

            override fun onPageSelected(position: Int) {
                // Repeated selection of the same page posts nothing. On the first selection
                // selectedTab is -1, so only the enter event is posted.
                if (selectedTab != position) {
                    if (selectedTab != -1) EventPoster.postEvent(
                        "stay_mrc_instruction_tab", mapOf(
                            "from_stage" to source,
                            "tab_name" to when (selectedTab) {
                                0 -> "lecture"
                                1 -> "maneuver"
                                else -> "game_list"
                            },
                            "enter_type" to "manual_click",
                            "stay_time" to EventPoster.popEventTime("stay_mrc_instruction_tab")
                        )
                    )
                    // The stay event above reads popEventTime before this push starts timing the
                    // new tab; keep that order.
                    EventPoster.pushEventTime("stay_mrc_instruction_tab")
                    EventPoster.postEvent("enter_mrc_instruction_tab",
                        mapOf(
                            "from_stage" to source,
                            "tab_name" to when (position) {
                                0 -> "lecture"
                                1 -> "maneuver"
                                else -> "game_list"
                            },
                            "enter_type" to "manual_click"
                        )
                    )
                    selectedTab = position
                }
            }
        }
    }

    /**
     * Stays empty with the no-arg constructor; otherwise "connect" for pageIndex 0 and
     * "record_review" for any other index.
     */
    private var source: String = ""
    /**
     * -1 means nothing has been selected yet, so the first onPageSelected always posts the enter event.
     */
    private var selectedTab: Int = -1
    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first used in
     * initView.
     */
    private val mFragmentStateAdapter by lazy {
        object : FragmentStateAdapter(requireActivity()) {
            override fun getItemCount(): Int {
                return titles.size
            }

            override fun createFragment(position: Int): Fragment =
                CautionListFragment(clickListener).apply {
                    // Each page reads this "index" argument to choose its content.
                    arguments = Bundle().apply { putInt("index", position) }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTabLayout = mBinding.tabLayout
        mViewPager = mBinding.viewPager.apply {
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // If the assignment throws IllegalArgumentException, it is printed and setup continues
            // with the current item and mediator.
            try {
                adapter = mFragmentStateAdapter
            }catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            currentItem = initialTab
            // Runs CautionPageRegisterTask with this pager and fragment after 1000 ms on the
            // view's message queue.
            postDelayed(CautionPageRegisterTask(this, this@CautionFragment), 1000L)
            isFocusableInTouchMode = false

        }
        mTabLayoutMediator = TabLayoutMediator(
            mTabLayout, mViewPager,
            TabConfigurator(this@CautionFragment)
        )
        mTabLayoutMediator.attach()
    }

    /**
     * Both fields are lateinit, so this throws if initView never ran.
     */
    override fun release() {
        super.release()
        mTabLayoutMediator.detach()
        mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback)
    }

    override fun layoutId(): Int = R.layout.fragment_caution

    constructor(clickListener: View.OnClickListener?, pageIndex: Int) : this() {
        this.clickListener = clickListener
        this.initialTab = pageIndex
        // selectedTab is set back to -1 so the first page selection posts no stay event.
        this.source = if (pageIndex == 0) "connect" else "record_review"
        this.selectedTab = -1
    }

    companion object
}
