/*
 * Shows the images passed in through the fragment arguments as a four-column grid. Tapping one
 * opens the crop screen. A successful crop is wrapped as a single attachment and handed back to
 * whoever opened the chooser. Arguments must be read before the view is set up, because initView
 * fills the adapter from attachmentList. The result goes to a CallbackQueue entry when the host
 * activity carries a callback id, and otherwise through the chooser context; either way the
 * activity is then closed.
 */
package com.bytedance.mediachooser.tab.contentimage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mediachooser.common.ImageChooserConstants
import com.bytedance.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.mediachooser.helper.CallbackQueue
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.ImageAttachmentList
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.tab.ITabFragment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_CONTENT_IMAGE
import com.bytedance.mediachooser.track.LABEL4_ENTER
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.StartActivityUtils
import com.quasavex.assistantphone.R

import java.io.File

import org.json.JSONObject

class TabOfContentImageFragment(context: MediaChooserContext) : AbsMediaFragment(context), ImageChooserConstants,
    ITabFragment {
    private var imageRecyclerView: RecyclerView? = null
    private var albumNoneView: View? = null
    private var imageAdapter: ContentImageAdapter? = null
    private var attachmentList: ImageAttachmentList? = null
    private var cropRatio: IntArray? = null

    /**
     * This tab keeps no selection of its own, so it reports zero selected media and ignores the
     * origin checkbox and the OK button.
     */
    override fun getSelectedMediaNum(): Int {
        return 0
    }

    override fun getFragmentType(): MediaTabEnum {
        return MediaTabEnum.CONTENT_IMAGE
    }

    override fun shouldShowOriginImageCheck(): Boolean {
        return false
    }

    override fun onClickOriginCheckbox(checked: Boolean) {

    }

    override fun onClickOkButton() {

    }

    override fun needShowBottomLayout(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the crop request is handled here; the base class is called
        // afterwards for every result, handled or not.
        if (requestCode == REQUEST_CODE_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped image path comes back as the "uri" string extra and is null when that
            // extra is absent.
            val cropPath = data?.getStringExtra("uri")
            val imageAttachment = ImageAttachment().apply {
                originImageUri = cropPath
            }
            // Adds from_page = text to the attachment's extra JSON, keeping any keys already
            // there, then wraps this one attachment in a MediaAttachmentList as the result
            // payload.
            val attachmentList = imageAttachment.run {
                val json = extra
                // Fall back to an empty object when the existing extra is not valid JSON
                try {
                    JSONObject(json ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }.run {
                    put("from_page", "text")
                }.let {
                    extra = it.toString()
                }
                MediaAttachmentList().apply {
                    mediaAttachments.add(this@run)
                }
            }
            val intent = Intent().apply {
                // The payload travels under the "media_attachment_list" key in both result paths.
                putExtra("media_attachment_list", attachmentList)
            }
            callActivityResult(Activity.RESULT_OK, intent)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // 处理 Activity 的结果
    private fun callActivityResult(code: Int, intent: Intent?) {
        // Without an attached activity there is no intent to read the callback id from, so nothing
        // is delivered and the chooser is not finished.
        activity ?: return
        // -1 stands for an absent id; any id of 0 or more routes the result through CallbackQueue
        // instead of the activity result, e.g. an id of 5 calls CallbackQueue.execute(5, code,
        // intent).
        val callbackId = activity?.intent?.getLongExtra("callback_id", -1L) ?: -1L
        if (callbackId > -1) {
            CallbackQueue.execute(callbackId, code, intent)
        } else {
            mediaChooserContext.setResult(code, intent)
        }
        // Runs on both delivery paths.
        mediaChooserContext.finishActivity()
    }

    private fun initArgumentsData() {
        arguments?.run {
            // The attachments sit in a nested bundle under content_image_tab_bundle. A missing
            // bundle, or a value that is not a MediaAttachmentList, leaves attachmentList null.
            // The crop ratio is read from the outer arguments.
            attachmentList = getBundle("content_image_tab_bundle").run {
                (this?.getSerializable("content_attachment_list") as? MediaAttachmentList)?.imageAttachmentList
            }
            cropRatio = this.getIntArray("key_crop_ratio")
        }

    }

    private fun initView() {
        // The adapter exists only while the fragment has a context; without one the grid gets no
        // adapter and the list setup below is skipped.
        imageAdapter = context?.let { ContentImageAdapter(it) }
        imageRecyclerView?.let {
            it.setHasFixedSize(true)
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = GridLayoutManager(context, 4)
            it.adapter = imageAdapter
            // The VERTICAL decoration draws the lines between rows using the height drawable, and
            // the HORIZONTAL one draws the lines between columns using the width drawable.
            val horizontalACache = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            horizontalACache.setDrawable(it.resources.getDrawable(R.drawable.legal_gallery_divider_height))
            val verticalACache = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            verticalACache.setDrawable(it.resources.getDrawable(R.drawable.legal_gallery_divider_width))
            it.addItemDecoration(horizontalACache)
            it.addItemDecoration(verticalACache)
        }

        imageAdapter?.let {
            it.itemClickListener = {
                onClicked(it)
            }
            // A null list is bound as an empty one, so the grid simply shows nothing.
            it.setList(attachmentList?: ImageAttachmentList())
            it.notifyDataSetChanged()
        }
        // The empty-album view is made visible only when a list exists and is empty; a null list
        // leaves that view as the layout defines it.
        if (attachmentList?.imageAttachments?.isEmpty() == true) {
            albumNoneView?.setVisibility(View.VISIBLE)
        }
    }

    fun onClicked(position: Int) {
        // The position comes from the adapter, which shows this same attachmentList.
        val data = attachmentList?.imageAttachments?.get(position)
        val path = data?.originImageUri ?: ""
        val imageUri = if (path.startsWith("http")) {
            Uri.parse(path)
        } else {
            Uri.fromFile(File(path.removePrefix("file://").removePrefix("ttfile://")))
        }
        // The crop screen is started with this fragment and REQUEST_CODE_IMAGE_CROP, the code
        // onActivityResult checks for; cropRatio is passed as read from the arguments and may be
        // null.
        StartActivityUtils.startImageCrop(imageUri, this, REQUEST_CODE_IMAGE_CROP, cropRatio)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(getContentViewLayoutId(), container, false)
        // Only the views are looked up here; the data and adapter setup waits for onViewCreated.
        imageRecyclerView = rootView.findViewById(R.id.image_recycler_view)
        albumNoneView = rootView.findViewById(R.id.album_none)
        return rootView
    }

    /**
     * Arguments are read before initView because the adapter is filled from attachmentList; the
     * enter tracking event for this tab is ended once setup is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgumentsData()
        initView()

        actionTrackDelegateInstance.endEvent(
            listOf(LABEL1_IMG, LABEL2_CHOOSER, LABEL3_CONTENT_IMAGE, LABEL4_ENTER), null, ""
        )
    }

    private fun getContentViewLayoutId(): Int {
        return R.layout.tab_of_content_image_fragment
    }

    companion object {
        /**
         * Request code for the crop launch, matched in onActivityResult.
         */
        const val REQUEST_CODE_IMAGE_CROP = 1
    }
}
