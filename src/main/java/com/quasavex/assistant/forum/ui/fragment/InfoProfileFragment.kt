/*
 * Loads the growth record of the user in uid and shows it as a one-row list. The first load and
 * each refresh both call loadUserGrowth. It maps the response into one MyInfoItem and passes a
 * one-element list to onDataLoaded, which hands it to the base class and then to MyInfoAdapter.
 * Loading more does nothing, because the list never has more than that row.
 */
package com.quasavex.assistant.forum.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem
import app.media.util.ServiceFactory
import app.utils.buildCommonParams
import app.utils.subscribeWithCallbacks

class InfoProfileFragment : BaseProfileTabFragment<Any?>() {

    var adapter: MyInfoAdapter? = null

    override val isEventBusEnabled: Boolean
        get() = false

    override fun onViewBindingCreated(binding: LayoutProfileMyRcViewBinding) {
        adapter = MyInfoAdapter(uid, this, layoutInflater)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare adapter would name the RecyclerView's own property, so the
            // qualified name is needed to assign the fragment's field.
            adapter = this@InfoProfileFragment.adapter
        }
    }

    override fun loadFirstPage() {
        loadUserGrowth(LoadType.FirstTime)
    }

    override fun onLoadMore() { }

    fun loadUserGrowth(loadType: LoadType) {
        val params = buildCommonParams() as HashMap<String, String>
        params["user_id"] = uid

        val call = ServiceFactory.getBbsService().getUserGrowth(params)
        // Missing nested fields fall back to 0, and id stays null when user is absent. For
        // example, a response without growthInfo leaves lastLoginTime at 0, which MyInfoAdapter
        // then hides.
        call.subscribeWithCallbacks({
            val info = MyInfoItem()
            info.id = it.data?.user?.userId
            info.registerDate = it.data?.account?.registerTime ?: 0
            info.lastLoginTime = it.data?.growthInfo?.lastAccessTime ?: 0
            info.goodTimes = it.data?.interactCount?.gotLikeCount ?: 0
            info.score = it.data?.growthInfo?.point ?: 0
            val infoList = mutableListOf<Any?>(info)
            onDataLoaded(loadType, infoList)
            hideLoading()
        }, {
            hideLoading()
        })
    }

    override fun onRefresh() {
        loadUserGrowth(LoadType.Refresh)
    }

    override fun onDataLoaded(loadType: LoadType, list: List<Any?>?) {
        super.onDataLoaded(loadType, list)
        adapter?.setNewData(list)
    }
}
