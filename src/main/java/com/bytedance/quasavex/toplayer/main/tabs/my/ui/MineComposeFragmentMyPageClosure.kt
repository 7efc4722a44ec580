/*
 * Builds the "my" page with a top bar that collapses as the page scrolls. The tab's maximum and
 * minimum heights are converted to pixels once per composition. The collapse amount lives in
 * remembered state that is shared by a nested-scroll connection, an effect that derives a second
 * value from it, and the top bar. The page content is drawn first in a full-size Box, and the top
 * bar is drawn over it.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bytedance.common.utility.UIUtils
import com.bytedance.quasavex.toplayer.main.tabs.my.data.MineViewModel
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistantphone.R
import kotlin.Function2
import kotlin.jvm.internal.Lambda

class MineComposeFragmentMyPageClosure(
    private val maxTabHeight: Dp,
    private val minTabHeight: Dp,
    private val fragment: MineComposeFragment,
    private val viewModel: MineViewModel,
    private val configItems: State<List<MineItem>>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // Skip recomposition when nothing changed
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            val maxHeight = with(LocalDensity.current) { maxTabHeight.roundToPx().toFloat() }
            val minHeight = (with(LocalDensity.current) { minTabHeight.roundToPx().toFloat() })
            // The pixel range the bar can collapse through; for example, a maximum of 100px and a
            // minimum of 40px leave 60px.
            val expLimit = maxHeight - minHeight
            // One state object is handed to the scroll connection, the effect lambda and the top
            // bar, so all three see the same collapse amount.
            val cacheExp = remember { mutableStateOf(0f) }
            val scrollListener = remember {
                MineComposeFragmentMyPageNestedScrollConnectionClosure1x1x1(
                    cacheExp,
                    minHeight,
                    maxHeight
                )
            }
            val cacheT = remember { mutableStateOf(0f) }
            // Reading the value here subscribes this body to collapse changes, and t then keys the
            // effect.
            val t = cacheExp.value
            // Keyed on expLimit, so a change in density or tab height rebuilds the lambda with the
            // new range.
            val ll = remember(cacheT, cacheExp, expLimit) {
                MineComposeFragmentMyPageClosure1x1x1(cacheExp, expLimit, cacheT)
            }
            // Restarts whenever t changes, running ll, which can update cacheT.
            LaunchedEffect(t, ll)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollListener)
                    .background(colorResource(R.color.color_pico_bg_1)),
            ) {
                val context = LocalContext.current
                // The status bar height is converted from px to dp and passed to both children.
                val statusHeight = UIUtils.px2dip(context, UIUtils.getStatusBarHeight(context))
                MyPageContent(
                    barHeight = statusHeight.dp,
                    fragment = fragment,
                    configItems = configItems.value,
                    devicePageTracker = fragment.devicePageTracker,
                )

                // Composed after the content, so it sits on top within the Box.
                MinePageTopBar(
                    viewModel = viewModel,
                    maxHeight = maxHeight,
                    cacheExp = cacheExp,
                    density = LocalDensity.current.density,
                    color = cacheT.value,
                    statusHeight = statusHeight,
                    fragment = fragment,
                )
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
