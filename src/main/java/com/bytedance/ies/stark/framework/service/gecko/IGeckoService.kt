/*
 * Declares an IAutoService that gives a Long channel version per access key and channel, and
 * clears resources.
 */
package com.bytedance.ies.stark.framework.service.gecko

import com.bytedance.ies.stark.framework.service.IAutoService

interface IGeckoService : IAutoService {

    fun getChannelVersion(accessKey: String, channel: String): Long

    fun clearResource()

}
