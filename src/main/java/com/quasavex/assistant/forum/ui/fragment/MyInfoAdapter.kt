/*
 * Binds the account summary row that InfoProfileFragment builds from a MyInfoItem: the id with a
 * copy listener, the registration date, the last login time and the like count. Each time is
 * multiplied by 1000 before CapabilityStore formats it. The last-login row is hidden or shown
 * again on every bind, so recycled rows stay correct.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.chad.library.adapter.base.BaseViewHolder
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumMyInfoListItemLayoutBinding
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem
import app.forum.listeners.CopyIdClickListener
import common.base.data.remote.util.CapabilityStore

class MyInfoAdapter(userId: String?, val fragment: Fragment, var inflater: LayoutInflater) : ViewBindingAdapter<Any?, ViewBinding>() {
    private val loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ForumMyInfoListItemLayoutBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        holder as ViewBindingViewHolder<*>?
        val myInfoItem = item as MyInfoItem?
        if (myInfoItem != null) {
            val binding = holder?.binding as ForumMyInfoListItemLayoutBinding?
            if (binding != null) {
                binding?.apply {
                    myinfoId.setRightArrowText(myInfoItem.id)
                    myinfoRegisterDate.setRightText(CapabilityStore.getInstance(mContext).formatTime(myInfoItem.registerDate * 1000))
                    // InfoProfileFragment stores 0 when the response has no last access time, so
                    // the row is hidden instead of showing a formatted zero.
                    if (myInfoItem.lastLoginTime == 0L) {
                        myinfoLastLoginTime.visibility = View.GONE
                    } else {
                        val dateStr = CapabilityStore.getInstance(mContext).formatTime(myInfoItem.lastLoginTime * 1000)
                        // A nonzero time can still format to null or empty, and that case is
                        // hidden as well.
                        if (dateStr.isNullOrEmpty()) {
                            myinfoLastLoginTime.visibility = View.GONE
                        } else {
                            // Setting VISIBLE explicitly restores a row that an earlier bind of
                            // this holder hid.
                            myinfoLastLoginTime.visibility = View.VISIBLE
                            myinfoLastLoginTime.setRightText(dateStr)
                        }
                    }
                    // The like count is shown as a plain number, so 0 appears as "0".
                    myinfoGoodTimes.setRightText(myInfoItem.goodTimes.toString())

                    // The copy listener receives this adapter and the bound item.
                    myinfoId.setOnClickListener(CopyIdClickListener(this@MyInfoAdapter, myInfoItem))
                }
            }
        }
    }
}
