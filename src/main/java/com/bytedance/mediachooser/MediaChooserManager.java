/*
 * Launches media screens for a chooser: system photo and video capture, plus in-app image and
 * video preview activities. Each screen is started for a result from the calling fragment or
 * activity, so the caller receives the outcome in its result callback under the given request
 * code. One shared instance is created lazily and holds no state of its own. Capture methods first
 * check that the fragment's activity is still usable and that external storage is mounted, and
 * show an error toast otherwise. Preview methods pack their arguments into a Bundle under fixed
 * string keys, so those key names must stay matched with the screens that read them.
 */
package com.bytedance.mediachooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.image.ImageListDelegate;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.video.VideoPreviewActivity;
import com.quasavex.assistantphone.R;

import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class MediaChooserManager {

    /**
     * Created on the first call to inst() and never reset afterwards.
     */
    private static MediaChooserManager sInst;

    //------静态方法----------------------

    public static MediaChooserManager inst() {
        if (sInst == null) {
            synchronized (MediaChooserManager.class) {
                if (sInst == null) {
                    sInst = new MediaChooserManager();
                }
            }
        }
        return sInst;
    }

    /**
     * Returns the fragment's host activity, or null when the fragment is null, detached (no
     * activity) or its activity is finishing. Callers return early on null, before showing a toast
     * or launching anything.
     */
    private Activity getValidActivity(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        Activity chooserActivity = fragment.getActivity();
        if (chooserActivity == null || chooserActivity.isFinishing()) {
            return null;
        }
        return chooserActivity;
    }

    public MediaChooser from(Fragment fragment, String username) {
        return MediaChooser.from(fragment, username);
    }

    public MediaChooser from(Activity activity, String username) {
        return MediaChooser.from(activity, username);
    }

    /**
     * Starts the system camera to write a photo to outputFileUri. It returns silently when there
     * is no usable activity.
     */
    public void navigateToCameraActivity(Fragment fragment, int requestCode, Uri outputFileUri) {
        Activity chooserActivity = getValidActivity(fragment);
        if (chooserActivity == null) {
            return;
        }

        // Starts empty so that, if reading the state throws, the mounted check below fails and the
        // error toast is shown instead of a launch.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {

        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            UIUtils.displayToastWithIcon(chooserActivity, R.drawable.close_popup_textpage, R.string.forum_comments_select_photo_error_toast);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // The read and write grant flags let the receiving camera app open outputFileUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            AppUtilsKt.grantUriToResolvers(fragment.getContext(), intent, outputFileUri);
            // startActivityForResult throws when no installed app handles the intent, for example
            // when there is no camera app. That case shows the same error toast instead of
            // crashing.
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                UIUtils.displayToastWithIcon(chooserActivity, R.drawable.close_popup_textpage, R.string.forum_comments_select_photo_error_toast);
            }
        }
    }


    /**
     * Convenience overload that passes a minimum image count of 1.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectImgList, int index, int maxImageCount, Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelect, String gdExtJson) {
        navigateToImagePreviewActivity(imageList, selectImgList, index, maxImageCount, 1, fragment, requestCode, eventName, previewFrom, isMultiSelect, gdExtJson);
    }

    /**
     * Same flow as navigateToCameraActivity but with the video capture action, and it adds no URI
     * grant flags to the intent.
     */
    public void navigateToVideoCaptureActivity(Fragment fragment, int requestCode, Uri outputFileUri) {
        Activity chooserActivity = getValidActivity(fragment);
        if (chooserActivity == null) {
            return;
        }
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            UIUtils.displayToastWithIcon(chooserActivity, R.drawable.close_popup_textpage, R.string.forum_comments_select_photo_error_toast);
        } else {
            Intent intentCap = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intentCap.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            try {
                fragment.startActivityForResult(intentCap, requestCode);
            } catch (Exception e) {
                UIUtils.displayToastWithIcon(chooserActivity, R.drawable.close_popup_textpage, R.string.forum_comments_select_photo_error_toast);
            }
        }
    }

    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList attachmentList, String gdExtJson) {
        // Defaults the preview mode to 0.
        navigateToVideoPreviewActivity(fragment, requestCode, attachmentList, 0, gdExtJson);
    }

    /**
     * Scans every attachment and keeps the last VideoAttachment found; for example, [image, video
     * A, video B] sends B. The whole list is also sent as a Serializable. With a null or empty
     * list, only a null video attachment and the mode are sent.
     */
    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList attachmentList, int videoPreviewMode, String gdExtJson) {
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        if (attachmentList != null && attachmentList.size() > 0) {
            List<Attachment> attachments = attachmentList.getAllAttachments();
            for (Attachment attachment : attachments) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            bundle.putSerializable("video_attachment_list", attachmentList);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", videoPreviewMode);
        Intent i = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        i.putExtra("gd_ext_json", gdExtJson);
        i.putExtras(bundle);
        fragment.startActivityForResult(i, requestCode);
    }

    /**
     * Twin of the Fragment version, launched from an activity, with identical bundle contents.
     */
    public void navigateToVideoPreviewActivity(Activity fragment, int requestCode, IAttachmentList attachmentList, int videoPreviewMode, String gdExtJson) {
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        if (attachmentList != null && attachmentList.size() > 0) {
            List<Attachment> attachments = attachmentList.getAllAttachments();
            for (Attachment attachment : attachments) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            bundle.putSerializable("video_attachment_list", attachmentList);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", videoPreviewMode);
        Intent i = new Intent(fragment, VideoPreviewActivity.class);
        i.putExtra("gd_ext_json", gdExtJson);
        i.putExtras(bundle);
        fragment.startActivityForResult(i, requestCode);
    }

    /**
     * imageList and selectImgList are copied into new ArrayLists, so later changes by the caller
     * do not reach the bundle. A null list leaves its key out entirely.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectImgList, int index, int maxImageCount,
                                               int minImageCount, Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelect, String gdExtJson) {

        Bundle args = new Bundle();
        if (imageList != null) {
            // 列表较大时交给 delegate，不放进 intent
            if (imageList.size() < 500) {
                // With 499 paths the list travels in the extras under images_list. With 500 or
                // more, the list is handed to the ImageListDelegate singleton and only
                // images_in_delegate is set, so a receiver tells the two cases apart by that flag.
                args.putStringArrayList("images_list", new ArrayList<String>(imageList));
            } else {
                ImageListDelegate.inst().addImageList(imageList);
                args.putBoolean("images_in_delegate", true);
            }
        }
        if (selectImgList != null) {
            args.putStringArrayList("selected_images", new ArrayList<String>(selectImgList));
        }
        args.putInt("extra_index", index);
        args.putInt("max_image_count", maxImageCount);
        args.putString("event_name", eventName);
        args.putInt("preview_from", previewFrom);
        args.putBoolean("media_multi_select", isMultiSelect);
        args.putString("gd_ext_json", gdExtJson);
        args.putInt("min_image_count", minImageCount);
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same bundle as the previous overload, plus an owner key and the image-editing flag.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectImgList, int index, int maxImageCount, int minImageCount,
                                               Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelect, String gdExtJson,
                                               String eventOwnerKey, boolean supportEditImage) {

        Bundle args = new Bundle();
        if (imageList != null) {
            // 列表较大时交给 delegate，不放进 intent
            if (imageList.size() < 500) {
                args.putStringArrayList("images_list", new ArrayList<String>(imageList));
            } else {
                ImageListDelegate.inst().addImageList(imageList);
                args.putBoolean("images_in_delegate", true);
            }
        }
        if (selectImgList != null) {
            args.putStringArrayList("selected_images", new ArrayList<String>(selectImgList));
        }

        args.putInt("extra_index", index);
        args.putInt("max_image_count", maxImageCount);
        args.putString("event_name", eventName);
        args.putInt("preview_from", previewFrom);
        args.putBoolean("media_multi_select", isMultiSelect);
        args.putString("gd_ext_json", gdExtJson);
        args.putString("owner_key", eventOwnerKey);
        args.putInt("min_image_count", minImageCount);
        args.putBoolean("ve_image_editable", supportEditImage);
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the previous overload, plus caller-supplied extra arguments.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectImgList, int index, int maxImageCount, int minImageCount,
                                               Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelect, String gdExtJson,
                                               String eventOwnerKey, boolean supportEditImage, Bundle extra) {

        Bundle args = new Bundle();
        if (imageList != null) {
            // 列表较大时交给 delegate，不放进 intent
            if (imageList.size() < 500) {
                args.putStringArrayList("images_list", new ArrayList<String>(imageList));
            } else {
                ImageListDelegate.inst().addImageList(imageList);
                args.putBoolean("images_in_delegate", true);
            }
        }
        if (selectImgList != null) {
            args.putStringArrayList("selected_images", new ArrayList<String>(selectImgList));
        }

        args.putInt("extra_index", index);
        args.putInt("max_image_count", maxImageCount);
        args.putString("event_name", eventName);
        args.putInt("preview_from", previewFrom);
        args.putBoolean("media_multi_select", isMultiSelect);
        args.putString("gd_ext_json", gdExtJson);
        args.putString("owner_key", eventOwnerKey);
        args.putInt("min_image_count", minImageCount);
        args.putBoolean("ve_image_editable", supportEditImage);
        // putAll runs last, so any key in extra that matches one set above, such as
        // max_image_count, replaces that value.
        if (extra != null) {
            args.putAll(extra);
        }
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }
}
