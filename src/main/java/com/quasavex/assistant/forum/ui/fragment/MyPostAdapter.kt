/*
 * Binds each MyPostResult.DataBean into one forum list row. createBinding inflates the row layout,
 * and convert fills the author, cover, time, badges, title, abstract, category, counts and topic
 * tags from the item. convert also attaches click listeners, most of which receive this adapter,
 * the row's holder and the current item. The companion's parseCount turns a TextView's text back
 * into an integer count.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import common.base.data.remote.util.CapabilityStore
import app.forum.listeners.ArticleOpenClickListener
import app.forum.listeners.EditMyPostClickListener
import app.forum.listeners.MyPostCategoryClickListener
import app.forum.listeners.MyPostClickListener
import app.forum.listeners.MyPostItemClickListener
import app.forum.listeners.MyPostLikeClickListener
import app.forum.listeners.MyPostShareClickListener
import app.forum.listeners.NoOpClickListener
import app.forum.listeners.TopicTagLayouter
import app.utils.formatCountWan
import app.utils.getFirstRoleMainColor
import app.utils.setBackgroundColorIfValid
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.bean.v2.MyPostResult

/**
 * currentUserId is compared with the logged-in user's id in convert to decide whether the edit
 * button is shown; layoutInflater is used by createBinding.
 */
