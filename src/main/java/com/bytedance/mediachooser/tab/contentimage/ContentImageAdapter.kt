/*
 * Binds a list of image attachments to a grid of square thumbnails and reports taps by adapter
 * position. The list is replaced only through setList, which does not notify observers itself, so
 * the caller has to call notifyDataSetChanged after it.
 */
package com.bytedance.mediachooser.tab.contentimage

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.ImageAttachmentList
import com.bytedance.mediachooser.utils.FileUtils
import com.quasavex.assistantphone.R

import java.io.File

class ContentImageAdapter(private val context: Context) : RecyclerView.Adapter<ContentImageAdapter.ViewHolder>() {

    private var contents: List<ImageAttachment> = listOf()
    var itemClickListener: ((Int) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgView: MediaChooserImageView = itemView.findViewById(R.id.image_view)
        init {
            imgView.setOnClickListener {
                // layoutPosition is read at tap time, so the index the listener gets matches the
                // item shown on screen in the list passed to setList.
                itemClickListener?.invoke(layoutPosition)
            }
        }

        fun onBindData(imageAttachment: ImageAttachment) {
            val origin = imageAttachment.originImageUri
            // An existing local file path becomes a file Uri; any other string, such as an http
            // address, is parsed as a Uri as given.
            val uri = if (FileUtils.isFileExist(origin)) {
                Uri.fromFile(File(origin))
            } else {
                Uri.parse(origin)
            }
            // The image is decoded as a square a quarter of the screen wide, matching the
            // fragment's four-column grid. For example, a 1080 px wide screen gives 270x270, with
            // default_image_publisher as the placeholder.
            val size = context.resources.displayMetrics.widthPixels / 4
            imgView.loadImage(uri, size, size, R.drawable.default_image_publisher)
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    /**
     * Replaces the backing list without notifying observers.
     */
    fun setList(attachmentList: ImageAttachmentList) {
       contents =  attachmentList.imageAttachments
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindData(contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =  LayoutInflater.from(parent.context).inflate(R.layout.tab_of_content_image_item, parent, false)
        return ViewHolder(itemView)
    }
}
