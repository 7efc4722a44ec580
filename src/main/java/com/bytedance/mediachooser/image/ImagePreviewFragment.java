/*
 * Full-screen image preview page that pages through a list of image paths, lets the user select,
 * deselect or delete images, and returns the resulting selection to the hosting activity in a
 * result intent. initParams reads the launch arguments into mImages, mSelectedImages and the
 * pager's Image list. onCreateView then binds the views, installs the vertical drag-to-dismiss and
 * attaches click and page listeners, and onViewCreated applies the initial toolbar and checkbox
 * state. The preview-from value switches between chooser mode 0, which has a selection checkbox,
 * mode 1, which previews without selection, and mode 3, which has a delete button and page
 * counter. Nested helper classes read an image's pixel size and EXIF rotation off the main thread
 * and post them back, and that result decides whether the page is treated as a large image.
 */
package com.bytedance.mediachooser.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.baseui.BaseThumbPreviewFragment;
import com.bytedance.mediachooser.baseui.CheckboxAnimBg;
import com.bytedance.mediachooser.baseui.CustomThumbPreviewAdapter;
import com.bytedance.mediachooser.baseui.ICustomThumbPreview;
import com.bytedance.mediachooser.baseui.SwipeBackDelegateAdapter;
import com.bytedance.mediachooser.baseui.SwipeBackLayout;
import com.bytedance.mediachooser.common.ImageChooserConstants;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.monitor.PerformanceHelperKt;
import com.bytedance.mediachooser.monitor.PreviewPerformanceMonitor;
import com.facebook.imageutils.BitmapUtil;
import com.bytedance.mediachooser.utils.MediaChooserUtilsKt;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.ugc.publishmediamodel.Image;
import com.quasavex.assistantphone.R;
import com.ss.android.messagebus.BusProvider;

import app.util.text.TextHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.actionTrackDelegateInstance;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL1_IMG;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL2_PREVIEW;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL3_DELETE;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL3_ENTER;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL3_EXIT;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL3_SELECT;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL4_CANCEL;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL4_DONE;
import static com.bytedance.mediachooser.track.ActionTrackDelegateKt.getLABEL4_SELECT_DONE;

public class ImagePreviewFragment extends BaseThumbPreviewFragment implements ImageChooserConstants {
    /**
     * Upper bound on selections in multi-select mode. Once mSelectedImages holds this many paths,
     * tapping the checkbox on an unselected image only shows a toast. The max_image_count argument
     * overwrites it, with 9 as the default.
     */
    public int mMaxSelectCount = 9;//可选择的最大图片选择个数
    /**
     * Besides 0 and 3, the code also checks for value 1. In that mode the checkbox and count are
     * hidden when the page opens, finish returns every image after the selected ones, and back
     * returns an empty list.
     */
    public int mPreviewFrom = 0;//预览来源 0: imagechooser  3: 发布器
    /**
     * Lower bound enforced by shouldInterceptFinish, where a value of exactly 1 disables the
     * check. It is read from min_image_count, which yields 0 when absent, and a size is never
     * below 0, so finish is then never blocked.
     */
    private int mMinSelectCount = 1;
    /**
     * Set on the first successful image load, so the performance monitor's onImgLoad is reported
     * once per fragment instance whichever page loads first.
     */
    private boolean hasFirstLoad = false;

    //侧滑相关
    private SwipeBackLayout swipeBackLayout = null;
    /**
     * Backdrop behind the pager whose alpha follows the drag. Its height is also the distance used
     * for the dismiss threshold and for the fly-out translation.
     */
    private View backgroundView = null;

    /**
     * Paths shown by the pager, index-aligned with mLargeImages, which initParams builds from this
     * list. Delete removes the same index from both so page positions keep matching.
     */
    public final ArrayList<String> mImages = new ArrayList<String>(); //所有待预览的图片列表
    /**
     * Current selection in tap order, sent back under extra_images. In mode 3 it is also indexed
     * by page position for the counter and for deletion.
     */
    public final ArrayList<String> mSelectedImages = new ArrayList<String>(); //被选中的图片列表

    /// 缓存页面原始的选中状态
    public ArrayList<String> mSelectedOriginImages = null;
    private String mEventName;

    /**
     * When false, adding a selection first clears the previous one so at most one stays selected,
     * the max-count toast is skipped, and the selected-count label is hidden.
     */
    public boolean mMultiSelect = true; //是否是多选状态

    /**
     * Single adapter instance handed out by getPagerAdapter. shouldEnableSwipeBack reads its
     * current holder to inspect the visible image's zoom state.
     */
    public ThumbImagePagerAdapter imagePagerAdapter = new ThumbImagePagerAdapter();
    /**
     * Receives every touch event from the swipe-back delegate's enabled callback, which is how
     * single taps reach ClickGestureListener. It stays null if the activity was missing or
     * finishing when initViews ran.
     */
    private GestureDetector clickGestureDetector;

    /**
     * Optional; every use is null-checked. It receives the image count in initParams and the first
     * successful load.
     */
    public PreviewPerformanceMonitor previewPerformanceMonitor;

    /**
     * Replaced by the hosting activity's extra JSON when that activity implements LogExtraGetter;
     * otherwise it stays an empty object.
     */
    private JSONObject mExtJsonObj = new JSONObject();

    /**
     * mAnimImg and mAnimTv together draw the checked state as a mark and its background.
     * showOrHideImageSelectImg shows them in place of mCheckboxBg, the unchecked box.
     */
    private ImageView mAnimImg;
    private TextView mAnimTv;
    private TextView mBackBtn;
    public ViewGroup mBottomLayout;
    private ImageView mCheckboxBg;
    public RelativeLayout mCheckboxRl;
    public ImageView mCloseImg;
    public ImageView mDeleteImg;
    public TextView mFinishBtn;
    public LinearLayout mFinishLL;
    /**
     * mSelectCountTv is the position/total page counter used in mode 3. mShowCount is the
     * selected-count label, and its visibility changes the finish button's right margin through
     * onCountTextShow.
     */
    public TextView mSelectCountTv;
    public TextView mShowCount;
    public ViewGroup mTopLayout;

    /**
     * Set as a side effect of layoutId from the use_type_style argument. It decides the count
     * label format and zeroes the finish button margin.
     */
    public boolean useTabStyle = false;
    /*
     * 拖拽取消界面
     */
    public boolean exitDragging = false;

    /**
     * Source of attachment objects for the result intent. onResultDataIntentCreate adds nothing
     * when it is null or empty.
     */
    public MediaAttachmentList mediaAttachmentList = null;
    //编辑后的数据
    public HashMap<Integer, AlbumHelper.ImageInfo> editedImages = new HashMap<>();

    /**
     * Returns true for the three device brands listed below, compared case-insensitively.
     * onViewCreated then calls onCancelTextBold to give the finish button and counter a normal
     * typeface. A null BRAND is treated as empty so equalsIgnoreCase is never called on null.
     */
    private Boolean cancelTextBold() {
        String brand = android.os.Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        return brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("samsung");
    }

