/*
 * Service contract with one call, showIfNeed, taking a FragmentActivity that may be null.
 */
package com.bytedance.mpaas.policy

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.IService

interface IPolicyService : IService {

    fun showIfNeed(activity: FragmentActivity?)
}
