/*
 * Shows one page of caution entries in a RecyclerView, chosen by the "index" argument that
 * CautionFragment's adapter sets. Pages 0 and 1 are built locally from string and drawable
 * resources, with videos from AssetsHelper. Any other index loads its list asynchronously: through
 * CautionLoadTask when CommonUtils.isOverseas() is true, and otherwise through a
 * CautionListRequest fed to a CautionListUpdater. Both paths receive this fragment. The click
 * listener from the secondary constructor is attached to every locally built entry.
 */
package com.quasavex.mrc.business.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment
import com.quasavex.mrc.business.adapter.CautionAdapter
import com.quasavex.mrc.business.bean.Caution
import com.quasavex.mrc.business.utils.AssetsHelper
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.databinding.FragmentCautionListBinding
import caution.list.CautionListUpdater
import caution.list.CautionLoadTask
import app.util.common.helper.AsyncTaskRunner
import shared.mrc.feature.business.request.CautionListRequest

class CautionListFragment() : BaseDbFragment<FragmentCautionListBinding>() {
    /**
     * Created once on first access and exposed through the adapter property, so the loaders and
     * initView share one instance.
     */
    private val adapterLazy by lazy {
        CautionAdapter()
    }
    /**
     * Cleared in release.
     */
    val cautions = ArrayList<Caution>()
    private var clickListener: View.OnClickListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter is attached before any data is set, so setNewData and the async loaders fill
        // the list already on screen.
        mBinding.recyclerView.adapter = adapter
        // Missing arguments, or a missing key, give 0 and so the first page.
        val index = arguments?.getInt("index") ?: 0
        when (index) {
            0 -> mutableListOf(
                Caution().apply {
                    title = CommonUtils.getResString(R.string.guide_step1_tittle)
                    poster = R.drawable.poster_connect
                    content = CommonUtils.getResString(R.string.guide_step1_detail)
                    listener = clickListener
                    // Page 0 uses videos 0 to 2 and page 1 uses videos 3 to 6, so getVideos must
                    // return at least seven entries or indexing throws. It is called once per
                    // entry.
                    video = AssetsHelper.getVideos()[0]
                },
                Caution().apply {
                    title = CommonUtils.getResString(R.string.guide_step2_tittle)
                    poster = R.drawable.poster_calibrate
                    content = CommonUtils.getResString(R.string.guide_step2_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[1]
                },
                Caution().apply {
                    title = CommonUtils.getResString(R.string.guide_step3_tittle)
                    poster = R.drawable.poster_record
                    content = CommonUtils.getResString(R.string.guide_step3_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[2]
                }
            ).let {
                adapter.setNewData(it)
            }
            1 -> mutableListOf(
                Caution().apply {
                    title = CommonUtils.getResString(R.string.shoot_distance)
                    poster = R.drawable.poster_position
                    content = CommonUtils.getResString(R.string.shoot_distance_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[3]
                },
                Caution().apply {
                    title = CommonUtils.getResString(R.string.shoot_view)
                    poster = R.drawable.poster_angle
                    content = CommonUtils.getResString(R.string.shoot_view_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[4]
                },
                Caution().apply {
                    title = CommonUtils.getResString(R.string.shoot_gsmodel)
                    poster = R.drawable.poster_green
                    content = CommonUtils.getResString(R.string.shoot_gsmodel_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[5]
                },
                Caution().apply {
                    title = CommonUtils.getResString(R.string.shoot_delay)
                    poster = R.drawable.poster_adjust
                    content = CommonUtils.getResString(R.string.shoot_delay_detail)
                    listener = clickListener
                    video = AssetsHelper.getVideos()[6]
                }
            ).let {
                adapter.setNewData(it)
            }
            else -> {
                // Index 2 and any larger index take this branch, so its list appears only when the
                // background work completes.
                if (CommonUtils.isOverseas()) {
                    AsyncTaskRunner.execute(CautionLoadTask(this))
                } else {
                    CautionListUpdater(this).let {
                        CautionListRequest(it, null)
                            .execute(lifecycleScope, "mrc_app_list_713")
                    }
                }
            }

        }
    }

    override fun layoutId(): Int = R.layout.fragment_caution_list

    constructor(clickListener: View.OnClickListener?) : this() {
        // Listener attached to the locally built entries; with the no-arg constructor it stays
        // null.
        this.clickListener = clickListener
    }

    override fun release() {
        super.release()
        cautions.clear()
    }

    val adapter: CautionAdapter
        get() = adapterLazy

}
