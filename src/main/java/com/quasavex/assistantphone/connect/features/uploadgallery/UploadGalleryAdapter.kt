package com.quasavex.assistantphone.connect.features.uploadgallery

import android.widget.CheckBox
import android.widget.ImageView
import app.phone.gallery.SwipeRevealListener
import app.phone.gallery.cache.UploadItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.quasavex.assistantphone.R

/**
 * Rows of the upload gallery: each queued item with its thumbnail, name and upload progress; a
 * row swiped open shows its delete button, in multi-select mode its checkbox.
 */
class UploadGalleryAdapter(data: List<UploadItem>) :
    BaseQuickAdapter<UploadItem, BaseViewHolder>(R.layout.connect_item_upload_gallery, ArrayList(data)) {

    /** Set while the list is in multi-select mode. */
    @JvmField
    var isMultiSelectMode = false

    /** The multi-select mode under the name the activity reads. */
    val editable: Boolean get() = isMultiSelectMode

    override fun convert(helper: BaseViewHolder, item: UploadItem) {
        helper.setText(R.id.upload_item_name, item.name)
        helper.setText(R.id.upload_item_progress, if (item.isFinished) "100%" else "${item.progress}%")
        helper.getView<ImageView>(R.id.upload_item_thumb).setImageBitmap(item.thumbnail)
        helper.itemView.isSelected = isMultiSelectMode && item.isChecked
        helper.getView<CheckBox>(R.id.item_checkbox).isChecked = item.isChecked
        helper.setGone(R.id.item_checkbox, !isMultiSelectMode)
        helper.addOnClickListener(R.id.item_checkbox, R.id.item_delete_button, R.id.item_action_btn)
        helper.getView<SwipeRevealLayout>(R.id.item_swipe_layout).setSwipeListener(SwipeRevealListener(item))
    }
}
