/*
 * Profile tab listing comments written by the user in uid, ten per request, paged by a server
 * cursor. First load and refresh both fetch the first page and replace the adapter contents
 * through onDataLoaded. Load-more appends the next page using the stored cursor and tells the
 * refresh layout whether more pages exist. The adapter is built in onViewBindingCreated, so
 * earlier loads find no adapter to fill. EventBus registration is switched off.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.utils.commentsListByUser
import app.utils.subscribeWithCallbacks
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult
import app.forum.listeners.ProfileListVisibilityUpdater
import app.forum.listeners.ShowEmptyPlaceholder

class CommentsProfileFragment: BaseProfileTabFragment<MyCommentResult.DataBean>() {

    private var adapter: MyCommentAdapter? = null
    /**
     * Set from every response and sent by onLoadMore for the following page; first-page requests
     * ignore it and pass null.
     */
    private var cursor: String? = null

    override fun onDataLoaded(
            type: LoadType,
            dataList: List<MyCommentResult.DataBean>?
    ) {
        super.onDataLoaded(type, dataList)

        adapter?.setNewData(dataList ?: emptyList())
        updateEmptyState()
    }

    private fun requestComments(type: LoadType) {
        val observable = commentsListByUser(this.uid,10, null)
        observable.subscribeWithCallbacks({
            cursor = it.cursor
            onDataLoaded(type, it.data)
        },{
            // On failure the list is kept, the empty state is rechecked and the refresh ends.
            updateEmptyState()
            finishRefresh()
        })
    }

    override fun onRefresh() {
        requestComments(LoadType.Refresh)
    }

    override fun onLoadMore() {
        // Load-more does nothing until the adapter has been built.
        val adapter = this.adapter ?: return
        val observable = commentsListByUser(this.uid,10,  cursor)
        observable.subscribeWithCallbacks({
            cursor = it.cursor
            adapter.addData(it.data)
            // The second argument is true when the server reports no further pages, ending
            // load-more.
            finishLoadMore(true, !it.hasMore)
        },{
            finishLoadMore(false, false)
        })
    }

    override fun onViewBindingCreated(binding: LayoutProfileMyRcViewBinding) {
        //初始化
        this.adapter = MyCommentAdapter(uid,this, layoutInflater)
        this.adapter!!.setEnableLoadMore(false)

        this.adapter?.registerAdapterDataObserver(object:  RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Shows the placeholder whenever a full data change leaves the adapter empty; this
                // observer never hides it.
                if (this@CommentsProfileFragment.adapter?.data?.size == 0) {
                    onViewBinding { it.placeholderProfileTab.visibility = View.VISIBLE }
                }
            }
        })


        //配置RecyclerView
        val rv = binding.recyclerView
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = this.adapter
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.itemAnimator = null
    }

    override fun loadFirstPage() {
        requestComments(LoadType.FirstTime)
    }

    override val isEventBusEnabled: Boolean
        get() = false

    private fun updateEmptyState() {
        // An empty or missing list selects ShowEmptyPlaceholder; otherwise
        // ProfileListVisibilityUpdater is applied to the binding.
        onViewBinding(if (adapter?.data.isNullOrEmpty()) ShowEmptyPlaceholder else ProfileListVisibilityUpdater)
    }
}
