/*
 * Service interface exposing a get and set pair for three run-mode flags: PPE, BOE and RLS.
 */
package com.bytedance.quasavex.api

import com.bytedance.news.common.service.manager.IService

interface IRunModeService : IService {

    fun isPPE(): Boolean

    fun setIsPPE(isPPE: Boolean)

    fun isBOE(): Boolean

    fun setIsBOE(isBOE: Boolean)

    fun isRLS(): Boolean

    fun setIsRLS(isRLS: Boolean)

}
