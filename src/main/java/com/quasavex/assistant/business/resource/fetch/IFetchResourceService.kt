/*
 * Service contract for requesting widget resources, with results delivered through a
 * WidgetCallback.
 */
package com.quasavex.assistant.business.resource.fetch

import app.widget.WidgetCallback
import app.widget.WidgetType
import com.bytedance.news.common.service.manager.IService

interface IFetchResourceService : IService {
    fun fetchResource(type: WidgetType, callback: WidgetCallback): Any
}
