/*
 * Wraps a nullable list of topic entries as forum item type 2.
 */
package com.quasavex.assistantphone.bean.forum

/**
 * <p>
 * Description:   话题列表
 * </p >
 */
class BeanTopicItems : BaseForumItem() {
    var data: List<BeanTopicItem>? = null

    override fun getItemType(): Int {
        return 2
    }
}
