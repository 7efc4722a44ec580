/*
 * Subclasses MineComposeFragment so every onResume pushes the current personal-page update red-dot
 * result into the new-badge state, skipped when mineViewModel is null.
 */
package com.quasavex.assistantphone.ui.main

import com.bytedance.mpaas.update.UpdateV2Helper
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.MineComposeFragment

class WrapperMineFragment : MineComposeFragment() {
    override fun onResume() {
        super.onResume()
        mineViewModel?.updateShowNewBadge(UpdateV2Helper.isShowPersonalPageUpdateRedDot(context))
    }
}