class MyPostAdapter(var currentUserId: String?, var fragment: Fragment, var layoutInflater: LayoutInflater) : ViewBindingAdapter<MyPostResult.DataBean, ViewBinding>() {
    /**
     * Looked up once when the adapter is built; its userId is read again on every bind.
     */
    val loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)

    /**
     * Inflates with attachToParent false because the RecyclerView attaches the row itself; convert
     * later casts the binding back to ForumRecommendListItemLayoutBinding, so this must stay the
     * only binding type.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflate = layoutInflater.inflate(R.layout.forum_recommend_list_item_layout, parent, false)
        return ForumRecommendListItemLayoutBinding.bind(inflate)
    }

    /**
     * The item must be non-null, because the cast on the next lines throws otherwise; listeners
     * are set again on every bind so they point at the current item.
     */
    override fun convert(holder: BaseViewHolder, item: MyPostResult.DataBean?) {
        val itemHolder = holder as ViewBindingViewHolder<*>
        val content = item as MyPostResult.DataBean
        Logger.d(BaseQuickAdapter.TAG, "convert: ${content.content.itemId}")
        val viewBinding = itemHolder.binding as ForumRecommendListItemLayoutBinding
        viewBinding.avatar.setImageURI(content.user?.avatar?.getUrl())

        // Both branches set visibility, so a recycled row that showed a poster hides it when the
        // new item has no cover URL.
        val coverUrl = content.content?.coverImage?.url
        if (coverUrl.isNullOrEmpty()) {
            viewBinding.posterContainer.visibility = View.GONE
        } else {
            viewBinding.posterContainer.visibility = View.VISIBLE
            viewBinding.poster.setImageURI(coverUrl)
        }
        viewBinding.author.text = content.user?.name ?: ""
        viewBinding.from.text = content.content?.extra?.source?.getSourceName(mContext) ?: ""
        // createTime is in seconds and is scaled to milliseconds, so 120 becomes 120000; a missing
        // createTime falls back to the current time.
        viewBinding.date.text = CapabilityStore.getInstance(mContext).formatTime((content.content?.createTime ?: (System.currentTimeMillis() / 1000)) * 1000)
        // The top badge is hidden for every row here.
        viewBinding.poolStatusTop.visibility = View.GONE

        viewBinding.poolStatusRec.visibility = if (content.poolStatus?.isRecommend == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.poolStatusEss.visibility = if (content.poolStatus?.isGood == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Reads the two visibilities just assigned, so this must stay after them; the container is
        // shown when either the recommend badge or the essence badge is visible.
        viewBinding.poolStatus.visibility = if (viewBinding.poolStatusRec.visibility == View.VISIBLE || viewBinding.poolStatusEss.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }

        setBackgroundColorIfValid(viewBinding.userOrgImage, getFirstRoleMainColor(content.userOrgRole))

        viewBinding.mainTitle.text = content.content?.name ?: ""
        val subTitle = content.content?.abstractX
        if (subTitle.isNullOrEmpty()) {
            viewBinding.subTitle.visibility = View.GONE
        } else {
            viewBinding.subTitle.visibility = View.VISIBLE
            viewBinding.subTitle.text = subTitle
        }

        // Only the first category's name is shown; a null or empty list gives "", and a first
        // category whose name is null or empty also hides the label.
        val category = content.categories
        val name = if (category.isNullOrEmpty()) {
            ""
        } else {
            category.first().name
        }
        if (name.isNullOrEmpty()) {
            viewBinding.category.visibility = View.GONE
        } else {
            viewBinding.category.visibility = View.VISIBLE
            viewBinding.category.text = name
        }
        // A null interactStatus counts as 0; toInt keeps only the low 32 bits of the Long. An
        // empty formatted result clears the text so that a recycled row shows nothing.
        val commentCount = formatCountWan((content.interactStatus?.commentCount ?: 0L).toInt())
        if (commentCount.isNullOrEmpty()) {
            viewBinding.comment.text = ""
        } else {
            viewBinding.comment.text = commentCount
        }
        viewBinding.comment.setOnClickListener(ArticleOpenClickListener(content, viewBinding))
        val likeCount = formatCountWan((content.interactStatus?.likeCount ?: 0L).toInt())
        if (likeCount.isNullOrEmpty()) {
            viewBinding.rate.text = ""
        } else {
            viewBinding.rate.text = likeCount
        }

        // A null interactStatus counts as not liked; this one flag chooses both the icon and the
        // text color.
        val isZan = content.interactStatus?.isLike == true
        val zanRes = if (isZan) R.drawable.like_good_16dp else R.drawable.like_ungood_16dp
        if (isZan) {
            viewBinding.rate.setTextColor(LaunchApplication.getContext().getColor(R.color.forum_list_item_select_color))
        } else {
            viewBinding.rate.setTextColor(LaunchApplication.getContext().getColor(R.color.color_pico_text_2))
        }
        // The icon goes in the left slot and is loaded through the application context's
        // resources.
        viewBinding.rate.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(viewBinding.rate.context.applicationContext.resources, zanRes, null), null, null, null)
        viewBinding.rate.setOnClickListener(MyPostLikeClickListener(this, itemHolder, content, viewBinding))
        viewBinding.share.setOnClickListener(MyPostShareClickListener(this, itemHolder, content))

        val topicTag = content.topics
        if (topicTag.isNullOrEmpty()) {
            viewBinding.topicTagSingleline.visibility = View.GONE
            viewBinding.topicTag.visibility = View.GONE
        } else {
            // Posted, so TopicTagLayouter runs later on the UI thread, after this bind returns;
            // both tag views share the single listener created below.
            viewBinding.topicTagSingleline.post(
                TopicTagLayouter(
                    viewBinding,
                    this,
                    content
                )
            )
            val topicTagClickListener = MyPostItemClickListener(
                this,
                content,
                itemHolder
            )
            viewBinding.topicTagSingleline.setOnClickListener(topicTagClickListener)
            viewBinding.topicTag.setOnClickListener(topicTagClickListener)
        }

        // Both sides are String?, so the button is also shown when both ids are null.
        if (currentUserId == loginService.userId) {
            viewBinding.editMyPost.visibility = View.VISIBLE
            viewBinding.editMyPost.setOnClickListener(
                EditMyPostClickListener(
                    this@MyPostAdapter,
                    content,
                    viewBinding
                )
            )
        }

        viewBinding.root.setOnClickListener(
            MyPostClickListener(
                this@MyPostAdapter,
                content,
                itemHolder
            )
        )
        // Setting a listener makes the avatar clickable, so taps on it are consumed there and do
        // not fall through to the row's listener.
        viewBinding.avatar.setOnClickListener(NoOpClickListener.INSTANCE)
        viewBinding.category.setOnClickListener(MyPostCategoryClickListener(this, content))
    }

    companion object {
        // Reads the view's text as an integer; 0 when it is empty or not a number.
        @JvmStatic
        fun parseCount(self: MyPostAdapter, rate: TextView?): Int {
            var ret = 0
            if (rate != null) {
                // The trim drops leading and trailing characters at or below a space, so " 12 "
                // gives 12. A null view gives 0, and text such as "1.2k" throws
                // NumberFormatException and also gives 0.
                val content = rate.text.toString().trim { it <= ' ' }
                try {
                    ret = if (TextUtils.isEmpty(content))
                        0
                    else
                        Integer.parseInt(content)
                } catch (e: NumberFormatException) {
                    ret = 0
                }
            }
            return ret
        }
    }
}
