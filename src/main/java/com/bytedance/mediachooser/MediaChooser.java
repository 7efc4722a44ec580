/*
 * Builds and launches one of three media screens (chooser, image preview or video preview), picked
 * by a route string. A static factory resolves the route into an Intent against a weakly held
 * activity or fragment. The chainable with* methods then write options either straight into the
 * Intent or into a separate staged Bundle. forResult merges that Bundle and the tab list into the
 * Intent before starting it for a result. An unknown route or a collected host leaves the Intent
 * null, and most option methods then do nothing. Static helpers set up image loading, permission
 * forwarding and slide-back, and toggle edit statistics.
 */
package com.bytedance.mediachooser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.android.gaia.activity.slideback.MainSlideBack;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.callback.MediaChooserCallback;
import com.bytedance.mediachooser.callback.MediaChooserCallbackManager;
import com.bytedance.mediachooser.common.ImageChooserConfig;
import com.bytedance.mediachooser.helper.CallbackQueue;
import com.bytedance.mediachooser.image.ImageListDelegate;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.image.statistic.ImageEditStatisticUtils;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.tab.MediaTabEnum;
import com.bytedance.mediachooser.utils.FLogDelegate;
import com.bytedance.mediachooser.video.VideoPreviewActivity;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.net.FrescoTTNetFetcher;
import com.ss.android.common.app.permission.PermissionsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaChooser {

    /**
     * Public and mutable resource id shared by every chooser; it holds the default theme colour
     * until someone reassigns it.
     */
    public static int themeColor = com.quasavex.assistantphone.R.color.mediachooser_default_theme;
    /**
     * Tab keys in call order, duplicates kept; LOCAL_IMAGE is added only if the list is still
     * empty when buildIntent runs.
     */
    private ArrayList<String> tabNameList = new ArrayList<>();
    private Intent intent;
    /**
     * Values staged here reach the Intent only in buildIntent, so getIntent called before
     * forResult lacks them.
     */
    private Bundle bundle = new Bundle();
    /**
     * Weak references keep the host from being held alive; if it has been collected, no Intent is
     * built and forResult starts nothing.
     */
    private WeakReference<Fragment> mFragmentRef;
    private WeakReference<Activity> mActivityRef;

    /**
     * Turns stay-time and edit counting on or off together and also clears the
     * click-image-template flag, which the deprecated variant below leaves as it was.
     */
    public static void enableCountEditImageInfo(boolean z) {
        ImageEditStatisticUtils.enableCountTime(z);
        ImageEditStatisticUtils.enableCountEdited(z);
        ImageEditStatisticUtils.setClickImageTemplate(false);
    }

    @Deprecated
    public static void enableCountEditImageTimeAndHasEdited(boolean z) {
        ImageEditStatisticUtils.enableCountTime(z);
        ImageEditStatisticUtils.enableCountEdited(z);
    }

    public static long getImageEditTime() {
        return ImageEditStatisticUtils.getStayEditTime();
    }

    public static String hasEditedImage() {
        return ImageEditStatisticUtils.getWithEdit();
    }

    private MediaChooser(Activity activity) {
        this(activity, null);
    }

    private MediaChooser(Fragment fragment) {
        // getActivity is read once here; a fragment not yet attached gives a null activity, so no
        // Intent is built.
        this(fragment.getActivity(), fragment);
    }

    private MediaChooser(Activity activity, Fragment fragment) {
        mActivityRef = new WeakReference<>(activity);
        mFragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Route strings other than the three matched in buildIntent(String) leave the Intent null.
     */
    public static MediaChooser from(Activity activity, String str) {
        MediaChooser mediaChooser = new MediaChooser(activity);
        mediaChooser.buildIntent(str);
        return mediaChooser;
    }

    public static MediaChooser from(Fragment fragment, String str) {
        MediaChooser mediaChooser = new MediaChooser(fragment);
        mediaChooser.buildIntent(str);
        return mediaChooser;
    }

    public static void init(Context context) {
        // Fresco is set up with downsampling and a network fetcher, and FLog output is routed
        // through FLogDelegate.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).setNetworkFetcher(new FrescoTTNetFetcher()).build());
        FLog.setLoggingDelegate(new FLogDelegate());
        GaiaConfig.setDisableMouseSlideBack(true);
        ActivityStack.init((Application) context.getApplicationContext());

        // Permission results from fragments are always forwarded to PermissionsManager, against
        // the fragment's activity.
        BaseAppInterceptor.INSTANCE.setFragmentPermissionNotification((fragment, integer, strings, ints) -> {
            PermissionsManager.getInstance().notifyPermissionsChange(fragment.getActivity(), strings, ints);
            return null;
        });

        // Only forward results of requests not routed through a fragment (upper 16 bits of the request code unset)
        BaseAppInterceptor.INSTANCE.setActivityPermissionNotification((activity, integer, strings, ints) -> {
            // For example, request code 0x10005 shifts to 1 and is skipped, while 5 shifts to 0
            // and is forwarded.
            if ((integer >> 16 & 0xFFFF) == 0) {
                PermissionsManager.getInstance().notifyPermissionsChange(activity, strings, ints);
            }
            return null;
        });

        // Each activity that asks for slide-back gets a new MainSlideBack built for it.
        BaseAppInterceptor.INSTANCE.setSlideBackCreator(activity -> {
            return new MainSlideBack(activity);
        });
    }

    /**
     * Matching compares the exact route with StringUtils.equal; the Intent is created against the
     * host activity even when a fragment will launch it.
     */
    private void buildIntent(String str) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            Activity activity = mActivityRef.get();
            if (StringUtils.equal(str, "//mediachooser/chooser")) {
                intent = new Intent(activity, MediaChooserActivity.class);
            } else if (StringUtils.equal(str, "//mediachooser/imagepreview")) {
                intent = new Intent(activity, ImagePreviewActivity.class);
            } else if (StringUtils.equal(str, "//mediachooser/videopreview")) {
                intent = new Intent(activity, VideoPreviewActivity.class);
            }
        }
    }

    public void forResult(int i) {
        // Merges the staged Bundle and tabs first. A fragment that is still alive takes
        // precedence, so the result is delivered to the fragment's onActivityResult.
        buildIntent();
        if (mFragmentRef != null && mFragmentRef.get() != null) {
            mFragmentRef.get().startActivityForResult(intent, i);
        } else if (mActivityRef != null && mActivityRef.get() != null) {
            mActivityRef.get().startActivityForResult(intent, i);
        }
    }

    /**
     * Null when the route was unknown or the host was gone at creation.
     */
    public Intent getIntent() {
        return intent;
    }

    public MediaChooser withAnimType(int i) {
        // Negative animation types are ignored.
        if (!(intent == null || i < 0)) {
            intent.putExtra("activity_trans_type", i);
        }
        return this;
    }

    public MediaChooser withAttachmentList(MediaAttachmentList mediaAttachmentList) {
        if (!(mediaAttachmentList == null || intent == null)) {
            // Lists of up to 299 items travel serialized in the Bundle; 300 or more go to
            // ImageListDelegate, and the Intent carries only a flag.
            if (mediaAttachmentList.size() < 300) {
                bundle.putSerializable("media_attachment_list", mediaAttachmentList);
            } else {
                ImageListDelegate.inst().addMediaAttachmentList(mediaAttachmentList);
                bundle.putBoolean("key_attachment_images_in_delegate", true);
            }
        }
        return this;
    }

    public MediaChooser withBottomBarTips(String str) {
        if (intent != null) {
            intent.putExtra("bottom_bar_tips", str);
        }
        return this;
    }

    public MediaChooser withBundle(Bundle bundle) {
        if (intent != null) {
            // Merged at once, so any key also present in the staged Bundle is overwritten when
            // buildIntent merges that Bundle later.
            intent.putExtras(bundle);
        }
        return this;
    }

    public MediaChooser withCallback(final Callback callback) {
        if (callback != null) {
            // The invoker is kept in CallbackQueue, and only its returned id travels as a Long
            // extra. Whoever calls it must pass a single argument: an Object[] holding the result
            // code and the Intent.
            intent.putExtra("callback_id", Long.valueOf(CallbackQueue.INSTANCE.enqueue(new CallbackQueue.CallBackInvoker() {
                @Override
                public void call(Object... objArr) {
                    // For example, a single argument {5, null} gives onActivityResult(5, null). A
                    // different shape, a non-Integer code, or a second value that is neither null
                    // nor an Intent is dropped silently.
                    if (objArr.length == 1 && (objArr[0] instanceof Object[])) {
                        Object[] objArr2 = (Object[]) objArr[0];
                        if (objArr2.length == 2 && (objArr2[0] instanceof Integer)) {
                            if (objArr2[1] == null) {
                                callback.onActivityResult(((Integer) objArr2[0]).intValue(), null);
                            } else if (objArr2[1] instanceof Intent) {
                                callback.onActivityResult(((Integer) objArr2[0]).intValue(), (Intent) objArr2[1]);
                            }
                        }
                    }
                }
            })));
        }
        return this;
    }

    public MediaChooser withCallbackResult(boolean z, MediaChooserCallback mediaChooserCallback) {
        // The callback is stored in the shared MediaChooserCallbackManager only when it is
        // non-null and z is true, even without an Intent; the flag extra needs an Intent.
        if (!(mediaChooserCallback == null || !z)) {
            MediaChooserCallbackManager.INSTANCE.setMediaChooserCallback(mediaChooserCallback);
            if (intent != null) {
                intent.putExtra("key_with_callback_result", z);
            }
        }
        return this;
    }

    public MediaChooser withCommitText(String str) {
        if (intent != null) {
            intent.putExtra("commit_button_text", str);
        }
        return this;
    }

    public MediaChooser withCropRatio(int[] iArr) {
        if (intent != null) {
            intent.putExtra("key_crop_ratio", iArr);
        }
        return this;
    }

    public MediaChooser withEventName(String str) {
        if (intent != null) {
            intent.putExtra("event_name", str);
        }
        return this;
    }

    public MediaChooser withExtJson(String str) {
        if (intent != null) {
            intent.putExtra("gd_ext_json", str);
        }
        return this;
    }

    public MediaChooser withImageCountAndSize(int i, int i2, int i3) {
        if (intent != null) {
            intent.putExtra("max_image_count", i);
            // A config is created only if none exists, so the first config-setting call decides
            // it; max_image_count is rewritten on every call regardless.
            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMaxImageSelectCount(i).setImageMinWidth(i2).setImageMinHeight(i3).build();
                intent.putExtra("media_chooser_config", build);
            }
        }
        return this;
    }

    public MediaChooser withImageEditable(boolean z) {
        if (intent != null) {
            bundle.putBoolean("image_editable", z);
        }
        return this;
    }

    public MediaChooser withImageTemplate(boolean z) {
        if (intent != null) {
            intent.putExtra("key_with_image_template", z);
        }
        return this;
    }

    public MediaChooser withImages(List<String> list) {
        if (!(list == null || intent == null)) {
            // Image lists under 500 entries are copied into the Bundle; for example, 499 paths go
            // directly, while 500 go to ImageListDelegate with images_in_delegate set.
            if (list.size() < 500) {
                bundle.putParcelableArrayList("images_list", new ArrayList(list));
            } else {
                ImageListDelegate.inst().addImageList(list);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        return this;
    }

    public MediaChooser withLoadImagePref(int i) {
        // Writes to the MediaSettings singleton immediately, whether or not an Intent exists, so
        // the preference is not carried in the Intent.
        MediaSettings.inst().setLoadImagePref(i);
        return this;
    }

    public MediaChooser withMaxImageCount(int i) {
        if (intent != null) {
            intent.putExtra("max_image_count", i);
            // An existing config keeps its own max select count; only the max_image_count extra
            // changes.
            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMaxImageSelectCount(i).build();
                intent.putExtra("media_chooser_config", build);
            }
        }
        return this;
    }

    public MediaChooser withMaxMixMediaCount(int i, int i2, int i3) {
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            // Ignored entirely when any config is already present, so it must come before other
            // config setters to take effect.
            ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMediaChooserMode(4).setMixCountMode(true).setMaxMixMediaSelectCount(i).setVideoMinDuration(i2).setVideoMaxDuration(i3).build();
            intent.putExtra("media_chooser_config", build);
        }
        return this;
    }

    public MediaChooser withMaxMixMutexMediaConfig(int i, int i2, int i3, int i4, int i5) {
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            // Same first-config-wins rule; this form also sets a maximum video length.
            ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMediaChooserMode(4).setMutexMode(true).setMaxImageSelectCount(i).setMaxVideoSelectCount(i2).setVideoMinDuration(i3).setVideoMaxDuration(i4).setVideoMaxLength(i5).build();
            intent.putExtra("media_chooser_config", build);
        }
        return this;
    }

    public MediaChooser withMaxMixMutexMediaCount(int i, int i2, int i3, int i4) {
        if (intent != null && intent.getParcelableExtra("media_chooser_config") == null) {
            ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMediaChooserMode(4).setMutexMode(true).setMaxImageSelectCount(i).setMaxVideoSelectCount(i2).setVideoMinDuration(i3).setVideoMaxDuration(i4).build();
            intent.putExtra("media_chooser_config", build);
        }
        return this;
    }

    public MediaChooser withMaxMixMutexMediaCount(int i, int i2) {
        // Fills the video duration bounds with fixed values 3000 and 900000 and passes them to the
        // four-argument form.
        return withMaxMixMutexMediaCount(i, i2, 3000, 900000);
    }

    /**
     * Unlike the other config setters, this replaces any existing config, and later setters that
     * build a config then leave it alone.
     */
    @Deprecated
    public MediaChooser withMediaChooserConfig(ImageChooserConfig imageChooserConfig) {
        if (intent != null) {
            intent.putExtra("media_chooser_config", imageChooserConfig);
        }
        return this;
    }

    public MediaChooser withMinImageCount(int i) {
        if (intent != null) {
            intent.putExtra("min_image_count", i);
        }
        return this;
    }

    public MediaChooser withMultiSelect(boolean z) {
        if (intent != null) {
            intent.putExtra("media_multi_select", z);
            // Multi-select is the only setting also applied to an existing config: it is read
            // back, updated and stored again.
            if (intent.getParcelableExtra("media_chooser_config") == null) {
                ImageChooserConfig build = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMultiSelect(z).build();
                intent.putExtra("media_chooser_config", build);
            } else {
                ImageChooserConfig imageChooserConfig = (ImageChooserConfig) intent.getParcelableExtra("media_chooser_config");
                imageChooserConfig.setMultiSelect(z);
                intent.putExtra("media_chooser_config", imageChooserConfig);
            }
        }
        return this;
    }

    public MediaChooser withNextAction(int i) {
        if (intent != null) {
            intent.putExtra("commit_btn_action", i);
        }
        return this;
    }

    public MediaChooser withNoGifMode(boolean z) {
        if (intent != null) {
            intent.putExtra("key_no_gif_mode", z);
        }
        return this;
    }

    public MediaChooser widthStatueBarType(StateBarType stateBarType) {
        // Maps TRANSPARENT to 2, HIDE to 1 and DEFAULT to 0 for the status_bar_type extra.
        int i = 0;
        switch (stateBarType) {
            case TRANSPARENT:
                i = 2;
                break;
            case HIDE:
                i = 1;
                break;
            case DEFAULT:
                i = 0;
                break;
        }
        intent.putExtra("status_bar_type", i);
        return this;
    }

    public MediaChooser withOriginChooseEnable(boolean z) {
        if (intent != null) {
            intent.putExtra("origin_choose_enable", z);
        }
        return this;
    }

    public MediaChooser withOriginDefaultChoose(boolean z) {
        if (intent != null) {
            intent.putExtra("origin_default_choose", z);
        }
        return this;
    }

    public MediaChooser withOwnerKey(String str) {
        if (intent != null) {
            bundle.putString("owner_key", str);
        }
        return this;
    }

    public MediaChooser withPageIndex(int i) {
        if (intent != null) {
            bundle.putInt("extra_index", i);
        }
        return this;
    }

    public MediaChooser withPreviewFrom(int i) {
        if (intent != null) {
            intent.putExtra("preview_from", i);
        }
        return this;
    }

    public MediaChooser withRecommendTabIndex(int i) {
        if (!(intent == null || bundle == null)) {
            bundle.putInt("recommend_tab_id", i);
        }
        return this;
    }

    public MediaChooser withSelectedAttachmentList(MediaAttachmentList mediaAttachmentList) {
        if (!(mediaAttachmentList == null || intent == null || bundle == null)) {
            bundle.putSerializable("extra_media_selected_attachment_list", mediaAttachmentList);
        }
        return this;
    }

    public MediaChooser withSelectedImages(ArrayList<Uri> arrayList) {
        if (intent != null) {
            intent.putParcelableArrayListExtra("selected_images", arrayList);
        }
        return this;
    }

    @Deprecated
    public MediaChooser withSelectedImagesNew(ArrayList<String> arrayList) {
        if (intent != null) {
            intent.putStringArrayListExtra("selected_images_new", arrayList);
        }
        return this;
    }

    public MediaChooser withSelectedOriginImages(ArrayList<Uri> arrayList) {
        if (intent != null) {
            intent.putParcelableArrayListExtra("selected_origin_images", arrayList);
        }
        return this;
    }

    public MediaChooser withTabOfContentImage() {
        return withTabOfContentImage(null);
    }

    public MediaChooser withTabOfContentImage(Bundle bundle) {
        // The tab key is added even without an Intent; the tab's own Bundle (null from the
        // no-argument form) is staged under content_image_tab_bundle.
        tabNameList.add(MediaTabEnum.CONTENT_IMAGE.getKey());
        if (!(intent == null || this.bundle == null)) {
            this.bundle.putBundle("content_image_tab_bundle", bundle);
        }
        return this;
    }

    public MediaChooser withTabOfLegalGallery() {
        return withTabOfLegalGallery(null);
    }

    public MediaChooser withTabOfLegalGallery(Bundle bundle) {
        tabNameList.add(MediaTabEnum.LEGAL_GALLERY.getKey());
        return this;
    }

    public MediaChooser withTabOfLocalImage() {
        return withTabOfLocalImage(null);
    }

    public MediaChooser withTabOfLocalImage(Bundle bundle) {
        tabNameList.add(MediaTabEnum.LOCAL_IMAGE.getKey());
        return this;
    }

    public MediaChooser withTabOfMaterial() {
        tabNameList.add(MediaTabEnum.MATERIAL_LIBRARY.getKey());
        return this;
    }

    public MediaChooser withTabStyle(boolean z) {
        if (intent != null) {
            intent.putExtra("use_type_style", z);
        }
        return this;
    }

    public MediaChooser withVEImageEditable(boolean z) {
        if (intent != null) {
            bundle.putBoolean("ve_image_editable", z);
        }
        return this;
    }

    public void buildIntent() {
        // With no tab requested, the chooser shows the local image tab. Calling this again
        // re-merges the Bundle, overwriting Intent extras that have the same keys.
        if (tabNameList.size() == 0) {
            tabNameList.add(MediaTabEnum.LOCAL_IMAGE.getKey());
        }
        if (!(bundle == null || intent == null)) {
            bundle.putStringArrayList("tab_list", tabNameList);
            intent.putExtras(bundle);
        }
    }

    @NonNull
    public Bundle getBundle() {
        // Returns the live staged Bundle, so changes made to it before forResult are merged into
        // the Intent.
        return bundle;
    }

    /**
     * Receives the result code and the data Intent, which may be null, relayed through
     * CallbackQueue by withCallback.
     */
    public interface Callback {
        void onActivityResult(int i, Intent intent);
    }

    /**
     * Status bar styles, which widthStatueBarType turns into the codes 0, 1 and 2.
     */
    public enum StateBarType {
        DEFAULT,
        HIDE,
        TRANSPARENT
    }

}
