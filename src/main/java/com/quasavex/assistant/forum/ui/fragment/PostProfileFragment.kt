/*
 * A profile tab that lists one user's posts, requested with itemType 2. loadFirstPage and
 * onRefresh both go through loadContent, which replaces the adapter's data, while onLoadMore
 * appends the next page using the cursor field. Each successful response overwrites that cursor,
 * so paging depends on it. onViewBindingCreated creates the adapter, and data that arrives before
 * it exists is dropped. An EventBus handler removes deleted articles from the list.
 */
package com.quasavex.assistant.forum.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.media.util.ServiceFactory
import app.event.model.ArticleDeleteBean
import app.forum.admin.ProfilePageTrace
import app.forum.listeners.ShowEmptyPlaceholder
import app.utils.subscribeWithCallbacks
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import com.quasavex.assistantphone.base.bean.v2.MyPostParam
import com.quasavex.assistantphone.base.bean.v2.MyPostResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostProfileFragment : BaseProfileTabFragment<MyPostResult.DataBean>() {
    var adapter: MyPostAdapter? = null
    var cursor = ""

    /**
     * setNewData signals a full data change, which lets the observer registered in
     * onViewBindingCreated show the empty placeholder for an empty or null list.
     */
    override fun onDataLoaded(loadType: LoadType, list: List<MyPostResult.DataBean>?) {
        super.onDataLoaded(loadType, list)
        ProfilePageTrace.trace.endTrace(1, -1L)
        adapter?.setNewData(list ?: emptyList())
        finishRefresh()
    }

    /**
     * No cursor is sent, so this always fetches the first page; on failure only the refresh
     * indicator stops and the current rows stay.
     */
    private fun loadContent(loadType: LoadType) {
        val uid = this.uid
        ServiceFactory.getBbsService().contentListByUser(MyPostParam().apply {
            this.userId = uid
            itemType = 2
        }).subscribeWithCallbacks({
            cursor = it.cursor
            onDataLoaded(loadType, it.data)
        }, {
            finishRefresh()
        })
    }

    override fun onRefresh() {
        loadContent(LoadType.Refresh)
    }

    override fun onLoadMore() {
        // Returns before any request when no adapter exists yet.
        val preAdapter = adapter ?: return
        val uid = this.uid
        // Copied into a local because, inside apply, the local is resolved before the param's own
        // cursor property, which keeps the fragment's value.
        val cursor = this.cursor
        ServiceFactory.getBbsService().contentListByUser(MyPostParam().apply {
            this.userId = uid
            this.cursor = cursor
            itemType = 2
        }).subscribeWithCallbacks({
            // The cursor advances even when data is null; finishLoadMore gets success plus "no
            // more data" when hasMore is false.
            this.cursor = it.cursor
            it.data?.let { data -> preAdapter.addData(data) }
            finishLoadMore(true, !it.hasMore)
        }, {
            finishLoadMore(false, false)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ArticleDeleteBean) {
        Logger.d("ProfileMyPostFragment", "onEvent:" + event.itemId + " ")
        adapter?.let { adapter ->
            val id = event.itemId
            val index = adapter.data.indexOfFirst { it.content.itemId == id }
            if (index != -1) {
                adapter.data.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    override fun onViewBindingCreated(postBinding: LayoutProfileMyRcViewBinding) {
        val uid = this.uid
        val inflater = layoutInflater
        // The adapter's built-in load more is turned off; later pages come only through
        // onLoadMore.
        adapter = MyPostAdapter(uid, this, inflater).apply { setEnableLoadMore(false) }
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Reacts only to full data changes, such as those from setNewData, and not to
            // single-item removals.
            override fun onChanged() {
                super.onChanged()
                val adapter = this@PostProfileFragment.adapter
                if (adapter != null && adapter.data?.size == 0) onViewBinding(ShowEmptyPlaceholder)
            }
        })

        // Change animations are turned off and the animator is then removed entirely; the cast
        // throws if the animator is not a SimpleItemAnimator.
        postBinding.recyclerView.run {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@PostProfileFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
        }
    }

    override fun loadFirstPage() {
        loadContent(LoadType.FirstTime)
    }
}
