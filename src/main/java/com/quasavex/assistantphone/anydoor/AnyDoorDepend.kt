/*
 * Implements IAnyDoorDepend so the anywheredoor library can ask the host app for its identity,
 * application context and router. getAppInfo reads every value again on each call rather than
 * caching it.
 */
package com.quasavex.assistantphone.anydoor

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.anywheredoor_api.constant.AppType
import com.ss.android.anywheredoor_api.depend.IAnyDoorDepend
import com.ss.android.anywheredoor_api.depend.IAnyDoorRouterDepend
import com.ss.android.anywheredoor_api.model.AnyDoorAppInfo
import app.core2.TestModeManager
import app.core2.UserSession
import java.net.URLEncoder

@Keep
class AnyDoorDepend : IAnyDoorDepend {
    override fun getAppInfo(): AnyDoorAppInfo {
        val aid = AppInfo.getInstatnce().aid
        val did = AppLog.getDid()
        val versionName = AppInfo.getInstatnce().versionName
        // URLEncoder turns spaces into "+", so a model string "Pixel 7" is sent as "Pixel+7".
        val deviceName = URLEncoder.encode(Build.MODEL, "UTF-8")
        // This flag comes from the same TestModeManager.updateBoeFlag() call that
        // RunModeService.isBOE uses.
        val isBoe = TestModeManager.updateBoeFlag()
        val userId = UserSession.getUserId()
        // The arguments are positional, so their order must match the AnyDoorAppInfo constructor:
        // userId goes second, ahead of did.
        return AnyDoorAppInfo(aid, userId, did, versionName, deviceName, Build.VERSION.RELEASE, "", isBoe)
    }

    override fun cleanExtraMockCacheIfNeed() {
    }

    override fun getAppType(): AppType = AppType.CN

    override fun getContext(): Context {
        return LaunchApplication.sApplication
    }

    override fun getRouter(): IAnyDoorRouterDepend {
        // A new AnyDoorRouterDepend is created on each call; it holds no state.
        return AnyDoorRouterDepend()
    }
}
