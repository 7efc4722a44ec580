/*
 * Hosts the real-name authentication page in a single fragment and controls how that page is left.
 * A back press either hides an open agreement panel or reports a cancel through the service
 * callback and asks the fragment to close. onDestroy clears both callbacks stored on the service.
 */
package com.android.ttcjpaysdk.base.auth.activity

import android.os.Bundle
import android.view.ViewGroup
import app.anim.CashierUtils as GaltaNorActivityUtils
import app.anim.AnimationUtils2 as GaltaNorAnimationUtils
import app.anim.ToastUtils2 as GaltaNorBasicUtils
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils

/**
 * Hosts one GaltaNorRealNameAuthFragment; both lateinit fields are set in onCreate, so back presses
 * before onCreate would throw.
 */
class GaltaNorRealNameAuthActivity : BaseActivity() {
    lateinit var realNameAuthFragment: GaltaNorRealNameAuthFragment
    lateinit var rootLayout: ViewGroup


    override fun finish() {
        super.finish()
        // Called after super.finish(), so the fade is set for this exit.
        GaltaNorActivityUtils.applyFadeTransition(this)
    }

    override fun onBackPressed() {
        // Ignore rapid repeated back presses
        if (GaltaNorBasicUtils.isClickValid()) {
            // agreementHolder may be null; the safe call then routes the press to the cancel
            // branch.
            var bottomFragment = realNameAuthFragment.realNameAuthWrapper.agreementHolder
            val panelView = bottomFragment?.rootView
            // isShown is false if this view or any ancestor is hidden or detached.
            if (panelView != null && panelView.isShown) {
                // Slide the open panel away instead of leaving the page
                GaltaNorAnimationUtils.slideVertical(panelView, false, CJPayViewUtils.dpToPx(470f, this), null)
            } else {
                // The cancel result is reported before the page closes, and only when no panel is
                // visible.
                CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTH_CANCEL)
                realNameAuthFragment.closePage(false,true)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        CJPayViewUtils.setTransparentStatusBar(this)
        rootLayout = findViewById(R.id.cj_pay_activity_root_view)
        CJPayViewUtils.adaptStatusBar(this, rootLayout, true)
        realNameAuthFragment = GaltaNorRealNameAuthFragment()
        // The add is committed even if state was already saved, but the add may then be lost on
        // restore.
        supportFragmentManager.beginTransaction().add(R.id.cj_pay_fragment_container, realNameAuthFragment)
                .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both static references here means any later lookup finds null.
        CJPayRealNameAuthService.authCallback = null
        CJPayRealNameAuthService.pendingCallback = null
    }

    override fun getLayout(): Int {
        return R.layout.cj_pay_activity_real_name_auth
    }
}
