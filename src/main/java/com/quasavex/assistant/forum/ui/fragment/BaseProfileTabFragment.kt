/*
 * Base for profile tabs that show a list of T in a shared swipe-refresh layout with a placeholder.
 * On view creation it shows the placeholder when there is no network, or calls loadFirstPage
 * otherwise. The placeholder's button always retries loadFirstPage. The base class's refresh and
 * load-more hooks go to the abstract onRefresh and onLoadMore. Subclasses report results through
 * onDataLoaded, which sets placeholder visibility only for the first load.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import com.quasavex.assistantphone.R

abstract class BaseProfileTabFragment<T> : BaseTabFragment<LayoutProfileMyRcViewBinding>(R.layout.layout_profile_my_rc_view) {

    /**
     * 加载第一页，由子类决定页面加载逻辑
     */
    abstract fun loadFirstPage()

    abstract fun onRefresh()

    abstract fun onLoadMore()

    override fun refreshData() = onRefresh()

    override fun loadMoreData() = onLoadMore()

    fun hideLoading() = finishRefresh()

    enum class LoadType {
        FirstTime,
        Refresh
    }

    /**
     * 获取用户的UID
     */
    val uid: String get() {
        // A missing or empty uid argument falls back to the logged-in user's id, so tabs opened
        // without one query the current user.
        var uid = arguments?.getString("uid") ?: ""
        if (uid.isEmpty()) {
            uid = ServiceManager.getService(IServiceLogin::class.java).userId
        }
        return uid
    }

    @CallSuper
    open fun onDataLoaded(type: LoadType, data: List<T>?) {
        // Only FirstTime results toggle the placeholder: null or empty data shows it and any item
        // hides it. Refresh results leave it as it was.
        if (type == LoadType.FirstTime) {
            if (data == null) {
                onViewBinding { it.placeholderProfileTab.visibility = View.VISIBLE }
            } else {
                if (data.isEmpty()) {
                    onViewBinding { it.placeholderProfileTab.visibility = View.VISIBLE }
                } else {
                    onViewBinding { it.placeholderProfileTab.visibility = View.GONE }
                }
            }
        }
    }

    override fun createViewBinding(root: View): LayoutProfileMyRcViewBinding {
        return LayoutProfileMyRcViewBinding.bind(root)
    }

    override fun getRefreshLayout(): SwipeRefreshLayout? {
        return binding?.refreshLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            onViewBinding { it.placeholderProfileTab.visibility = View.VISIBLE }
        } else {
            loadFirstPage()
        }
        onViewBinding {
            it.placeholderProfileTab.setOnButtonClick { loadFirstPage() }
        }
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getPageId(): String {
        return ""
    }
}
