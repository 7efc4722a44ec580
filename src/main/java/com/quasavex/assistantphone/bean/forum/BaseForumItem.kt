/*
 * Base row for a multi-type list adapter, where every row is content unless a subclass overrides
 * getItemType.
 */
package com.quasavex.assistantphone.bean.forum

import com.chad.library.adapter.base.entity.MultiItemEntity

open class BaseForumItem : MultiItemEntity {
    override fun getItemType(): Int {
        //默认返回内容
        return TYPE_CONTENT
    }

    companion object {
        const val TYPE_CONTENT = 1
        const val TYPE_TOPIC = 2
    }
}
