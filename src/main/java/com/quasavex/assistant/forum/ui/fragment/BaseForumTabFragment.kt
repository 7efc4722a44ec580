/*
 * Adds a subclass-supplied loading indicator to the tab base. showLoading and hideLoading do
 * nothing when getLoadingView returns null. Once the view exists, the refresh header gets 8 dp of
 * extra padding.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.quasavex.design.view.Loading

abstract class BaseForumTabFragment<T : ViewBinding>(layoutId: Int) : BaseTabFragment<T>(layoutId) {

    abstract fun getLoadingView(): Loading?

    fun showLoading(style: Loading.Style) {
        getLoadingView()?.run {
            setStyle(style)
            visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        getLoadingView()?.run {
            visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getRefreshLayout()?.run {
            setRefreshHeaderExtraPadding(8.getDp())
        }
    }
}
