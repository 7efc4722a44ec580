/*
 * Lays out MineItem entries in Compose as a grid with four cells per row. CustomGridLayout works
 * out one fixed cell width from the screen width and splits the list into rows of four. It hands
 * each row to RowItem, which places one Item per entry with a spacer after each. Each Item draws
 * an icon from a URL, a resource id or a plain color, with a label under it. A tap goes through
 * MineFragmentHelper.actionWithLogin to openRouteFromSettings, using the activity and tracker
 * passed down unchanged.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.device.feature.DeviceTracker
import coil.compose.rememberImagePainter
import com.bytedance.quasavex.toplayer.main.tabs.my.MineFragmentHelper
import com.quasavex.assistant.settings.bean.MineItem
import com.quasavex.assistantphone.R

/**
 * Used as the spacer after every cell, and subtracted three times in the width calculation for the
 * gaps between four cells.
 */
private val padding = 4.dp
/**
 * Both card paddings are subtracted once from the screen width before it is divided into four
 * cells.
 */
private val cardOutPadding = 16.dp
private val cardInnerPadding = 24.dp

/** 网格layout，每排4个 */
@Composable
fun CustomGridLayout(
    activity: FragmentActivity,
    configItems: List<MineItem>,
    devicePageTracker: DeviceTracker
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 计算每个元素的宽度
        val itemWidth =
            (LocalConfiguration.current.screenWidthDp.dp - padding * 3 - cardOutPadding - cardInnerPadding) / 4

        // Ten items become rows of 4, 4 and 2, and the short last row stays left-aligned. An empty
        // list produces no rows.
        val listGroup = configItems.chunked(4)

        listGroup.forEach {
            RowItem(activity, it, itemWidth, devicePageTracker)
        }
    }
}

@Composable
fun Item(
    activity: FragmentActivity,
    item: MineItem,
    itemWidth: Dp,
    devicePageTracker: DeviceTracker
) {
    Column(
        modifier = Modifier
            .width(itemWidth)
            .wrapContentHeight()
            .padding(top = 6.dp, bottom = 6.dp)
            .pointerInput(Unit) {
                // The login check wraps the route call, so opening the route depends on how
                // actionWithLogin handles the lambda it is given.
                detectTapGestures(
                    onTap = {
                        MineFragmentHelper.actionWithLogin {
                            MineFragmentHelper.openRouteFromSettings(
                                activity,
                                item,
                                devicePageTracker
                            )
                        }
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = if (!TextUtils.isEmpty(item.icon)) {
                rememberImagePainter(item.icon)
            } else {
                // A value of -1 means there is no drawable resource id.
                if (item.iconRes != -1){
                     painterResource(id = item.iconRes)
                } else{
                    // With neither a URL icon nor a resource id, a painter of a color resource is
                    // used so the 24dp image slot still takes its place in the column.
                    ColorPainter(colorResource(id = R.color.white))
                }

            },
            contentDescription = "Icon",
            modifier = Modifier
                .size(24.dp)
        )

        // Long names wrap to at most two centered lines within the cell width.
        Text(
            text = item.displayName,
            modifier = Modifier.padding(top = 3.dp, bottom = 0.dp),
            style = TextStyle(
                color = colorResource(id = R.color.color_pico_text_3),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis // 超出最大行数后显示省略号

        )

    }
}

@Composable
fun RowItem(
    activity: FragmentActivity,
    itemList: List<MineItem>,
    itemWidth: Dp,
    devicePageTracker: DeviceTracker
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        itemList.forEach {
            Item(activity, it, itemWidth, devicePageTracker)
            // The spacer also follows the last cell in each row.
            Spacer(Modifier.width(padding))
        }
    }
}
