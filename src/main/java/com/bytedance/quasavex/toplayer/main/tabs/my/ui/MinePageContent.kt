/*
 * Lays out a screen as a LazyColumn holding a single item, which stacks a device fragment, a sport
 * fragment, a grid of the given MineItem entries, a debug-only row that opens a test page, and a
 * ClickableBox. Both fragments are attached through the hosting fragment's childFragmentManager by
 * DynamicFragmentContainer. The grid and the box need the hosting fragment's activity, so each is
 * skipped while that activity is null. The list's top padding leaves room for a bar above the
 * content.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistant.sport.SimpleSportFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment
import app.device.feature.DeviceTracker

/**
 * Passed to IUriService.handleSchema when the debug row is tapped; it is not used anywhere else in
 * this file.
 */
private const val JSB_TEST_URL =
    "http://jsb-test.example/bridge/demo?hide_nav_bar=1"

/**
 * barHeight only shifts the content down; configItems and devicePageTracker are handed unchanged
 * to CustomGridLayout.
 */
@Composable
fun MyPageContent(
    barHeight: Dp,
    fragment: MineComposeFragment,
    configItems: List<MineItem>,
    devicePageTracker: DeviceTracker) {
    // The top padding is barHeight plus 140dp. For example, a 56dp bar gives 196dp of space before
    // the first section, and that space scrolls away with the content.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 140.dp + barHeight,
            end = 0.dp,
            bottom = 0.dp,
        ),
    ) {
        // The whole page is one list item, so the LazyColumn provides scrolling but no per-section
        // lazy loading; every section is composed together.
        items(1) {
            // Read here in composable scope because the clickable lambda below is not composable
            // and cannot read LocalContext itself.
            val context = LocalContext.current
            Column(modifier = Modifier
                .fillMaxSize()) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 8.dp, end = 0.dp, bottom = 0.dp
                        )
                        .wrapContentHeight(), contentAlignment = Alignment.CenterStart
                ) {
                    // remember keeps the same SimpleDeviceFragment instance across recompositions,
                    // so DynamicFragmentContainer is not handed a new fragment each time this item
                    // recomposes.
                    val deviceFragment = remember {
                        SimpleDeviceFragment()
                    }
                    // Both fragments go through the hosting fragment's childFragmentManager, so
                    // they are tied to that fragment rather than to the activity.
                    DynamicFragmentContainer(fragment.childFragmentManager, deviceFragment)
                }


                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 0.dp,
                            top = 8.dp, end = 0.dp, bottom = 8.dp
                        ), contentAlignment = Alignment.CenterStart
                ) {
                    val sportFragment = remember {
                        SimpleSportFragment()
                    }
                    // Kept with remember like the device fragment so recomposition reuses this
                    // instance.
                    DynamicFragmentContainer(fragment.childFragmentManager, sportFragment)
                }

                // The background is applied before the 12dp padding, so the colour also fills that
                // inner margin around the grid.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 0.dp, end = 0.dp, bottom = 0.dp
                        )
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.color_pico_bg_2))
                        .padding(12.dp), contentAlignment = Alignment.CenterStart
                ) {
                    // activity is null while the hosting fragment is detached; in that case this
                    // box stays empty but keeps its padding and background.
                    fragment.activity?.let {
                        CustomGridLayout(it, configItems,devicePageTracker)
                    }
                }
                // Entry to the JSB test page, only shown in debug builds
                val sApplication: Application = LaunchApplication.sApplication
                // isDebug is checked against the application instance on every composition of this
                // item, so the row only exists when it returns true.
                if (isDebug(sApplication)) {
                    Row(
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = 8.dp, end = 0.dp, bottom = 0.dp
                            )
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(Color.White)
                            .clickable {
                                // The service is looked up at click time rather than during
                                // composition, and the context captured above is passed to
                                // handleSchema along with the test URL.
                                ServiceManager.getService(IUriService::class.java)
                                    .handleSchema(context, JSB_TEST_URL)
                            }
                            .padding(
                                start = 26.dp,
                                top = 0.dp, end = 18.dp, bottom = 0.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "JSB测试用例(仅debug包)",
                            color = colorResource(id = R.color.color_pico_text_2),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // The arrow sits at the row's end because the row uses SpaceBetween, which
                        // pushes it away from the label.
                        Icon(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(id = R.drawable.setting_item_arrow_2),
                            contentDescription = "arrow"
                        )
                    }
                }

                // Uses the same null check on activity as the grid, so the box is left out while
                // the fragment has no activity.
                fragment.activity?.let {
                    ClickableBox(activity = it)
                }
            }
        }
    }
}
