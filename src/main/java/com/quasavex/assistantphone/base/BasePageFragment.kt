package com.quasavex.assistantphone.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.core2.LifecycleListener
import app.core2.PageLoadMoreListener
import app.core2.PageRefreshListener
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout

abstract class BasePageFragment<T : ViewBinding>(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), LifecycleListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var binding: T? = null

    abstract fun getRefreshLayout(): SwipeRefreshLayout?

    fun finishLoadMore(isSuccess: Boolean, isNoMore: Boolean) {
        Logger.d("ForumTabBaseFragment", "doFinishLoadMore() called with:" + " isSuccess = $isSuccess, isNoMore = $isNoMore")
        getRefreshLayout()?.finishLoadMore(0, isSuccess, isNoMore)
    }

    fun finishRefresh() {
        getRefreshLayout()?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped once the view is gone, so the fragment stops holding views it no
        // longer shows.
        binding = null
    }

    /**
     * Runs the block only while a view exists and does nothing after onDestroyView.
     */
    fun onViewBinding(block: (binding: T) -> Unit) {
        binding?.let {
            block(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = createViewBinding(view)
        // The binding is assigned before onViewBindingCreated, so subclass code there can already
        // use onViewBinding.
        binding = viewBinding
        onViewBindingCreated(viewBinding)
        // Refresh and load-more listeners are attached only when the subclass supplies a layout.
        getRefreshLayout()?.let {
            it.setOnRefreshListener(
                PageRefreshListener(this)
            )
            it.setOnLoadMoreListener(
                PageLoadMoreListener(this)
            )
        }
    }

    abstract fun createViewBinding(view: View): T

    abstract fun onViewBindingCreated(binding: T)
}
