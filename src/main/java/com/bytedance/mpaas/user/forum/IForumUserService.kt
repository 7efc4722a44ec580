/*
 * Declares a service contract for running an admin check and clearing its result.
 */
package com.bytedance.mpaas.user.forum

import com.bytedance.news.common.service.manager.IService

/**
 * 论坛用户服务
 * - 管理员校验
 */
interface IForumUserService  : IService{
    fun checkAdmin()
    fun clearAdminCheckResult()
}
