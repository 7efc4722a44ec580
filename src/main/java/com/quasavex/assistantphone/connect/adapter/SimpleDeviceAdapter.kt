/*
 * Binds menu rows, where each data item is an AioConfigItem whose key picks an icon and title from
 * a fixed table built in the constructor. convert runs for each bound row. It registers a click on
 * the row container and then looks up the key. A key missing from the table leaves the row's views
 * unchanged.
 */
package com.quasavex.assistantphone.connect.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.bean.AioConfigItem
import com.quasavex.assistantphone.connect.bean.SimpleDeviceBean

class SimpleDeviceAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.layout_menu_item_simple,
    data
) {
    /**
     * Maps a config key to its resources and is filled only in init. Each entry repeats its map
     * key as the bean's first argument, so keep the two equal.
     */
    val deviceBeans = HashMap<String, SimpleDeviceBean>()

    init {
        deviceBeans["pico_mirror_casting"] = SimpleDeviceBean(
                "pico_mirror_casting",
                R.drawable.icon_mirror_casting,
                R.string.paio_mirror_cast_title
        )
        deviceBeans["upload_phone_gallery"] = SimpleDeviceBean(
                "upload_phone_gallery",
                R.drawable.icon_upload_gallery,
                R.string.paio_upload_gallery_title
        )
        deviceBeans["device_media_records"] = SimpleDeviceBean(
                "device_media_records",
                R.drawable.icon_media_records,
                R.string.connect_photo_activity_title_app
        )
        deviceBeans["device_mrc"] = SimpleDeviceBean(
                "device_mrc",
                R.drawable.connect_icon_mrc,
                R.string.mine_page_mrc_entry_title
        )
        deviceBeans["device_screencast"] = SimpleDeviceBean(
                "device_screencast",
                R.drawable.connect_icon_screencast,
                R.string.connect_cast_title
        )
        deviceBeans["app_manager"] = SimpleDeviceBean(
                "app_manager",
                R.drawable.connect_icon_app_manager,
                R.string.mycenter_item_title_app_management
        )

        deviceBeans["device_send_link"] = SimpleDeviceBean(
                "device_send_link",
                R.drawable.connect_icon_send_link,
                R.string.connect_sendlink_activity_title
        )
        deviceBeans["device_set_wifi"] = SimpleDeviceBean(
                "device_set_wifi",
                R.drawable.connect_icon_wifi,
                R.string.connect_setwifi_activity_title
        )
        deviceBeans["device_record"] = SimpleDeviceBean(
                "device_record",
                R.drawable.connect_icon_record,
                R.string.connect_record_activity_title_simple
        )

        deviceBeans["phone_notification"] = SimpleDeviceBean(
                "phone_notification",
                R.drawable.connect_icon_push_notify,
                R.string.connect_push_message_to_hmd
        )

        deviceBeans["video_to3d"] = SimpleDeviceBean(
                "video_to3d",
                R.drawable.connect_icon_video_to3d,
                R.string.connect_video_to3d
        )
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any other item type fails here with ClassCastException, so the constructor's list must
        // hold only AioConfigItem objects.
        val configItem = item as AioConfigItem
        // This runs on every bind and before the lookup, so even a row with an unknown key reports
        // container clicks to the child click listener.
        holder.addOnClickListener(R.id.menu_item_container)
        val title = holder.getView<AppCompatTextView>(R.id.title)
        val deviceInfo = deviceBeans[configItem.key]
        // With no table entry, neither view is touched, so a reused row keeps the title and icon
        // it showed before.
        if (deviceInfo != null) {
            // Visibility is set both ways because holders are reused; otherwise a row once set
            // GONE would stay hidden when bound to a titled item.
            if (deviceInfo.titleID != 0) {
                title.visibility = View.VISIBLE
                title.text = mContext.getString(deviceInfo.titleID)
            } else {
                title.visibility = View.GONE
            }
            holder.setImageResource(R.id.poster, deviceInfo.iconID)
        }
    }
}
