// Stand-in for the PIA (web page performance) SDK's settings hook: the app answers the values the SDK asks for.
package com.bytedance.pia.core.api

import java.lang.reflect.Type

interface IPiaSettingsProvider {
    fun <T : Any> getValue(key: String?, type: Type, default: T): T
}
