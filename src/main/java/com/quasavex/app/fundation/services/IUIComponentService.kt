/*
 * Service contract that exposes one Notifier, used as the toaster.
 */
package com.quasavex.app.fundation.services

import com.bytedance.news.common.service.manager.IService

import app.bridge.callback.Notifier

interface IUIComponentService : IService {
    val toaster: Notifier
}
