/*
 * Binds one row of a user's comment list from a MyCommentResult.DataBean item. convert shows the
 * comment text without markup and collects image URLs into the nine-picture view. It also fills in
 * the root name and creation time. It then attaches click listeners that receive the item, this
 * adapter and, for two of them, the holder. The delete button is shown only to the list's own
 * user, and rows whose item or binding is null are left as they were.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.router.IUriService
import com.chad.library.adapter.base.BaseViewHolder
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumCommentsListItemBinding
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult
import app.forum.listeners.CommentDetailClickListener
import app.forum.listeners.ImagePreviewListener
import app.forum.listeners.MyCommentClickListener
import app.forum.listeners.MyCommentRootClickListener
import common.base.data.remote.util.CapabilityStore
import java.util.regex.Matcher
import java.util.regex.Pattern

class MyCommentAdapter(var userId: String?, var fragment: Fragment, var inflater: LayoutInflater) : ViewBindingAdapter<Any?, ViewBinding>() {
    var uriService: IUriService = ServiceManager.getService(IUriService::class.java)
    private val loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ForumCommentsListItemBinding.inflate(inflater, parent, false)
    }

    /**
     * The casts are nullable, so a null holder or item skips the whole bind instead of throwing.
     */
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        holder as ViewBindingViewHolder<*>?
        val data = item as MyCommentResult.DataBean?
        val binding = holder?.binding as ForumCommentsListItemBinding?
        if (data != null && binding != null) {
            binding?.mainTitle?.apply {
                val htmlStr = data.comment?.content ?: ""
                // strip HTML tags from the comment content
                val cleanStr = if (htmlStr.length >= 1) {
                        // The pattern drops every run from '<' to the next '>', so "<p>Hi
                        // <b>all</b></p> " becomes "Hi all" after trimming.
                        val regEx = "<[^>]+>"
                        val p: Pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE)
                        val m: Matcher = p.matcher(htmlStr)
                        val removeTag = m.replaceAll("")
                        println(removeTag.trim())
                        removeTag.trim()
                } else {
                    ""
                }
                text = cleanStr
            }
            // The list is rebuilt on every bind, and only recList entries with fileType 2 and a
            // non-null image url are added.
            val images = ArrayList<String>()
            data.comment?.recList?.let {
                for (content in it) {
                    if (content.fileType == 2) {
                        content.image?.url?.let {
                            images.add(it)
                        }
                    }
                }
            }
            // Hiding the view when there are no images keeps a recycled row from showing the
            // pictures of an earlier comment.
            if (images.isEmpty()) {
                binding?.ninePicView?.apply {
                    visibility = View.GONE

                }
            } else {
                binding?.ninePicView?.apply {
                    visibility = View.VISIBLE
                    setImageUrls(images)
                    onItemClickListener = ImagePreviewListener()
                }
            }
            // rootName is cleared when root is null, so a recycled row does not keep earlier
            // text.
            data.root?.let {
                binding?.rootName?.setText(it.name)
            } ?: binding?.rootName?.setText("")

            // A missing createTime becomes 0, and the value is multiplied by 1000 before
            // formatting, so a createTime of 5 is passed as 5000.
            binding?.createTime?.text = CapabilityStore.getInstance(mContext).formatTime(
                (data.comment?.createTime ?: 0) * 1000
            )

            binding?.mainTitle?.setOnClickListener(CommentDetailClickListener(data, this))
            binding?.posterContainer?.setOnClickListener(MyCommentRootClickListener(this, data, holder))

            // The delete button appears only when the adapter's userId equals the logged-in user's
            // id, and Kotlin's == treats two nulls as equal. The else branch hides the button
            // again on recycled rows.
            if (userId == loginService.userId) {
                binding?.deleteComment?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(MyCommentClickListener(data, this@MyCommentAdapter, holder))
                }
            } else {
                binding?.deleteComment?.visibility = View.GONE
            }
        }
    }
}