    /**
     * Shared by the close button and by the end of a dismiss drag. In mode 3 it finishes with
     * RESULT_OK through onFinishClick, so deletions made in the preview are kept. In other modes
     * it goes through onBackClick, which reports RESULT_CANCELED. A detached or finishing activity
     * makes it return at once.
     */
    private void onCloseButtonClick() {
        if (isActivityFinishing()) {
            return;
        }
        onCloseButtonClicked();
        if (mPreviewFrom == 3) {
            // Passing the close image's id skips the branch in onFinishClick that selects the
            // current image when nothing is selected, because that branch requires the finish
            // wrapper's id.
            onFinishClick(mCloseImg.getId());
        } else {
            onBackClick();
        }
    }

    private void setBackgroundAlpha(final View view, final float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    // 已选数量的显示/隐藏动画
    private void showOrHideSelectCountTvAnim(boolean show) {
        // Only multi-select shows a selected count, so single-select returns without touching the
        // label.
        if (!mMultiSelect) {
            return;
        }
        UIUtils.clearAnimation(mShowCount);
        // Cubic bezier with control points (0.14, 1) and (0.34, 1). The curve rises fast and then
        // flattens, so each scale step decelerates strongly.
        PathInterpolator interpolator = new PathInterpolator(0.14f, 1f, 0.34f, 1f);
        if (show) {
            UIUtils.setViewVisibility(mShowCount, View.VISIBLE);
            onCountTextShow(true);
            // Show sequence: a pop from 0 to 1.3× around the view's centre in 100 ms, followed by
            // a chained 100 ms step from 1.3 back to 1, for 200 ms in total.
            ScaleAnimation scaleUp = new ScaleAnimation(0f, 1.3f, 0f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setInterpolator(interpolator);
            scaleUp.setDuration(100);
            mShowCount.startAnimation(scaleUp);
            final ScaleAnimation scaleBack = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleBack.setInterpolator(interpolator);
            scaleBack.setDuration(100);
            scaleBack.setFillAfter(true);
            scaleUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The second step starts only when the first has ended, because starting both
                    // at once would let the later one replace the earlier immediately.
                    mShowCount.startAnimation(scaleBack);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // The text is reset to 1 before shrinking, so the label reads 1 if it is shown again
            // before a new count is set.
            UIUtils.setText(mShowCount, "1");
            ScaleAnimation scaleDown = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setInterpolator(interpolator);
            scaleDown.setDuration(160);
            // fillAfter holds the scale at 0 until the end callback hides the view, so the label
            // does not flash back to full size in between.
            scaleDown.setFillAfter(true);
            UIUtils.clearAnimation(mShowCount);
            mShowCount.startAnimation(scaleDown);
            scaleDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At the end the view is set GONE, and onCountTextShow(false) gives the finish
                    // button back its 16 dp right margin.
                    UIUtils.setViewVisibility(mShowCount, View.GONE);
                    onCountTextShow(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Looks up an attachment for a path in three places in order: mediaAttachmentList, then
     * editedImages, then the helper's search over all loaded media. The first non-null result
     * wins, and the last lookup's result is returned as is, even when it is null.
     */
    public ImageAttachment findImageAttachment(@NonNull String path) {
        ImageAttachment imageAttachment = MediaChooserUtilsKt.findImageAttachmentFromMediaAttachmentList(path, mediaAttachmentList);
        if (imageAttachment != null) {
            return imageAttachment;
        } else {
            imageAttachment = ImageUtilsKt.findImageInImageInfoMap(path, editedImages);
            if (imageAttachment != null)
                return imageAttachment;
        }
        return ImageUtilsKt.findImageInAllLoadedMediaInfo(path);
    }

    /**
     * Reacts only to confirmed single taps, which GestureDetector reports after the double-tap
     * timeout, so a double tap does not toggle the toolbars.
     */
    public class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        private ClickGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            // Passing the current visibility makes this a toggle: switchToolLayoutVisibility hides
            // the bars when given true and shows them when given false.
            switchToolLayoutVisibility(isTopAndBottomLayoutVisible());
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public ICustomThumbPreview getCustomThumbPreview() {
        // Only the load-success callback is overridden. hasFirstLoad lets the monitor hear about
        // the first success only.
        return new CustomThumbPreviewAdapter() {

            @Override
            public void onLoadImageSuccess(int position) {
                if (!hasFirstLoad) {
                    hasFirstLoad = true;
                    if (previewPerformanceMonitor != null) {
                        previewPerformanceMonitor.onImgLoad();
                    }
                }
            }
        };
    }

    /**
     * The Image overload always answers false. HandlerLargeImageCallbackImpl uses the size-based
     * overload below.
     */
    @Override
    public boolean isLoadLargeImage(Image image) {
        return false;
    }

    @Override
    public boolean isLoadLargeImage(int width, int height) {
        // Large means wider than max(1.5 × screen width, 2048) or taller than max(1.5 × screen
        // height, 2048). On a 1080×2400 screen the limits are 2048 wide and 3600 high, so a
        // 3000×2000 photo is large (3000 > 2048) while a 2000×3000 photo is not.
        return width > Math.max(mScreenWidth * 1.5, 2048) || height > Math.max(mScreenHeight * 1.5, 2048);
    }

    @Override
    public ScreenShotAdapter getPagerAdapter() {
        return imagePagerAdapter;
    }

    /**
     * Besides choosing the layout, this sets useTabStyle, which the count label and finish button
     * margin read. A missing arguments bundle means the default layout and a false flag.
     */
    @Override
    public int layoutId() {
        if (getArguments() != null && getArguments().getBoolean("use_type_style", false)) {
            useTabStyle = true;
            return R.layout.new_media_simpleimage_preview_fragment;
        }
        useTabStyle = false;
        return R.layout.new_media_image_preview_fragment;
    }

    /**
     * Reads the launch arguments into the fields. With no arguments nothing is set and no enter
     * event is sent. mImages must be filled before the position is clamped to its size and before
     * mLargeImages is derived from it.
     */
    @Override
    public void initParams() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        //取得埋点logExtra
        if (getActivity() instanceof LogExtraGetter) {
            mExtJsonObj = ((LogExtraGetter) getActivity()).getExtJson();
        }

        mPreviewFrom = args.getInt("preview_from");
        mCurrentPosition = args.getInt("extra_index", 0); //当前预览position
        // Negative indices are clamped to 0 here. An index past the end is reset to 0 further
        // down, once mImages is known.
        mCurrentPosition = mCurrentPosition < 0 ? 0 : mCurrentPosition;
        mMaxSelectCount = args.getInt("max_image_count", 9); //可选择的最大图片数量
        mEventName = args.getString("event_name");
        mMultiSelect = args.getBoolean("media_multi_select", true);

        mSelectedOriginImages = args.getStringArrayList("selected_origin_images");

        ArrayList<String> tmpSelectedImages = args.getStringArrayList("selected_images"); //选中的预览图片
        // getInt without a default returns 0 when the key is absent.
        mMinSelectCount = args.getInt("min_image_count");
        // A null or empty selected_images argument leaves mSelectedImages as it was instead of
        // clearing it.
        if (!CollectionUtils.isEmpty(tmpSelectedImages)) {
            mSelectedImages.clear();
            mSelectedImages.addAll(tmpSelectedImages);
        }

        ArrayList<String> tmpImages = args.getStringArrayList("images_list"); //图片列表
        // When images_in_delegate is set, the shared ImageListDelegate's paths replace images_list
        // entirely. They are copied into a new list, so deletes in this page do not go through
        // that list object.
        if (args.getBoolean("images_in_delegate", false)) {
            tmpImages = new ArrayList<String>();
            tmpImages.addAll(ImageListDelegate.inst().getImageList());
        }
        mImages.clear();
        if (!CollectionUtils.isEmpty(tmpImages)) {
            mImages.addAll(tmpImages);
        } else if (tmpSelectedImages != null) {
            mImages.addAll(tmpSelectedImages);
        }
        // With nothing to show, the page leaves through onBackClick, but initParams carries on.
        // The remaining steps therefore also run with an empty mImages.
        if (CollectionUtils.isEmpty(mImages)) {//如果图片列表为空，就finish
            onBackClick();
        }

        // Attachments come either from the delegate or from a serialized argument. A value of any
        // other type leaves mediaAttachmentList null.
        if (args.getBoolean("key_attachment_images_in_delegate", false)) {
            mediaAttachmentList = ImageListDelegate.inst().getMediaAttachmentList();
        } else {
            Serializable mediaAttachmentSerial = args.getSerializable("media_attachment_list"); //所有编辑图片列表
            if (mediaAttachmentSerial instanceof MediaAttachmentList) {
                mediaAttachmentList = (MediaAttachmentList) mediaAttachmentSerial;

            }
        }

        // With extra_index 5 and 3 images the position becomes 0. An empty list also gives 0.
        mCurrentPosition = (mCurrentPosition < mImages.size() ? mCurrentPosition : 0);
        // Built from mImages in the same order, which the delete handler relies on when it removes
        // one index from both lists.
        mLargeImages = ImageUtilsKt.paths2ImagesUri(mImages);
        if (previewPerformanceMonitor != null) {
            previewPerformanceMonitor.setImageCount(mLargeImages.size());
        }

        // Thumbnail size is set to the full screen size.
        mThumbWidth = mScreenWidth;
        mThumbHeight = mScreenHeight;

        //send event
        ArrayList<String> label = new ArrayList<>();
        label.add(getLABEL1_IMG());
        label.add(getLABEL2_PREVIEW());
        label.add(getLABEL3_ENTER());
        HashMap<String, String> param = new HashMap<>();
        // from stays an empty string for preview_from values other than 0 and 3, and the enter
        // event is still sent with it.
        String from="";
        switch (mPreviewFrom){
            case 0:
                from="图片选择器";
                break;
            case 3:
                from="发布器";
                break;
        }
        param.put("来源",from);
        actionTrackDelegateInstance.endEvent(label,param,"",null,null);
    }

    /**
     * Wires the vertical drag-to-dismiss. If the layout lacks the swipe layout or the background
     * view, the feature is not installed, and movePicture then does nothing because
     * swipeBackLayout stays null.
     */
    public void initSwipeBack(View root) {
        //获取View组件
        backgroundView = root.findViewById(R.id.image_preview_background_view);
        swipeBackLayout = root.findViewById(R.id.swipe_back_layout);

        if (swipeBackLayout == null || backgroundView == null) {
            return;
        }

        swipeBackLayout.setEnabled(true);
        swipeBackLayout.setTransparencyEnabled(true);
        swipeBackLayout.setSwipeBackDelegate(new SwipeBackDelegateAdapter() {


            @Override
            public boolean enabled(MotionEvent event, int pointerCount) {
                if (event == null) {
                    return false;
                }
                // Every touch passed to the delegate is also fed to the click detector, so taps on
                // the image toggle the toolbars.
                if (clickGestureDetector != null) {
                    clickGestureDetector.onTouchEvent(event);
                }
                // The return value decides whether this touch may start a swipe.
                return shouldEnableSwipeBack(pointerCount);
            }

            @Override
            public void onMove(final int direction, final int moveDistance, final int startDragAlpha, MotionEvent event) {
                if (isActivityFinishing()) {
                    return;
                }
                // The first nonzero movement marks a drag as started. That fades the toolbars and
                // makes every toolbar click handler return early until the drag ends.
                if (Math.abs(moveDistance) > 0 && !exitDragging) {
                    setExitDragging(true);
                }

                // The backdrop alpha follows the 0–255 alpha supplied by the swipe layout, scaled
                // to 0–1, so 128 gives about 0.5. Before the backdrop has been measured (height 0)
                // it stays opaque.
                final float percent = backgroundView.getHeight() > 0 ? startDragAlpha / 255.0f : 1f;
                // The pager follows the finger vertically by the raw distance.
                mViewPager.setTranslationY(moveDistance);
                setBackgroundAlpha(backgroundView, percent);
            }

            @Override
            public void onUp(final int direction, final int moveDistance, final int startDragAlpha, MotionEvent event) {
                if (isActivityFinishing()) {
                    return;
                }
                // A drag shorter than one sixth of the backdrop height springs back. With a 2400
                // px backdrop the threshold is 400 px, so a 350 px drag returns to 0 with alpha
                // 255, while a 450 px drag dismisses.
                final boolean shouldScrollToStart = Math.abs(moveDistance) * 6 < backgroundView.getHeight();

                if (shouldScrollToStart) {
                    movePicture(0, startDragAlpha, 255, false);
                } else {
                    // 向上/下移动一屏高度
                    final int translationY = moveDistance < 0 ? -backgroundView.getHeight() : backgroundView.getHeight();
                    // Dismiss flies the pager a full backdrop height in the drag direction, upward
                    // for negative distances, while the alpha fades to 0. movePicture closes the
                    // page when this finishes.
                    movePicture(translationY, startDragAlpha, 0, true);
                }
            }
        });
    }

    /**
     * Runs the pager translation and the backdrop fade together, each lasting 200 ms. Only the
     * alpha animator's end listener acts: with isFinish it closes the page through
     * onCloseButtonClick, otherwise it clears the drag flag so the toolbars and buttons come back.
     */
    @Override
    public void movePicture(final int translationY, final int startDragAlpha, final int endDragAlpha, final boolean isFinish) {
        // Without a swipe layout no drag was installed, so nothing is animated.
        if( swipeBackLayout==null)
            return;
        mViewPager.animate().setDuration(200).translationY(translationY);
        final ValueAnimator alphaAnimator = ValueAnimator.ofInt(startDragAlpha, endDragAlpha);
        alphaAnimator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                // ofInt yields Integer values. Each 0–255 value is mapped to a 0–1 view alpha, so
                // 51 gives 0.2.
                final float value = (Integer) animator.getAnimatedValue();
                final float alpha = value / 255f;
                setBackgroundAlpha(backgroundView, alpha);
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (isFinish) {
                    onCloseButtonClick();
                } else {
                    setExitDragging(false);
                }
            }
        });

        alphaAnimator.start();
    }

    /**
     * Decides from the pointer count and the current page's image view whether a swipe may start.
     * It answers false whenever the adapter, the current holder or its image view is missing.
     */
    public boolean shouldEnableSwipeBack(final int pointerCount) {
        if (imagePagerAdapter == null) {
            return false;
        }
        final boolean isZoomMode;
        if (pointerCount == 0 || pointerCount == 1) {
            isZoomMode = false;
        } else {
            isZoomMode = true;
        }
        if (isZoomMode) {
            final ViewHolder viewHolder = imagePagerAdapter.getCurrentHolder();
            if (viewHolder != null && viewHolder.mImageView != null) {
                // Requires the image to be at its original size and unable to scroll toward the
                // top or bottom, so a drag is not taken over while the image can still pan.
                final boolean defaultMode = viewHolder.mImageView.isOfOriginalSize();
                final boolean arrivedImageBound = viewHolder.mImageView.isEnableTowardBottomScroll() || viewHolder.mImageView.isEnableTowardTopScroll();
                if (defaultMode && !arrivedImageBound) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Looks up every toolbar view by id. mCloseImg, mDeleteImg, mShowCount and mSelectCountTv are
     * used without null checks elsewhere, so each layout must contain them. mCheckboxRl and
     * mFinishLL are null-checked where they are used.
     */
    public void initViews(View root) {
        mBackBtn = (TextView) root.findViewById(R.id.back_btn);
        mShowCount = (TextView) root.findViewById(R.id.show_select_count);
        mFinishBtn = (TextView) root.findViewById(R.id.finish_btn);
        mFinishLL = (LinearLayout) root.findViewById(R.id.finish_wrapper_ll);
        mCheckboxBg = root.findViewById(R.id.image_checkbox_bg);
        mCheckboxRl = root.findViewById(R.id.checkbox_wrapper_rl);
        mAnimImg = root.findViewById(R.id.checkbox_anim_img);
        mAnimTv = root.findViewById(R.id.checkbox_anim_bg);
        mCloseImg = root.findViewById(R.id.cancel_img);
        mTopLayout = root.findViewById(R.id.top_tools_layout);
        mBottomLayout = root.findViewById(R.id.bottom_tools_layout);
        mCloseImg.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_close));
        mSelectCountTv = root.findViewById(R.id.select_image_count);
        mDeleteImg = root.findViewById(R.id.delete_image);
        mDeleteImg.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_delete_release));

        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The click detector needs an activity context. Without one, taps are not detected,
            // but the swipe delegate skips the null detector and still works.
            clickGestureDetector = new GestureDetector(activity, new ClickGestureListener());
        }
    }

    /**
     * A detached fragment counts as finishing, so callers treat it like a closed page.
     */
    public boolean isActivityFinishing() {
        return getActivity() == null ? true : getActivity().isFinishing();
    }

    public boolean isTopAndBottomLayoutVisible() {
        // In mode 3 the bottom bar is hidden from the start, so only the top bar decides.
        // Otherwise both bars must be visible to count as shown.
        if (mPreviewFrom == 3) {
            return mTopLayout != null && mTopLayout.getVisibility() == View.VISIBLE;
        }
        return mTopLayout != null && mBottomLayout != null && mTopLayout.getVisibility() == View.VISIBLE && mBottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The argument is the current visibility, not the target: true hides and false shows. Mode 3
     * never touches the bottom bar, so it stays hidden.
     */
    public void switchToolLayoutVisibility(final boolean visible) {
        UIUtils.setViewVisibility(mTopLayout, visible ? View.GONE : View.VISIBLE);
        if (mPreviewFrom != 3) {
            UIUtils.setViewVisibility(mBottomLayout, visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * onCreateView calls this after super.onCreateView and initViews, because it uses mViewPager
     * and the toolbar views without null checks.
     */
    public void setWidgetListener() {
        //添加关闭按钮事件
        mCloseImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored while a dismiss drag is in progress, as are all the toolbar clicks
                // below.
                if (exitDragging) {
                    return;
                }

                onCloseButtonClick();
            }
        });

        // Delete is a mode-3 action; onViewCreated hides the button in other modes. It removes the
        // current page from the selection, the image list and the pager list at the same index, so
        // the three lists must stay index-aligned.
        mDeleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (exitDragging) {
                    return;
                }
                onDeleteButtonClicked();
                // Saved before any removal, because later steps use it after mCurrentPosition may
                // have changed.
                int position = mCurrentPosition;
                ArrayList<String> label=new ArrayList<>();
                label.add(getLABEL1_IMG());
                label.add(getLABEL2_PREVIEW());
                label.add(getLABEL3_DELETE());
                HashMap<String, String> param = new HashMap<>();
                // The path is logged when position is a valid index into the selection.
                if(position >= 0 && position<mSelectedImages.size()){
                    param.put("路径",mSelectedImages.get(position));
                }
                actionTrackDelegateInstance.endEvent(label,param,"",null,null);
                // Deleting the only image clears the selection and finishes through onFinishClick,
                // which then returns an empty extra_images list with RESULT_OK.
                if (mCurrentPosition == 0 && mSelectedImages.size() == 1) {
                    mSelectedImages.clear();
                    onFinishClick(mDeleteImg.getId());
                    return;
                } else if (mCurrentPosition == mSelectedImages.size() - 1) {// 最后一个图片时，需要切到前一个图片
                    mSelectedImages.remove(mCurrentPosition);
                    mImages.remove(mCurrentPosition);
                    mLargeImages.remove(mCurrentPosition);
                    notifyViewPagerDataChanged();
                    mCurrentPosition = position - 1;
                    mViewPager.setCurrentItem(mCurrentPosition);

                } else if (mCurrentPosition >= 0 && mCurrentPosition < mSelectedImages.size() - 1) {
                    // A first or middle page is removed and the pager stays at the same index,
                    // which now shows the following image. On page 0 of 3, page 0 becomes the
                    // former second image and the counter reads 1/2.
                    mSelectedImages.remove(mCurrentPosition);
                    mImages.remove(mCurrentPosition);
                    mLargeImages.remove(mCurrentPosition);
                    notifyViewPagerDataChanged();
                    mViewPager.setCurrentItem(position);
                }
                mSelectCountTv.setText((mCurrentPosition + 1) + "/" + mSelectedImages.size());
                // onPageChange receives the saved position, which differs from the new
                // mCurrentPosition when the last page was deleted.
                onPageChange(position);
            }
        });
        if (mCheckboxRl != null) {
            // Toggles selection of the current page. A selected path is removed; otherwise it is
            // added unless the multi-select limit is reached. In single-select mode, adding first
            // clears the previous choice.
            mCheckboxRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDragging) {
                        return;
                    }

                    // Subclasses can veto the toggle through banSelectCheckBox, in which case no
                    // tracking event is sent either.
                    if (banSelectCheckBox()) {
                        return;
                    }
                    ArrayList<String> label = new ArrayList<>();
                    label.add(getLABEL1_IMG());
                    label.add(getLABEL2_PREVIEW());
                    label.add(getLABEL3_SELECT());
                    String path="";
                    if (mCurrentPosition >= 0 && mCurrentPosition < mImages.size()) {
                        path=mImages.get(mCurrentPosition);
                    }
                    if (mSelectedImages.contains(path)) {
                        mSelectedImages.remove(path);
                        showOrHideImageSelectImg(false, false);
                        // After a removal the count label stays visible while anything is still
                        // selected.
                        if (mSelectedImages.size() != 0) {
                            mShowCount.setVisibility(View.VISIBLE);
                            onCountTextShow(true);
                        } else {
                            mShowCount.setVisibility(View.GONE);
                            onCountTextShow(false);
                        }
                        onSelectImageRemove(path);
                        label.add(getLABEL4_CANCEL());
                    } else {
                        // At the limit the checkbox is redrawn unselected, and the select-done
                        // label is still logged. With max 9 and 9 chosen, a tap on a tenth image
                        // only shows the toast.
                        if (mMultiSelect && mSelectedImages.size() == mMaxSelectCount) {
                            getActivity();
                            GlobalUIManager.showToast(String.format(getString(R.string.most_select), mMaxSelectCount));
                            showOrHideImageSelectImg(false, false);
                        } else {
                            // Single select drops the previous path, so the list holds only this
                            // one.
                            if (!mMultiSelect) {
                                mSelectedImages.clear();
                            }
                            // The check animates only when the image really becomes selected.
                            showOrHideImageSelectImg(true, true);
                            mShowCount.setVisibility(View.VISIBLE);
                            onCountTextShow(true);
                            mSelectedImages.add(path);
                            onSelectImageAdd(path);
                        }
                        label.add(getLABEL4_SELECT_DONE());
                    }
                    HashMap<String, String> param = TextHelper.buildSingleMap("路径",path);
                    actionTrackDelegateInstance.endEvent(label,param,"",null,null);
                    refreshButtonStatus();
                    // Both styles show the count in parentheses with a floor of 1, such as " (3)".
                    // With nothing selected the text becomes " (1)", although the label was hidden
                    // above.
                    if (useTabStyle) {
                        mShowCount.setText(TextHelper.newBuilderWithString(" (").append(Math.max(mSelectedImages.size(), 1)).append(")").toString());
                    } else {
                        mShowCount.setText(TextHelper.newBuilderWithString(" (").append(((mSelectedImages.size() > 0) ? String.valueOf(mSelectedImages.size()) : "1")).append(")").toString());
                    }
                }
            });

        }
        // 完成按钮的选择事件
        if (mFinishLL != null) {
            mFinishLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDragging) {
                        return;
                    }
                    // Finish is blocked with a toast while fewer than the minimum are selected.
                    if (shouldInterceptFinish()) {
                        getActivity();
                        GlobalUIManager.showToast(getString(R.string.min_select));
                        return;
                    }
                    // Passing the wrapper's id lets onFinishClick select the current image when
                    // nothing is selected yet.
                    onFinishClick(mFinishLL.getId());
                }
            });
        }

        // Keeps mCurrentPosition in step with the pager, then redraws the counter and the checkbox
        // without animation. In mode 3 the checkbox is left hidden.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (getActivity() instanceof LogExtraGetter) {
                    ((LogExtraGetter) getActivity()).getExtJson();
                }

                mCurrentPosition = position;

                // The counter shows position + 1 over the selection size, so page index 1 with 4
                // selected reads 2/4.
                UIUtils.setText(mSelectCountTv, String.valueOf(mCurrentPosition + 1) + "/" + String.valueOf(mSelectedImages.size()));
                if (mPreviewFrom != 3) {
                    showOrHideImageSelectImg(false, mCurrentPosition >= 0 && mCurrentPosition < mImages.size()
                            && mSelectedImages.contains(mImages.get(mCurrentPosition)));
                }
                onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Empty hook for subclasses. It is called after a page change with the new index and after a
     * delete with the index from before the delete.
     */
    public void onPageChange(int targetPosition){
    }
    /**
     * 是否拦截添加和下一步的
     * 判断条件当前已选图片个数小于最小限制个数时就拦截，否则不拦截并下一步
     */
    private boolean shouldInterceptFinish() {
        // A minimum of exactly 1 never blocks, even with nothing selected, because onFinishClick
        // then selects the current image itself. Any other minimum blocks while the selection is
        // smaller, such as a minimum of 3 with 2 selected.
        if (this.mMinSelectCount == 1) {
            return false;
        }
        return mSelectedImages.size() < mMinSelectCount;
    }

    // 页面被选中后展示不同的布局，用于重写
    public void showOrHideImageSelectImg(boolean withAnim, boolean cursorIsSelect) {
        //将选中和背景之间动态切换
        if (withAnim && cursorIsSelect) {
            // On the animated path the check views appear and the plain checkbox becomes INVISIBLE
            // rather than GONE, so it still takes up its space.
            UIUtils.clearAnimation(mAnimTv);
            UIUtils.clearAnimation(mAnimImg);
            UIUtils.setViewVisibility(mAnimTv, View.VISIBLE);
            UIUtils.setViewVisibility(mAnimImg, View.VISIBLE);
            UIUtils.setViewVisibility(mCheckboxBg, View.INVISIBLE);
            ScaleAnimation scale1 = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The background grows from 0 to full size around its centre in 160 ms and keeps its
            // end state.
            scale1.setDuration(160);
            scale1.setFillAfter(true);
            scale1.setInterpolator(new DecelerateInterpolator());
            mAnimTv.startAnimation(scale1);

            // The check mark scales up while rotating from 260° to 360°. It starts 66 ms later and
            // lasts 94 ms, so both pieces end together at 160 ms.
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scale2 = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            RotateAnimation rotate = new RotateAnimation(260f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(scale2);
            set.addAnimation(rotate);
            set.setFillAfter(true);
            set.setDuration(94);
            set.setInterpolator(new DecelerateInterpolator());
            set.setStartOffset(66);
            mAnimImg.startAnimation(set);
        } else {
            // On the static path the views are set straight to the final state. Running animations
            // are cleared first so a held fillAfter transform does not linger.
            UIUtils.clearAnimation(mAnimImg);
            UIUtils.clearAnimation(mAnimTv);
            UIUtils.setViewVisibility(mAnimImg, cursorIsSelect ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(mAnimTv, cursorIsSelect ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(mCheckboxBg, cursorIsSelect ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * 选中当前图片
     *
     * @param path
     */
    public void onSelectImageAdd(String path) {

    }

    /**
     * 取消选中当前图片
     *
     * @param path
     */
    public void onSelectImageRemove(String path) {

    }

    /**
     * Empty hook that onCloseButtonClick runs before the close action.
     */
    public void onCloseButtonClicked() {
    }

    /**
     * Empty hook run at the start of a delete, before any list changes.
     */
    public void onDeleteButtonClicked() {

    }

    /**
     * Returning true makes the checkbox ignore taps entirely.
     */
    public boolean banSelectCheckBox(){
        return false;
    }
    /**
     * Always enables both finish views. Whether finishing is allowed is decided at click time by
     * shouldInterceptFinish.
     */
    public void refreshButtonStatus() {
        if (mFinishBtn != null) {
            mFinishBtn.setEnabled(true);
        }
        if (mFinishLL != null) {
            mFinishLL.setEnabled(true);
        }
    }

    /**
     * Fades by alpha only. The bars stay in the layout and can still take clicks, which is why the
     * click handlers also check exitDragging.
     */
    public void showToolBarLayout(boolean show) {
        if (show) {
            if (mTopLayout != null) {
                mTopLayout.setAlpha(1f);
            }
            if (mBottomLayout != null) {
                mBottomLayout.setAlpha(1f);
            }
        } else {
            if (mTopLayout != null) {
                mTopLayout.setAlpha(0f);
            }
            if (mBottomLayout != null) {
                mBottomLayout.setAlpha(0f);
            }
        }
    }

    /**
     * Sends the done event, then returns the selection, with mode-specific additions, under
     * RESULT_OK. The id only matters when it equals the finish wrapper's id.
     */
    public void onFinishClick(int id) {
        ArrayList<String> labels=new ArrayList<>();
        labels.add(getLABEL1_IMG());
        labels.add(getLABEL2_PREVIEW());
        labels.add(getLABEL3_EXIT());
        labels.add(getLABEL4_DONE());
        actionTrackDelegateInstance.endEvent(labels,null,"",null,null);
        // An invalid position, including an empty image list, returns after the event has been
        // sent without finishing the activity.
        if (mCurrentPosition < 0 || mCurrentPosition >= mImages.size()) {
            return;
        }
        String currentImagePath = mImages.get(mCurrentPosition);
        // Pressing finish with nothing selected selects the current page, so a plain done returns
        // the image being viewed. A max of 0 or less prevents this.
        if (mSelectedImages.size() == 0 && mFinishLL != null && id == mFinishLL.getId()) {
            if (mMaxSelectCount > 0) {
                mSelectedImages.add(currentImagePath);
            }
        }
        if (mSelectedImages != null) {
            ArrayList<String> newPaths = new ArrayList<String>();
            if (mPreviewFrom == 1) {
                // Mode 1 returns the selection followed by all of mImages, so a path present in
                // both appears in both parts.
                newPaths.addAll(mSelectedImages);
                newPaths.addAll(mImages);
            } else {
                newPaths.addAll(mSelectedImages);
                // In mode 0 an empty selection is replaced by the current image, as long as the
                // max count allows any selection.
                if (mPreviewFrom == 0 && newPaths.size() <= 0 ) {
                    if (mMaxSelectCount > 0) {
                        newPaths.add(mImages.get(mCurrentPosition));
                    }
                }
            }
            Intent resultData = new Intent();
            resultData.putStringArrayListExtra("extra_images", newPaths);
            resultData.putStringArrayListExtra("extra_origin_images", mSelectedOriginImages);
            // Attachments matching the selection are added before the intent is delivered.
            onResultDataIntentCreate(resultData);
            // Through ImagePreviewActivity the result is delivered with its exit animation. Any
            // other host just finishes without a result.
            if (getActivity() instanceof ImagePreviewActivity) {
                ImagePreviewActivity imagePreviewActivity = (ImagePreviewActivity) this.getActivity();
                imagePreviewActivity.finishWithAnimation(Activity.RESULT_OK, resultData);
            } else {
                getActivity().finish();
            }
            return;
        }
        getActivity().finish();
    }

    /**
     * Cancel path: mode 1 returns an empty list and other modes return the current selection. Mode
     * 3 reports RESULT_OK so its deletions are kept; other modes report RESULT_CANCELED with the
     * same extras. Outside ImagePreviewActivity nothing is finished here.
     */
    public void onBackClick() {

        ArrayList<String> label=new ArrayList<>();
        label.add(getLABEL1_IMG());
        label.add(getLABEL2_PREVIEW());
        label.add(getLABEL3_EXIT());
        label.add(getLABEL4_CANCEL());
        actionTrackDelegateInstance.endEvent(label,null,"",null,null);
        ArrayList<String> newPaths = new ArrayList<>();
        if (mPreviewFrom != 1) {
            newPaths.addAll(mSelectedImages);
        }
        Intent resultData = new Intent();
        resultData.putStringArrayListExtra("extra_images", newPaths);
        resultData.putStringArrayListExtra("extra_origin_images", mSelectedOriginImages);
        if (getActivity() instanceof ImagePreviewActivity) {
            ImagePreviewActivity imagePreviewActivity = (ImagePreviewActivity) getActivity();
            if (mPreviewFrom == 3) {
                onResultDataIntentCreate(resultData);
                imagePreviewActivity.finishWithAnimation(Activity.RESULT_OK, resultData);
            } else {
                onResultDataIntentCreate(resultData);
                imagePreviewActivity.finishWithAnimation(Activity.RESULT_CANCELED, resultData);
            }
        }
    }

    public void onResultDataIntentCreate(Intent resultData) {
        // For each non-empty selected path, the matching attachment is taken from
        // mediaAttachmentList or, failing that, from editedImages. Paths found in neither are
        // skipped. With no source attachments at all, the intent gets no media_attachment_list.
        if (mediaAttachmentList == null || mediaAttachmentList.isNullOrEmpty()) {
            return;
        }
        MediaAttachmentList selectedImageAttachmentList = new MediaAttachmentList();
        ImageAttachment imageAttachment = null;
        for (int i = 0; i < mSelectedImages.size(); i++) {
            String path = mSelectedImages.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            imageAttachment = ImageUtilsKt.findImageInAttachmentList(path, mediaAttachmentList);
            if (imageAttachment == null) {
                imageAttachment = ImageUtilsKt.findImageInImageInfoMap(path, editedImages);
            }
            if (imageAttachment != null) {
                selectedImageAttachmentList.getAllAttachments().add(imageAttachment);
            }
            // Only a non-empty list is attached, so a missing extra means no attachment matched.
            if (!selectedImageAttachmentList.isNullOrEmpty()) {
                resultData.putExtra("media_attachment_list", selectedImageAttachmentList);
            }
        }
    }

    /**
     * Applies the initial state in order: pager position, checkbox, count label, then per-mode
     * overrides. Later steps can hide what earlier ones showed; mode 3, for example, hides the
     * count label set above.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager.setCurrentItem(mCurrentPosition);
        showOrHideImageSelectImg(false, mCurrentPosition >= 0 && mCurrentPosition < mImages.size()
                && mSelectedImages.contains(mImages.get(mCurrentPosition)));

        // Multi-select shows " (n)" for a non-empty selection, with the same format in both
        // styles. An empty selection clears the text, and the check further down hides the label.
        if (mMultiSelect) {
            if (mSelectedImages.size() > 0) {
                if (useTabStyle) {
                    mShowCount.setText(TextHelper.newBuilderWithString(" (").append(mSelectedImages.size()).append(")").toString());
                } else {
                    mShowCount.setText(TextHelper.newBuilderWithString(" (").append(mSelectedImages.size()).append(")").toString());
                }
            } else {

                mShowCount.setText("");
            }
        } else {
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }
        // Mode 1 previews without selection, so the checkbox and count are hidden.
        if (mPreviewFrom == 1) {
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE);
            showOrHideImageSelectImg(false, false);
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }

        refreshButtonStatus();

        if (mSelectedImages.size() == 0) {
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }

        // Mode 3 swaps the selection controls for the top-bar counter and the delete button: the
        // bottom bar and every checkbox and finish view are hidden.
        if (mPreviewFrom == 3) {
            UIUtils.setViewVisibility(mBottomLayout, View.GONE);
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE);
            UIUtils.setViewVisibility(mAnimImg, View.GONE);
            UIUtils.setViewVisibility(mAnimTv, View.GONE);
            UIUtils.setViewVisibility(mFinishBtn, View.GONE);
            UIUtils.setViewVisibility(mCheckboxRl, View.GONE);
            UIUtils.setViewVisibility(mFinishLL, View.GONE);
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            mSelectCountTv.setText((mCurrentPosition + 1) + "/" + mSelectedImages.size());
        } else {
            // Other modes hide the counter and the delete button and give the check background its
            // drawable.
            UIUtils.setViewVisibility(mSelectCountTv, View.GONE);
            UIUtils.setViewVisibility(mDeleteImg, View.GONE);
            mAnimTv.setBackgroundDrawable(CheckboxAnimBg.INSTANCE.getDrawable(getContext()));
        }
        // On devices reported as having a notch, the top bar is pushed down by the notch height,
        // converted from dp to pixels.
        if (ConcaveScreenUtils.isConcaveDevice(getContext()) == 1) {
            mTopLayout.setPadding(0, (int) UIUtils.dip2Px(getContext(), ConcaveScreenUtils.getConcaveHeight(getContext())), 0, 0);
        }
        if (cancelTextBold()) {
            onCancelTextBold();
        }
    }

    /**
     * Switches the finish button and the counter to a normal typeface, skipping either one if it
     * is null.
     */
    public void onCancelTextBold() {
        if (mFinishBtn != null) {
            mFinishBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (mSelectCountTv != null) {
            mSelectCountTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 在已选中图片个数tv显示的时候，给定下一步按钮的位置
     */
    public void onCountTextShow(Boolean isNowShow) {
        // The dp conversion needs a context, so a detached fragment leaves the margin unchanged.
        Context context = getContext();
        if (context == null) {
            return;
        }
        int margin = getFinishBtnMargin(context, isNowShow);
        ViewGroup.LayoutParams layoutParams = mFinishBtn.getLayoutParams();
        // The margin is applied only when the finish button's parent is a LinearLayout; other
        // layout params are left alone.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = margin;
            mFinishBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns 0 while the count label is shown or in tab style, and 16 dp otherwise, which is 48
     * px at density 3.
     */
    public int getFinishBtnMargin(Context context, boolean isNowShow) {
        int margin;
        if (isNowShow || useTabStyle) {
            margin = 0;
        } else {
            margin = (int) UIUtils.dip2Px(context, 16);
        }
        return margin;
    }

    /**
     * The base view is inflated first, then the views are found, the drag is installed and the
     * listeners are attached, since each later step needs the views. Registration on the message
     * bus here is paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setNavigationBarColor();
        initViews(root);
        initSwipeBack(root);
        setWidgetListener();

        // 注册EventBus
        BusProvider.register(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.unregister(this);
    }

    //设置底部navigation bar颜色
    private void setNavigationBarColor() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Opaque black navigation bar, applied only while the activity is alive.
            activity.getWindow().setNavigationBarColor(0xff000000);
        }
    }

    @Override
    public void onPreviewImgLoadEvent(final boolean isSuccess, final int position, final Image imageData,
                                      final long loadCost, final int width, final int height) {
        // 2: 当前页加载成功  1: 其他页加载成功  3: 加载失败
        int target = isSuccess ? (position == mCurrentPosition ? 2 : 1) : 3;
        // A success on page 4 while page 4 is showing reports 2, a success on page 5 reports 1,
        // and any failure reports 3 whatever the page. Cost and size are passed through unchanged.
        PerformanceHelperKt.onPreviewImgLoadEvent(target, imageData, loadCost, width, height);
    }

    @Override
    public void onImageSizeDecoded(final int position, final Image imageData) {
        super.onImageSizeDecoded(position, imageData);
    }

    /**
     * Bounds-checked, so an empty list or a stale position gives false instead of throwing.
     */
    public boolean isCurrentImageSelect() {
        return this.mCurrentPosition >= 0 && mCurrentPosition < mImages.size() && mSelectedImages.contains(mImages.get(mCurrentPosition));
    }

    /**
     * Pager adapter over mLargeImages. Each page receives the click listener set through
     * setOnClickListener, and pages are re-created whenever the data changes.
     */
    public class ThumbImagePagerAdapter extends ScreenShotAdapter {
        private View.OnClickListener mOnClickListener;

        @Override
        public int layoutId() {
            return R.layout.large_image_preview_item;
        }

        @Override
        public void displayImageNormal(Image image, ViewHolder holder, int position) {
            super.displayImageNormal(image, holder, position);
        }

        // mLargeImages里面是重新打包的Image
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            if (position < mLargeImages.size()) {
                return mLargeImages.get(position);
            }
            return null;
        }

        /**
         * 返回线程池
         *
         * @return ExecutorService
         */
        public ExecutorService getThreadPool() {
            // Exposes the shared IO thread pool.
            return TTExecutors.getIOThreadPool();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object viewHolderObj = super.instantiateItem(container, position);
            // The listener is attached only when the base adapter returns a ViewHolder, and it is
            // null if setOnClickListener was never called.
            if (viewHolderObj instanceof ViewHolder) {
                ((ViewHolder) viewHolderObj).setListeners(mOnClickListener);
            }
            return viewHolderObj;
        }

        /**
         * Records per Image whether it counts as large, in the base class's isLargePictureMap. The
         * one-argument form records true.
         */
        public void recordLargeImage(Image image) {
            isLargePictureMap.put(image, true);
        }

        public void recordLargeImage(Image image, boolean result) {
            isLargePictureMap.put(image, result);
        }

        public void setOnClickListener(final View.OnClickListener clickListener) {
            mOnClickListener = clickListener;
        }

        /**
         * POSITION_NONE tells ViewPager that every existing page is stale when the data set
         * changes, so pages are rebuilt after a delete instead of keeping old images at shifted
         * positions.
         */
        @Override
        public int getItemPosition(@NonNull final Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Receives the decoded size and rotation on the main thread and decides how the page displays.
     * The fragment, holder and adapter are weak references so a pending decode does not keep a
     * closed page alive.
     */
    public static class HandlerLargeImageCallbackImpl implements HandlerLargeImageCallback {
        private WeakReference<ImagePreviewFragment> weakFragment;
        private WeakReference<ViewHolder> weakViewHolder;
        private WeakReference<ThumbImagePagerAdapter> weakAdapter;

        private int position;
        private Image image;

        public HandlerLargeImageCallbackImpl(ImagePreviewFragment fragment, ViewHolder viewHolder,
                                             ThumbImagePagerAdapter adapter, Image image, int position) {
            this.weakFragment = new WeakReference<>(fragment);
            this.weakViewHolder = new WeakReference<>(viewHolder);
            this.weakAdapter = new WeakReference<>(adapter);
            this.image = image;
            this.position = position;
        }

        /**
         * If the fragment, holder or adapter has been collected, or the fragment is detached, the
         * result is dropped.
         */
        @Override
        public void onHandleLargeImage(final int imageWidthPx, final int imageHeightPx, final int rotationDegree) {
            ImagePreviewFragment fragment = weakFragment != null ? weakFragment.get() : null;
            ViewHolder viewHolder = weakViewHolder != null ? weakViewHolder.get() : null;
            ThumbImagePagerAdapter adapter = weakAdapter != null ? weakAdapter.get() : null;
            if (fragment == null || !fragment.isAdded() || viewHolder == null || adapter == null) {
                return;
            }
            // The decoded size is written into the shared Image before the size-decoded hook runs,
            // so that hook sees the real dimensions.
            image.width = imageWidthPx;
            image.height = imageHeightPx;
            fragment.onImageSizeDecoded(position, image);
            if (fragment.isLoadLargeImage(imageWidthPx, imageHeightPx)) {
                if (image != null) {
                    adapter.recordLargeImage(image, true);
                }
                // EXIF rotation is applied only when the settings flag is on; otherwise the view
                // keeps its current degree.
                if (ImagePreviewSettings.getRotationLargeImagePreviewEnable()) {
                    //方向矫正
                    viewHolder.mImageView.setDegree(rotationDegree);
                }
                //大图加载
                adapter.displayImageNormal(image, viewHolder, position);
                return;
            } else {
                // Images that are not large are recorded as such and shown upright at degree 0
                // without a redisplay.
                adapter.recordLargeImage(image, false);
                viewHolder.mImageView.setDegree(0);
                viewHolder.mImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * HandleLargeImageRunnable calls this on the main looper with 0 for any value it could not
     * read.
     */
    public interface HandlerLargeImageCallback {
        /**
         * @param imageWidthPx    解码的图片的宽度像素
         * @param imageHeightPx   解码的图片高度像素
         * @param rotationDegree: 此参数表示顺时针旋转角度 (degree == 0)      正常
         *                        (degree == 90)     顺时针旋转90度
         *                        (degree == 180)    顺时针旋转180度
         *                        (degree == 270)    顺时针旋转270度
         */
        void onHandleLargeImage(final int imageWidthPx, final int imageHeightPx, final int rotationDegree);
    }

    /**
     * Reads an image's pixel size and EXIF rotation without decoding the pixels, then posts the
     * result to the main thread. The Uri constructor selects the content-resolver path and the
     * File constructor the direct-file path. Missing input or a failed read reports 0 for the
     * affected value instead of throwing.
     */
    public static class HandleLargeImageRunnable implements Runnable {
        private Uri imageUri = null;
        private boolean useQ = true;
        private File imageFile = null;
        /**
         * Weak so a queued task does not hold the caller's context. If it is cleared before run,
         * the task reports 0, 0, 0.
         */
        private WeakReference<Context> contextRef;

        private HandlerLargeImageCallback callback = null;

        public HandleLargeImageRunnable(final Uri imageUri, Context context, final HandlerLargeImageCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.imageUri = imageUri;
            this.callback = callback;
            this.useQ = true;
        }

        public HandleLargeImageRunnable(final File imageFile, final HandlerLargeImageCallback callback) {
            this.imageFile = imageFile;
            this.callback = callback;
            this.useQ = false;
        }

        /**
         * Routes the EXIF read through the API hook. If the hook intercepts, its return value is
         * used in place of reading the tag; otherwise the real getAttributeInt runs with the same
         * tag and default.
         */
        private static int getExifAttributeInt(ExifInterface exifInterface, String tag, int defaultValue) {
            Result result = new HeliosApiHook().preInvoke(100022, "android/media/ExifInterface", "getAttributeInt", exifInterface, new Object[]{tag, defaultValue}, "int", new ExtraInfo(false, "(Ljava/lang/String;I)I"));
            if (result.isIntercept()) {
                return (Integer) result.getReturnValue();
            }
            return exifInterface.getAttributeInt(tag, defaultValue);
        }

        @Override
        public void run() {
            // useQ is fixed by the constructor used, not by the platform version at run time.
            if (useQ) {
                runAndroidQ();
            } else {
                runLowerVersion();
            }
        }

        /**
         * The ExifInterface(InputStream) constructor used below needs API 24, hence the
         * annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        private void runAndroidQ() {
            int width = 0;
            int height = 0;
            int degree = 0;
            Context context = contextRef.get();
            if (context != null && imageUri != null) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                FileInputStream fis = null;
                try {
                    try {
                        // A failed open leaves the descriptor null, so the size stays 0 × 0, but
                        // the orientation read below is still attempted.
                        parcelFileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "r");
                    } catch (Exception e) {
                    }
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                        if (fd != null) {
                            fis = new FileInputStream(fd);
                            // Only the image bounds are read, giving (width, height). A null pair
                            // keeps 0 × 0.
                            Pair<Integer, Integer> pair = BitmapUtil.decodeDimensions(fis);
                            if (pair != null) {
                                width = pair.first;
                                height = pair.second;
                            }
                        }
                    }
                } catch (Exception e2) {
                } finally {
                    // The descriptor and the stream over it are closed in separate try blocks, so
                    // one failure does not skip the other.
                    try {
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    } catch (IOException e3) {
                    }

                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (Exception e4) {
                    }
                }

                InputStream inputStream = null;
                try {
                    // A second, fresh stream is opened for EXIF, because the first was consumed by
                    // the size read and is already closed.
                    inputStream = context.getContentResolver().openInputStream(imageUri);
                    if (inputStream != null) {
                        ExifInterface exifInterface = new ExifInterface(inputStream);
                        // Orientation defaults to 1, the normal value, when the tag is missing.
                        // Only the three pure rotations map to degrees; mirrored or unknown values
                        // leave 0.
                        int orientation = getExifAttributeInt(exifInterface, ExifInterface.TAG_ORIENTATION, 1);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                        }
                    }
                } catch (Throwable e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e5) {
                        }
                    }
                }
            }
            if (callback != null) {
                final int callbaackWidth = width;
                final int callbackHeight = height;
                final int callbackDegree = degree;
                // The callback always runs on the main thread because it touches views. Without a
                // callback the result is discarded.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHandleLargeImage(callbaackWidth, callbackHeight, callbackDegree);
                    }
                });
            }
        }

        private void runLowerVersion() {
            int width = 0;
            int height = 0;
            int degree = 0;
            if (imageFile != null) {
                // The size comes from a helper that also handles HEIC files, and a null result
                // leaves 0 × 0.
                Pair<Integer, Integer> pair = MediaChooserUtilsKt.decodeImageSizeCompatHeic(imageFile);
                if (pair != null) {
                    width = pair.first;
                    height = pair.second;
                }
                try {
                    // Here ExifInterface reads the file by its path instead of a stream.
                    ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
                    int orientation = getExifAttributeInt(exifInterface, ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                } catch (Throwable e) {
                }
            }
            if (callback != null) {
                final int callbaackWidth = width;
                final int callbackHeight = height;
                final int callbackDegree = degree;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHandleLargeImage(callbaackWidth, callbackHeight, callbackDegree);
                    }
                });
            }
        }
    }

    /**
     * Single place where the drag flag changes. Setting it fades out the toolbars and clearing it
     * brings them back, so the flag and toolbar alpha stay in step. onMove sets it on the first
     * movement, and movePicture clears it when a drag springs back.
     */
    public void setExitDragging(boolean exitDragging) {
        this.exitDragging = exitDragging;
        showToolBarLayout(!exitDragging);
    }
}
