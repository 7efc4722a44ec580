/*
 * Adds image editing to the base image preview screen: an edit button and an optional template
 * button launch an external editor, and a strip of chosen images is kept in step with the pager.
 * initParams reads the arguments, initViews wires the buttons and the strip, and enableEditView
 * sets whether editing is offered each time a page changes, loads or has its size decoded. A plain
 * edit first reads the image rotation asynchronously through a weak callback, then starts the
 * editor. onActivityResult writes the edited file back into mImages, mLargeImages, editedImages
 * and the selection, all indexed by mCurrentPosition, and then may auto-select it.
 */
package com.bytedance.mediachooser.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.image.statistic.ImageEditStatisticUtils
import com.bytedance.mediachooser.image.utils.AbsWeakListener
import com.bytedance.mediachooser.image.utils.OnImageRotationCallback
import com.bytedance.mediachooser.image.utils.VEEditShowTipsHelper
import com.bytedance.mediachooser.image.utils.VEImageEditBuilder
import com.bytedance.mediachooser.image.utils.getImageRotation
import com.bytedance.mediachooser.image.utils.paths2ImageUri
import com.bytedance.mediachooser.image.views.ChosenImageListView
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.ToastUtils
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.show
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.ugc.publishmediamodel.Image
import com.quasavex.assistantphone.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives thumbnail taps from ChosenImageListView through onImageSelect and moves the pager to
 * match.
 */
class VeImagePreviewFragment : ImagePreviewFragment(), ChosenImageListView.OnImageSelectListener {

    private var startVEImageEditButton: View? = null
    private var startTemplateEditButton: View? = null
    private var editRootLayout: View? = null
    private var imageListView: ChosenImageListView? = null
    private var veEditText: TextView? = null
    /**
     * When true, showEditButton hides the edit layout whatever it is asked, and initParams forces
     * imageTemplate to false.
     */
    private var banEdit = false
    private var imageTemplate = false
    /**
     * Set and cleared by the animation callbacks; banSelectCheckBox returns it, so autoCheckIfNeed
     * adds nothing while an animation runs.
     */
    private var isAnimating = false
    /**
     * Blocks a second plain-edit launch while the rotation read is pending; set in
     * openVEImageEditSchema and cleared 1000 ms after the rotation callback arrives.
     */
    private var startedVEEdit = false
    /**
     * Raw "gd_ext_json" argument text, copied in initParams.
     */
    private var extJson: String? = null
    private var veEditShowTipsHelper: VEEditShowTipsHelper? = null;

    companion object {
        /**
         * Both codes are handled by onActivityResult; they differ only in where the template id
         * and name are read from.
         */
        const val REQUEST_CODE_VE_IMAGE_EDIT = 1
        const val REQUEST_CODE_VE_TEMPLATE_EDIT = 2
    }

    override fun banSelectCheckBox(): Boolean {
        return isAnimating
    }

    override fun onAnimationEnd() {
        isAnimating = false
    }

    override fun onAnimationStart() {
        isAnimating = true
    }

