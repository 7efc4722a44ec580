/*
 * Service contract implemented by ClipboardService; init registers its resume observer.
 */
package com.quasavex.assistantphone.services.clipboard

import com.bytedance.news.common.service.manager.IService

interface IClipboardService: IService {

    fun init()
}