    /**
     * After the base resets its own labels, the edit label is also set back to the normal weight.
     */
    override fun onCancelTextBold() {
        super.onCancelTextBold()
        veEditText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
        logExitPreviewEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getFinishBtnMargin(context: Context?, isOverOne: Boolean): Int {
        return 0
    }

    private fun logExitPreviewEvent() {
    }

    /**
     * In this mode onActivityResult replaces the selected entry at mCurrentPosition instead of
     * looking it up by path, and autoCheckIfNeed does nothing.
     */
    private fun isPublishPreviewMode(): Boolean {
        return mPreviewFrom == 3
    }

    /**
     * In this mode the chosen-image strip is filled and the edit layout stays visible, only dimmed
     * when editing is unavailable.
     */
    private fun isSelectMode(): Boolean {
        return mPreviewFrom == 0
    }

    override fun onFinishClick(position: Int) {
        super.onFinishClick(position)
        logFinishPreviewEvent()
    }

    private fun logFinishPreviewEvent() {
        if (arguments != null) {
            ImageEditStatisticUtils.combineVEImageEditInfoBundle(
                editedImages,
                ownerKey,
                entrance
            )
            try {
                JSONObject(extJson)
            } catch (e: Exception) {
            }
        }
    }

    private fun logStartTemplateEditActivity() {
    }

    /**
     * Returns "" when there are no arguments, when the JSON does not parse, or when the key is
     * absent; in that last case getString throws and the catch falls through.
     */
    private val entrance: String
        get() {
            try {
                val args = extraJson
                return args?.getString("entrance") ?: return ""
            } catch (ignore: Exception) {
            }
            return ""
        }

    private fun logEditButtonClickEvent() {
        val extraArgs = try {
            JSONObject(extJson ?: "")
        } catch (e: JSONException) {
            JSONObject()
        }
        extraArgs.put("multi_publisher_type", ownerKey)
        extraArgs.put("entrance", entrance)
    }

    private fun logEditPreviewEvent() {
        val extraArgs = try {
            JSONObject(extJson)
        } catch (e: Exception) {
            JSONObject()
        }
        extraArgs.put("multi_publisher_type", ownerKey)
        extraArgs.put("entrance", entrance)
    }

    /**
     * Passed unparsed to VEImageEditBuilder; without arguments the text "null" is returned,
     * otherwise the stored string or "".
     */
    private val extraJsonString: String
        get() {
            val arguments = arguments ?: return "null"
            return arguments.getString("gd_ext_json", "")
        }

    /**
     * Parses again on each access, so changes to the arguments are always seen; it yields null
     * when there are no arguments or the text does not parse.
     */
    private val extraJson: JSONObject?
        get() {
            val arguments = arguments ?: return null
            val json = arguments.getString("gd_ext_json", "")
            return try {
                JSONObject(json)
            } catch (e: Exception) {
                null
            }
        }

    private val ownerKey: String
        get() {
            val args = arguments ?: return ""
            return args.getString("owner_key", "")
        }

    /**
     * setBanEdit must run before setImageTemplate, because the template flag is ANDed with
     * !banEdit; with both arguments true, imageTemplate ends up false.
     */
    override fun initParams() {
        super.initParams()
        val arguments = arguments
        // The setters' view calls are null-safe, and initViews applies both flags again once the
        // views exist.
        setBanEdit(arguments?.getBoolean("key_preview_ban_image_edit", false) ?: false)
        setImageTemplate(
            (arguments?.getBoolean(
                "key_with_image_template",
                false
            ) ?: false) && !banEdit
        )
        extJson = arguments?.getString("gd_ext_json", "")
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)

        imageListView = rootView.findViewById(R.id.ve_image_edit_image_list)
        veEditText = rootView.findViewById(R.id.veimage_edit_text_view)
        editRootLayout = rootView.findViewById(R.id.image_preview_edit_root_layout)

        // Registering this fragment lets a tap on a thumbnail drive the pager through
        // onImageSelect.
        imageListView?.onImageSelectListener = this
        startVEImageEditButton = rootView.findViewById(R.id.start_ve_image_edit)
        // While an exit drag is in progress the click is ignored, and the same happens in the
        // template button below.
        startVEImageEditButton?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                if (exitDragging) {
                    return
                }
                val imageCount = mImages.size
                var ignore = false
                // If the shown image is not selected, multi-select is on and the selection is
                // already full (for example 9 of 9), only a toast with the limit is shown, because
                // autoCheckIfNeed could not add the edited result.
                if (mCurrentPosition in 0 until imageCount) {
                    val path = mImages[mCurrentPosition]
                    if (!mSelectedImages.contains(path) && mMultiSelect && mSelectedImages.size == mMaxSelectCount) {
                        GlobalUIManager.showToast(
                            String.format(
                                getString(R.string.most_select),
                                mMaxSelectCount
                            )
                        )
                        ignore = true
                    }
                }
                if (!ignore) {
                    openVEImageEditSchema()
                }
            }
        })

        // Guarded exactly like the edit button, but it opens the template editor, which skips the
        // rotation read.
        startTemplateEditButton = rootView.findViewById(R.id.start_ve_image_edit_template)

        startTemplateEditButton?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                if (exitDragging) {
                    return
                }
                val imageCount = mImages.size
                var ignore = false
                if (mCurrentPosition in 0 until imageCount) {
                    val path = mImages[mCurrentPosition]
                    if (!mSelectedImages.contains(path) && mMultiSelect && mSelectedImages.size == mMaxSelectCount) {
                        GlobalUIManager.showToast(
                            String.format(
                                getString(R.string.most_select),
                                mMaxSelectCount
                            )
                        )
                        ignore = true
                    }
                }
                if (!ignore) {
                    openTemplateEditSchema()
                }
            }
        })
        // In select mode the strip lists the selected paths, highlights the shown one and scrolls
        // to its place in the selection, if it has one.
        if (isSelectMode()) {
            showEditButton(true)
            imageListView?.let {
                val list = mSelectedImages.map { it.toString() }
                it.setData(list)
            }
            val imageCount = mImages.size
            if (mCurrentPosition in 0 until imageCount) {
                val path = mImages[mCurrentPosition]
                imageListView?.setSelect(path.toString())
                val position = mSelectedImages.indexOf(path)
                if (position in 0 until mSelectedImages.size) imageListView?.smoothScrollToPosition(
                    position
                )
            }
        } else {
            showEditButton(false)
        }
        // Only a load of the page on screen re-runs enableEditView, which also ignores positions
        // other than mCurrentPosition.
        imagePagerAdapter.addOnLoadEndListener { position: Int, _: Boolean ->
            if (position == mViewPager.currentItem) {
                enableEditView(position)
            }
        }
        showTemplateButton(imageTemplate)
        // Only builds an extras object from the arguments.
        logEditPreviewEvent()
    }

    /**
     * Offers editing only when the adapter calls the picture editable and both sides are positive
     * and within veImageEditSizeThreshold. With a threshold of 4000, a 3000x5000 image fails on
     * height. A width of 0 means the size is not known yet, and onImageSizeDecoded runs this again
     * later. Select mode changes alpha (1 or 0.5); other modes show or hide the layout.
     */
    private fun enableEditView(position: Int) {
        if (position != mCurrentPosition) {
            return
        }
        val maxSize: Int = ImagePreviewSettings.veImageEditSizeThreshold

        // Pages whose item is not an Image leave the edit view as it is.
        val image = imagePagerAdapter.getItem(position) as? Image
        if (image == null) {
            return
        }
        val isEditable = imagePagerAdapter.isEditablePicture(image)
                && image.width <= maxSize
                && image.height <= maxSize
                && image.width > 0 && image.height > 0
        if (isEditable) {
            if (isSelectMode()) {
                editRootLayout?.alpha = 1f
            } else {
                showEditButton(true)
            }
        } else if (isSelectMode()) {
            editRootLayout?.alpha = 0.5f
        } else {
            showEditButton(false)
        }
    }

    /**
     * Keeps the strip on the new page: it highlights the path, scrolls only when the path is in
     * the selection (indexOf returns -1 otherwise), and then checks whether editing is allowed.
     */
    override fun onPageChange(position: Int) {
        super.onPageChange(position)
        if (position in 0 until mImages.size) {
            val path = mImages[position]
            imageListView?.setSelect(path)
            val selectIndex = mSelectedImages.indexOf(path)
            if (selectIndex >= 0) {
                imageListView?.smoothScrollToPosition(selectIndex)
            }
            imageListView?.cacheItemView(path)
            enableEditView(position)
        }
    }

    /**
     * Does not call super; it toggles the top and bottom bars itself, and toggles the strip only
     * in select mode and only when it has items, so an empty strip is never shown.
     */
    override fun switchToolLayoutVisibility(isFullScreenStatus: Boolean) {
        UIUtils.setViewVisibility(mTopLayout, if (isFullScreenStatus) View.GONE else View.VISIBLE)
        UIUtils.setViewVisibility(mBottomLayout, if (isFullScreenStatus) View.GONE else View.VISIBLE)
        if (isSelectMode()) {
            if ((imageListView?.size() ?: 0) > 0) {
                UIUtils.setViewVisibility(
                    imageListView,
                    if (isFullScreenStatus) View.GONE else View.VISIBLE
                )
            }
        }
    }

    /**
     * The strip is hidden by alpha and disabled instead of being made GONE; it is shown again only
     * when it has items.
     */
    override fun showToolBarLayout(isShow: Boolean) {
        super.showToolBarLayout(isShow)
        if (isShow) {
            // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0.
            if (imageListView?.size() ?: 0 > 0) {
                imageListView?.alpha = 1f
                imageListView?.isEnabled = true
            }
        } else {
            imageListView?.alpha = 0f
            imageListView?.isEnabled = false
        }
    }

    /**
     * Checks the adapter's editable map, which has three states: false and null (not yet known)
     * each give their own toast, and a non-positive size gives the same toast as null. The size
     * threshold is not checked here; onRotationReadAndStartVEEdit checks it against the dimensions
     * the rotation reader reports.
     */
    private fun openVEImageEditSchema() {
        val image = imagePagerAdapter.getItem(mCurrentPosition) as? Image
        if (image == null) {
            return
        }
        val isEditable = imagePagerAdapter.editablePictureMap[image]

        if (isEditable == false) {
            ToastUtils.showLongToast(context, "gif图不能进行编辑")
            return
        }
        if (isEditable == null || image.width <= 0 || image.height <= 0) {
            ToastUtils.showLongToast(context, "该图片不支持编辑")
            return
        }
        // The catch covers an mCurrentPosition outside mImages.
        val path: String? = try {
            mImages[mCurrentPosition]
        } catch (ignore: Exception) {
            null
        }
        if (path == null || path.isEmpty() || startedVEEdit) {
            return
        }
        startedVEEdit = true
        // The fragment is held only weakly while the read runs, so a fragment that is already gone
        // gets no callback.
        getImageRotation(path, WeakOnImageRotationCallback(this))
    }

    /**
     * Unlike plain edit, all checks, including the size threshold, are made before launching;
     * there is no rotation read and no startedVEEdit guard.
     */
    private fun openTemplateEditSchema() {
        val image = imagePagerAdapter.getItem(mCurrentPosition) as? Image
            ?: return
        val isEditable = imagePagerAdapter.isEditablePicture(image) && image.width > 0
                && image.height > 0 && image.width <= ImagePreviewSettings.veImageEditSizeThreshold
                && image.height <= ImagePreviewSettings.veImageEditSizeThreshold
        if (!isEditable) {
            ToastUtils.showLongToast(context, "该图片不支持模板")
            return
        }
        var path: String? = null
        try {
            path = mImages[mCurrentPosition]
        } catch (ignore: Exception) {
        }

        if (path == null || path.isEmpty()) {
            return
        }
        val builder = VEImageEditBuilder(
            this,
            REQUEST_CODE_VE_TEMPLATE_EDIT,
            ownerKey, extraJsonString
        )
        // Entrance and owner key go to the template editor in a separate bundle, besides what the
        // builder already receives.
        val extra = Bundle()
        extra.putString("entrance", entrance)
        extra.putString("owner_key", ownerKey)
        builder.startTemplateEditActivity(path, null, extra)
        logStartTemplateEditActivity()
        // The template click is kept in a static flag of the statistics helper.
        ImageEditStatisticUtils.clickImageTemplate = true
    }

    /**
     * Holds the fragment through AbsWeakListener; when getWeakObject returns null the rotation
     * result is dropped.
     */
    class WeakOnImageRotationCallback(activity: VeImagePreviewFragment) :
        AbsWeakListener<VeImagePreviewFragment>(activity), OnImageRotationCallback {
        override fun onImageRotation(
            rotation: Int,
            width: Int,
            height: Int,
            path: String
        ) {
            val fragment: VeImagePreviewFragment? = getWeakObject()
            fragment?.onRotationReadAndStartVEEdit(rotation, width, height, path)
        }
    }

    /**
     * Starts the editor only while the fragment is attached, its activity is not finishing and the
     * path is non-empty, and only when both reported sides are within the threshold; otherwise a
     * toast is shown.
     */
    private fun onRotationReadAndStartVEEdit(rotation: Int, width: Int, height: Int, path: String) {
        val activity: Activity? = this.activity
        if (isAdded && activity != null && !activity.isFinishing && path.isNotEmpty()) {
            if (width <= ImagePreviewSettings.veImageEditSizeThreshold
                && height <= ImagePreviewSettings.veImageEditSizeThreshold
            ) {
                VEImageEditBuilder(this, REQUEST_CODE_VE_IMAGE_EDIT, ownerKey, extraJsonString)
                    .startVEImageEditActivity(path, rotation, width, height)
            } else {
                ToastUtils.showLongToast(activity, "长图暂时不支持编辑")
            }
        }
        // 1秒后允许再次进入编辑
        Handler().postDelayed({
            startedVEEdit = false
        }, 1000)
        logEditButtonClickEvent()
    }

    /**
     * Sizes are known only once decoded, so editing is checked again here.
     */
    override fun onImageSizeDecoded(position: Int, image: Image?) {
        super.onImageSizeDecoded(position, image)
        enableEditView(position)
    }

    override fun layoutId(): Int {
        return R.layout.new_media_veimage_preview_fragment
    }

    /**
     * Returns editedImages to the caller alongside the base result data.
     */
    override fun onResultDataIntentCreate(dataIntent: Intent?) {
        super.onResultDataIntentCreate(dataIntent)
        dataIntent?.putExtra(
            "extra_edited_images_image_info",
            editedImages
        )
    }

    /**
     * banEdit wins over isShow, so the edit layout stays hidden once editing is banned.
     */
    private fun showEditButton(isShow: Boolean) {
        if (banEdit) {
            editRootLayout?.let { it.hide() }
            return
        }
        if (isShow) {
            editRootLayout?.let { it.show() }
        } else {
            editRootLayout?.let { it.hide() }
        }
    }

    private fun showTemplateButton(isShow: Boolean) {
        if (isShow) {
            startTemplateEditButton?.let { it.show() }
        } else {
            startTemplateEditButton?.let { it.hide() }
        }
    }

    /**
     * Hides the edit layout at once when banned; a later allowance is never shown from here.
     */
    private fun setBanEdit(banEdit: Boolean) {
        this.banEdit = banEdit
        if (this.banEdit) {
            showEditButton(false)
        }
    }

    private fun setImageTemplate(imageTemplate: Boolean) {
        this.imageTemplate = imageTemplate
        showTemplateButton(imageTemplate)
    }

    /**
     * Forces the bottom bar visible after the base setup, and prepares the strip for the first
     * shown path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.setViewVisibility(mBottomLayout, View.VISIBLE)
        val count = mImages.size
        if (mCurrentPosition in 0 until count) {
            val path = mImages[mCurrentPosition]
            imageListView?.cacheItemView(path)
        }
    }

    /**
     * Paths that are not among mImages are ignored; the pager jumps without animation.
     */
    override fun onImageSelect(path: String, selectIndex: Int) {
        if (mImages.contains(path)) {
            val position = mImages.indexOf(path)
            if (position in 0 until mImages.size) {
                mViewPager.setCurrentItem(position, false)
            }
        }
    }

    /**
     * Each added path goes to the end of the strip and is highlighted; scrolling starts from the
     * third item, so adding a third entry scrolls to index 2.
     */
    override fun onSelectImageAdd(path: String?) {
        super.onSelectImageAdd(path)
        if (path != null) {
            imageListView?.let {
                it.setSelect(path)
                it.addData(path)
                if (it.size() > 2) {
                    it.smoothScrollToPosition(it.size() - 1)
                }
            }
        }
    }

    /**
     * Removes only the path given, and nothing when it is null.
     */
    override fun onSelectImageRemove(path: String?) {
        super.onSelectImageRemove(path)
        if (path != null) {
            imageListView?.removeData(path)
        }
    }

    /**
     * Accepts only OK results of the two edit requests; an empty result path leaves every list
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_VE_IMAGE_EDIT || requestCode == REQUEST_CODE_VE_TEMPLATE_EDIT) && data != null && mCurrentPosition >= 0) {
            val editedPath = data.getStringExtra("extra_ve_image_edit_result")
                ?: ""
            if (editedPath.isEmpty()) {
                return
            }
            val editedWidth = data.getIntExtra("extra_ve_edited_images_width", 0)
            val editedHeight = data.getIntExtra("extra_ve_edited_images_height", 0)
            // The edited file replaces the image shown now; path is the one it replaces.
            val path: String? = if (mImages != null && mCurrentPosition < mImages.size) mImages[mCurrentPosition] else null
            val ugcJson = JSONObject()
            if (path != null && path.isNotEmpty()) {
                // Flags from an earlier edit of the same image are carried into data. Booleans are
                // copied only when true, so a mosaic from a past edit stays true even if this edit
                // reports false. The filter and sticker strings from the earlier edit are used
                // only when this result has none.
                val originImageAttachment = findImageAttachment(path)
                if (originImageAttachment != null) {
                    var ignore: String?
                    val jsonExtra = try {
                        JSONObject(originImageAttachment.extra)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    val withEdit = jsonExtra.optBoolean("with_edit")
                    if (withEdit) {
                        data.putExtra("with_edit", withEdit)
                    }
                    val withCut = jsonExtra.optBoolean("with_cut")
                    if (withCut) {
                        data.putExtra("with_cut", withCut)
                    }
                    val withFilterIdx = jsonExtra.optString("with_filter", "")
                    ignore = data.getStringExtra("with_filter")
                    if (ignore == null || ignore.isEmpty()) {
                        data.putExtra("with_filter", withFilterIdx)
                    }
                    val withWords = jsonExtra.optBoolean("with_words")
                    if (withWords) {
                        data.putExtra("with_words", withWords)
                    }
                    val withPens = jsonExtra.optBoolean("with_pens")
                    if (withPens) {
                        data.putExtra("with_pens", withPens)
                    }
                    val withMosaic = jsonExtra.optBoolean("with_mosaic")
                    if (withMosaic) {
                        data.putExtra("with_mosaic", withMosaic)
                    }
                    val withPictureSticker = jsonExtra.optString("with_picturesticker")
                    ignore = data.getStringExtra("with_picturesticker")
                    if (ignore == null || ignore.isEmpty()) {
                        data.putExtra("with_picturesticker", withPictureSticker)
                    }
                    // A template edit takes its id and name from the result; a plain edit keeps
                    // those of the earlier edit, or empty values if there are none.
                    if (requestCode == REQUEST_CODE_VE_TEMPLATE_EDIT) {
                        val templateId = data.getStringExtra("key_template_resource_id") ?: ""
                        val templateName = data.getStringExtra("key_template_name") ?: ""
                        ugcJson.put("key_template_resource_id", templateId)
                        ugcJson.put("key_template_name", templateName)
                    } else {
                        ugcJson.put(
                            "key_template_resource_id", jsonExtra.optString(
                            "key_template_resource_id"
                        ))
                        ugcJson.put("key_template_name", jsonExtra.optString(
                            "key_template_name"))
                    }
                }
            }
            val imageInfo = AlbumHelper.ImageInfo()
            imageInfo.imagePath = editedPath
            imageInfo.imageWidth = editedWidth
            imageInfo.imageHeight = editedHeight

            // The merged flags are read back from data, so each key is written even when no
            // earlier attachment exists.
            ugcJson.put("with_edit", data.getBooleanExtra("with_edit", false))
            ugcJson.put("with_cut", data.getBooleanExtra("with_cut", false))
            ugcJson.put("with_filter", data.getStringExtra("with_filter") ?: "无")
            ugcJson.put("with_words", data.getBooleanExtra("with_words", false))
            ugcJson.put("with_pens", data.getBooleanExtra("with_pens", false))
            ugcJson.put("with_mosaic", data.getBooleanExtra("with_mosaic", false))
            ugcJson.put("with_picturesticker", data.getStringExtra("with_picturesticker") ?: "")

            imageInfo.extra = ugcJson.toString()
            if (path != null && path.isNotEmpty()) {
                val originImageAttachment = findImageAttachment(path)
                // originImage comes from the attachment found for the replaced path; without one
                // it is that path itself.
                imageInfo.setFromImage(path)
                if (originImageAttachment == null) {
                    imageInfo.originImage = path
                } else {
                    imageInfo.originImage = originImageAttachment.originImage
                }
            }
            // Keyed by position, so editing the same page again overwrites the previous entry.
            editedImages.put(mCurrentPosition, imageInfo)
            val selectedImages = mSelectedImages
            if (selectedImages != null && path != null) {
                if (selectedImages.contains(path)) {
                    // Publish preview keeps the selection aligned with mImages by position; other
                    // modes look the old path up in the selection.
                    val index: Int = if (isPublishPreviewMode()) {
                        mCurrentPosition
                    } else {
                        selectedImages.indexOf(path)
                    }
                    if (index in 0 until selectedImages.size) {
                        // The old path is replaced at the same index, so the selection keeps its
                        // order, and the strip is updated at that index.
                        selectedImages[index] = editedPath
                    }
                    imageInfo.setSelect(false)
                    imageListView?.replaceData(editedPath, index)
                } else {
                    imageInfo.setSelect(false)
                }
            }
            // Both path lists are updated so the pager shows the edited file after the refresh.
            if (mImages != null && mCurrentPosition < mImages.size) {
                mImages.set(mCurrentPosition, editedPath)
            }
            if (mLargeImages != null && mCurrentPosition < mLargeImages.size) {
                mLargeImages.set(mCurrentPosition, paths2ImageUri(editedPath))
            }
            notifyViewPagerDataChanged()
            // Runs after mImages already holds the edited path, so it checks and adds the new
            // file.
            autoCheckIfNeed()
        }
    }

    /**
     * Selects the shown image after an edit when it is not already selected and there is room;
     * outside multi-select the old selection is cleared first. With 2 of 9 selected, the edited
     * image becomes the third and the count reads " (3)".
     */
    private fun autoCheckIfNeed() {
        if (mPreviewFrom != 3 && !banSelectCheckBox()) {
            val imageCount = mImages.size
            if (mCurrentPosition < 0 || mCurrentPosition >= imageCount) {
                return
            }
            val path = mImages[mCurrentPosition]
            if (!mSelectedImages.contains(path) && mSelectedImages.size < mMaxSelectCount) { // 自动勾选
                if (!mMultiSelect) {
                    mSelectedImages.clear()
                }
                showOrHideImageSelectImg(true, true)
                mShowCount.visibility = View.VISIBLE
                onCountTextShow(true)
                mSelectedImages.add(path)
                // Calls this class's override, so the strip also gains the path.
                onSelectImageAdd(path)
                refreshButtonStatus()
                // After the add the size is at least 1, so both branches show the real count.
                if (useTabStyle) {
                    mShowCount.text = StringBuilder(" (")
                        .append(Math.max(mSelectedImages.size, 1)).append(')').toString()
                } else {
                    mShowCount.text = StringBuilder(" (")
                        .append(if (mSelectedImages.size > 0) mSelectedImages.size else "1")
                        .append(')').toString()
                }
            }
        }
    }
}
