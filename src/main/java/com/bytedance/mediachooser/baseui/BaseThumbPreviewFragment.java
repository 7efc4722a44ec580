/*
 * Shows a full-screen, swipeable pager of images whose list and starting index come from the
 * hosting activity's intent, and closes the activity when the user swipes the picture away
 * vertically. onCreateView reads the screen size, finds the views, loads the extras and then
 * builds the pager, in that order, because the adapter and swipe logic use all of them. Each page
 * loads either a local file or a downloaded copy of a remote url. It then decodes the real size
 * and EXIF rotation and picks one of two display paths: the image engine for GIFs and ordinary
 * sizes, or a stream-based large image decoder for very large pictures. Load results go to the
 * ICustomThumbPreview hooks, the registered OnLoadEndListeners and the overridable
 * onPreviewImgLoadEvent. Open streams are kept on each ViewHolder and closed when its page is
 * destroyed or the fragment is destroyed.
 */
package com.bytedance.mediachooser.baseui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.image_engine.ImageLoadingAbility;
import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.image_engine.fresco.FrescoImageLoadingAbility;
import com.bytedance.largezoom_view.RotationLargeZoomImageView;
import com.bytedance.largezoom_view.ui.factory.InputStreamBitmapDecoderFactory;
import com.bytedance.mediachooser.engine.EmptyImageLoadingAbility;
import com.bytedance.mediachooser.image.ImagePreviewSettings;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;
import com.bytedance.mediachooser.utils.MediaChooserUtilsKt;
import com.bytedance.ugc.publishmediamodel.Image;
import com.bytedance.ugc.publishmediamodel.PublishMediaModelUtilsKt;
import com.quasavex.assistantphone.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Subclasses customise it by overriding layoutId, getCustomThumbPreview, onImageSizeDecoded and
 * onPreviewImgLoadEvent; the activity intent must carry "large_images" or the activity is finished
 * at once.
 */
public class BaseThumbPreviewFragment extends Fragment {
    /**
     * Multiplier for how fast the swipe alpha falls: a vertical offset of a tenth of the root
     * height already brings the computed percent to zero.
     */
    private final float ALPHA_LIMIT = 10.0f;
    /**
     * Written into Image.scene before an engine load, so the loader sees the request as coming
     * from preview.
     */
    private final String PREVIEW_SCENE = "preview";
    public ViewPager mViewPager;
    public ScreenShotAdapter mPagerAdapter;
    /**
     * Read from the "small_images" extra; only mLargeImages drives the pager.
     */
    public List<Image> mThumbImages;
    public List<Image> mLargeImages;
    /**
     * Starting page, from the "selected_index" extra (0 when absent); handed to setCurrentItem
     * once in initPager.
     */
    public int mCurrentPosition;
    public RelativeLayout mRootView;
    public SwipeBackLayout mSwipeBackLayout;
    private ICustomThumbPreview customThumbPreview;

    /**
     * Filled in onCreateView before initPager; the size thresholds and fit checks read these
     * values.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public int mThumbWidth;
    public int mThumbHeight;

    /**
     * Created by the no-arg constructor, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    public final Handler mHandler = new Handler();

    // records whether the image loaded successful.
    public SparseBooleanArray mImageLoadedSuccess;

    public BaseThumbPreviewFragment() {
        // getCustomThumbPreview is virtual and runs here during construction, before a subclass's
        // own field initialisers, so an override must not depend on subclass instance fields.
        customThumbPreview = createCustomThumbPreview();
    }

    private ICustomThumbPreview createCustomThumbPreview() {
        // getCustomThumbPreview is called twice when it is non-null, so an override should return
        // the same object each time.
        return getCustomThumbPreview() == null ? new CustomThumbPreviewAdapter() : getCustomThumbPreview();
    }

    public ICustomThumbPreview getCustomThumbPreview() {
        return null;
    }

    public int layoutId() {
        return R.layout.mediachooser_picture_preview_base_layout;
    }

    /**
     * Must run before initView, which looks views up in mRootView rather than in its argument; the
     * root view must be a RelativeLayout or the cast fails.
     */
    public void onCreateContentView(View vg) {
        mRootView = (RelativeLayout) vg;
        customThumbPreview.addCustomView(mRootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(layoutId(), container, false);
        // Screen size is read before initPager so that setFitStrategyAndVerticalSwipeEnable and
        // isLoadLargeImage see real values.
        mScreenWidth = UIUtils.getScreenWidth(getContext());
        mScreenHeight = UIUtils.getScreenHeight(getContext());
        onCreateContentView(view);
        // Created before initPager because page loads write into it.
        mImageLoadedSuccess = new SparseBooleanArray();
        initView(mRootView);
        initParams();
        initPager();
        return view;
    }

    public void initPager() {
        // With no large images there is nothing to page through, so the else branch closes the
        // host activity.
        if (!CollectionUtils.isEmpty(mLargeImages)) {
            mPagerAdapter = new ScreenShotAdapter();
            mViewPager.setAdapter(getPagerAdapter());
            mViewPager.setCurrentItem(mCurrentPosition);
            // Lets the pager background show through while the page is dragged; the delegate below
            // decides when a drag counts as a swipe-back.
            mSwipeBackLayout.setTransparencyEnabled(true);
            mSwipeBackLayout.setSwipeBackDelegate(new SwipeBackDelegateAdapter() {

                @Override
                public boolean enabled(MotionEvent motionEvent, int direction) {
                    // directions 0 and 1 never swipe back
                    if (direction == 0 || direction == 1) {
                        return false;
                    }

                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Both touch phases go through shouldEnableSwipeBack, which allows
                        // swipe-back only for direction codes 2 and 3 with the current page at
                        // original size and unable to scroll further that way.
                        return shouldEnableSwipeBack(direction, motionEvent.getY());
                    }

                    return shouldEnableSwipeBack(direction, motionEvent.getY());
                }

                @Override
                public void onMove(int direction, int moveX, int moveY, MotionEvent motionEvent) {
                    // Once the activity is finishing or gone, further drag events are ignored so a
                    // closing screen is not moved again.
                    if (isFinishing()) {
                        return;
                    }
                    float percent = 1;
                    if (mRootView.getHeight() > 0) {
                        // Example: root height 2000 and moveX 100 give 1 - 10*100/2000 = 0.5;
                        // moveX 200 or more gives zero or below, clamped to 0.
                        percent = (float) (1 - ALPHA_LIMIT * Math.abs(moveX) / mRootView.getHeight());
                        percent = Math.max(percent, 0);
                    }

                    // moveX is applied as the pager's vertical translation, and moveY becomes the
                    // background alpha.
                    mViewPager.setTranslationY(moveX);
                    customThumbPreview.doOnSwipeBackMove(moveX, percent);
                    setBackgroundAlpha(mRootView, moveY);
                }

                @Override
                public void onUp(int direction, int moveX, int moveY, MotionEvent motionEvent) {
                    if (isFinishing()) {
                        return;
                    }
                    // Short drags snap back: with root height 1800, moveX 250 gives 1500 < 1800,
                    // so the page returns to 0 and the alpha animates back to 255. moveX 400 gives
                    // 2400, so the page slides a full height off screen in the drag direction,
                    // fades to 0 and the activity closes.
                    if (Math.abs(moveX) * 6 < mRootView.getHeight()) {
                        movePicture(0, moveY, 255, false);
                    } else {
                        movePicture(moveX < 0 ?
                                -BaseThumbPreviewFragment.this.mRootView.getHeight() : BaseThumbPreviewFragment.this.mRootView.getHeight(), moveY, 0, true);
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Runs a 200 ms pager translation and a 200 ms background alpha animation side by side; only
     * when canceled is true does the end of the alpha animation close the activity.
     */
    public void movePicture(int translateY, int srcAlpha, int targetAlpha, final boolean canceled) {
        mViewPager.animate().setDuration(200).translationY(translateY);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(srcAlpha, targetAlpha);
        valueAnimator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundAlpha(BaseThumbPreviewFragment.this.mRootView, (int) animation.getAnimatedValue());
            }
        });
        if (canceled) {
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The isFinishing check keeps a second close from running if the activity is
                    // already finishing when the fade ends.
                    if (!isFinishing()) {
                        customThumbPreview.onSwipeCloseAnimationEnd(animation);
                        // doFinish adds the fade-out transition, unlike finish, which is used when
                        // there is nothing to show.
                        doFinish();
                    }
                }
            });
        }
        valueAnimator.start();
    }

    private void setBackgroundAlpha(View rootView, int progress) {
        if (rootView != null) {
            Drawable bg = rootView.getBackground();
            if (bg != null) {
                // progress is used directly as a Drawable alpha, so it is meant to lie in 0..255.
                bg.setAlpha(progress);
            }
        }
    }

    public boolean shouldEnableSwipeBack(int direction, float y) {
        // Reads the holder last passed to setPrimaryItem, so this returns false until the pager
        // has set a primary page.
        ViewHolder holder = getPagerAdapter().getCurrentHolder();
        if (holder != null) {
            switch (direction) {
                case 0:
                    // Direction 0 also needs the pager to be unable to scroll back a page, so
                    // horizontal paging wins over swipe-back.
                    return holder.mImageView.isOfOriginalSize()
                            && (mViewPager == null || !ViewCompat.canScrollHorizontally(mViewPager, -1));
                case 2:
                    // Codes 2 and 3 additionally need holder.mVerticalSwipeBackEnable, which is
                    // false for images too tall to fit the screen at full width.
                    return holder.mImageView.isOfOriginalSize()
                            && !holder.mImageView.isEnableTowardBottomScroll()
                            && holder.mVerticalSwipeBackEnable;
                case 3:
                    return holder.mImageView.isOfOriginalSize()
                            && !holder.mImageView.isEnableTowardTopScroll()
                            && holder.mVerticalSwipeBackEnable;
                default:
                    return false;
            }
        }
        return false;
    }

    public ScreenShotAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    public void initView(ViewGroup root) {
        mSwipeBackLayout = mRootView.findViewById(R.id.swipe_back_layout);
        mViewPager = mRootView.findViewById(R.id.screenshot_gallery);
    }

    public void initParams() {
        Intent intent = null;
        Bundle bundle = null;
        if (getActivity() != null) {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            // The unchecked casts rely on the caller storing List<Image> under these keys; missing
            // keys leave the lists null, and initPager then finishes.
            mLargeImages = (List<Image>) bundle.getSerializable("large_images");
            mThumbImages = (List<Image>) bundle.getSerializable("small_images");
            mThumbWidth = bundle.getInt("thumb_width");
            mThumbHeight = bundle.getInt("thumb_height");
            // Read from the intent rather than the bundle, with 0 as the default, so a missing
            // index opens the first page.
            mCurrentPosition = intent.getIntExtra("selected_index", 0);
        }

    }

    public boolean isLoadLargeImage(int width, int height) {
        // Threshold is twice the screen size but never below 2048: on a 1080x2340 screen an image
        // counts as large above 2160 wide or 4680 tall; on 720x1280, above 2048 wide or 2560 tall.
        return (width > Math.max(mScreenWidth * 2, 2048)
                || height > Math.max(mScreenHeight * 2, 2048));
    }

    public boolean isLoadLargeImage(Image image) {
        // Same threshold as the size-only overload, except GIFs are never large.
        return !image.isGif() && (image.width > Math.max(mScreenWidth * 2, 2048) || image.height > Math.max(mScreenHeight * 2, 2048));
    }

    /**
     * Called after the real size has been read from the file and before the display path is
     * chosen; empty here for subclasses to fill.
     */
    public void onImageSizeDecoded(int position, Image image) {

    }

    public void onPreviewImgLoadEvent(boolean success, int position, Image image, long costTimeMs, int decodedImageWidth, int decodedImageHeight) {
        // implemented for subclass
    }

    public class ScreenShotAdapter extends PagerAdapter {
        /**
         * Assigned in setPrimaryItem.
         */
        private int lastIndex = -1;
        private ViewHolder currentViewHolder;
        // holding the pic which has been evaluated

        private HashMap<Image, Boolean> isEditablePictureMap = new HashMap<Image, Boolean>();
        /**
         * Filled per image in displayLocalImage from the size-only test, so a large GIF is still
         * recorded as large here.
         */
        public HashMap<Image, Boolean> isLargePictureMap = new HashMap<Image, Boolean>();

        private ArrayList<OnLoadEndListener> mOnLoadEndListeners = new ArrayList<OnLoadEndListener>();

        public void addOnLoadEndListener(OnLoadEndListener onLoadEndListener) {
            mOnLoadEndListeners.add(onLoadEndListener);
        }

        @Override
        public int getCount() {
            // mLargeImages is non-null here because initPager only creates the adapter when the
            // list is non-empty.
            return mLargeImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by ViewHolder, matched against the item view added to the container.
            return (object instanceof ViewHolder && view == ((ViewHolder) object).mItemView);
        }

        public int layoutId() {
            return R.layout.rotation_large_picture_preview_item;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId(), container, false);
            final ViewHolder holder = new ViewHolder(view);
            final Image image = mLargeImages.get(position);
            // Uses the width and height the Image carries before any file is decoded, so a model
            // with width 0 gets fit-to-screen and vertical swipe enabled.
            setFitStrategyAndVerticalSwipeEnable(holder, image);
            holder.mImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Kept invisible with a spinner until a load path reports its result.
            holder.mImageView.setVisibility(View.INVISIBLE);

            holder.showLoading();

            // A local uri is loaded directly; otherwise the url is downloaded first. With neither,
            // the page keeps its spinner and nothing is loaded.
            if (!TextUtils.isEmpty(image.local_uri)) {
                displayLocalImageAfterLayout(image, holder, position);
            } else if (!TextUtils.isEmpty(image.url)) {
                MediaChooserEnvironment.INSTANCE.getImageEngine().downloadImage(
                        image.url,
                        file -> onImageFileReady(image, holder, position, file),
                        () -> showDownloadedImage(image, holder, position));
            }
            container.addView(holder.mItemView);
            // The tag lets onDestroy find the holder from the pager's child views.
            holder.mItemView.setTag(holder);
            return holder;
        }

        public Unit showDownloadedImage(Image image, ViewHolder holder, int position) {
            displayLocalImageAfterLayout(image, holder, position);
            return null;
        }

        public Unit onImageFileReady(Image image, ViewHolder holder, int position, File file) {
            // Overwrites the model's local_uri, so later pages built for the same Image read the
            // downloaded file directly.
            image.local_uri = file.toURI().toString();
            displayLocalImageAfterLayout(image, holder, position);
            return null;
        }

        // display the image after its layout has been done
        // so that the width and height info of image view would be acquired successfully
        private void displayLocalImageAfterLayout(final Image image, final ViewHolder holder, final int position) {
            // post runs the load on the UI thread after pending layout passes, which also moves
            // callbacks from the downloader back onto that thread.
            holder.mImageView.post(new Runnable() {
                @Override
                public void run() {
                    displayLocalImage(image, holder, position);
                }
            });
        }

        // 显示本地图片视图
        private void displayLocalImage(final Image image, final ViewHolder holder, final int position) {
            if (image == null) {
                return;
            }
            File f = null;
            // A malformed or non-file uri leaves f null, and the size stays at what the model
            // already held.
            if (!TextUtils.isEmpty(image.local_uri)) {
                try {
                    URI uri = URI.create(image.local_uri);
                    f = new File(uri);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (f != null) {
                // The decoded file size overwrites the model's width and height, and the rotation
                // is applied only when the setting allows it.
                int[] wh = analyseWidthHeightDegree(f);
                image.width = wh[0];
                image.height = wh[1];
                if (ImagePreviewSettings.getRotationLargeImagePreviewEnable()) {
                    holder.mImageView.setDegree(wh[2]);
                }
            }
            // Non-GIFs start as editable; displayImageWithGif later marks any image whose drawable
            // is Animatable as not editable.
            isEditablePictureMap.put(image, !image.isGif());

            isLargePictureMap.put(image, isLoadLargeImage(image.width, image.height));
            onImageSizeDecoded(position, image);

            // GIFs and ordinary sizes use the image engine; only a large non-GIF gets the
            // stream-based large decoder.
            if (image.isGif() || !isLoadLargeImage(image.width, image.height)) {
                displayImageWithGif(image, holder, position);
            } else {
                displayImageNormal(image, holder, position);
            }
        }

        /**
         * Returns {width, height, degrees}; a null file gives {0, 0, 0}.
         */
        public int[] analyseWidthHeightDegree(final File file) {
            int width = 0;
            int height = 0;
            int degrees = 0;
            if (file != null) {

                Pair<Integer, Integer> wh = MediaChooserUtilsKt.decodeImageSizeCompatHeic(file);
                // The helper's pair is read as (height, width): first goes to height and second to
                // width.
                height = wh.first;
                width = wh.second;
                try {
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    int orientation = getExifAttributeInt(exifInterface, ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three plain rotation tags map to degrees; mirrored, transposed or
                    // missing orientation leave 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degrees = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degrees = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degrees = 270;
                            break;
                    }
                } catch (Throwable throwable) {
                    //ignore
                }
            }
            return new int[]{width, height, degrees};

        }

        // reads an exif attribute through the Helios api hook, which may intercept the call
        private int getExifAttributeInt(ExifInterface exifInterface, String tag, int defaultValue) {
            // When the hook intercepts, its return value replaces the real EXIF read; otherwise
            // the ExifInterface call runs normally.
            Result result = new HeliosApiHook()
                    .preInvoke(100022, "android/media/ExifInterface", "getAttributeInt", exifInterface,
                            new Object[]{tag, defaultValue}, "int",
                            new ExtraInfo(false, "(Ljava/lang/String;I)I"));
            if (result.isIntercept()) {
                return (Integer) result.getReturnValue();
            }
            return exifInterface.getAttributeInt(tag, defaultValue);
        }

        // very tall narrow images fit to width, others fit to screen;
        // vertical swipe back only when the scaled image fits into the screen height
        private void setFitStrategyAndVerticalSwipeEnable(ViewHolder holder, Image image) {
            int imgHeight = image.height;
            int imgWidth = image.width;
            float ratio = 0;
            // ratio is height over width, 0 when the width is unknown, which gives fit-to-screen
            // with vertical swipe enabled.
            if (imgWidth != 0) {
                ratio = ((float) imgHeight) / imgWidth;
            }
            // Example on a 1080x2340 screen: a 1000x4000 image has ratio 4 > 3 and is narrower
            // than the screen, so it fits to width, and 4*1080 = 4320 > 2340 turns vertical
            // swipe-back off; a 1080x1920 image has ratio 1.78, fits to screen and keeps
            // swipe-back.
            if (ratio > 3
                    && imgWidth < mScreenWidth) {
                holder.mImageView.setFitToWidth(true);
            } else {
                holder.mImageView.setFitToScreen(true);
            }
            if (ratio * mScreenWidth <= mScreenHeight) {
                holder.mVerticalSwipeBackEnable = true;
            } else {
                holder.mVerticalSwipeBackEnable = false;
            }
        }

        /**
         * 展示原图
         */
        public void displayImageNormal(final Image image, final ViewHolder holder, final int position) {
            // An image the model helper reports as empty is given an empty local_uri, which cannot
            // become a file and ends in the failure branch.
            if (PublishMediaModelUtilsKt.isImageEmpty(image) && image != null) {
                image.local_uri = "";
            }
            File f = null;
            try {
                URI uri = URI.create(image.local_uri);
                f = new File(uri);
            } catch (Exception e) {
                // ignore
            }

            BufferedInputStream bis = null;
            final long startTime = System.currentTimeMillis();
            try {
                // Releases any stream a previous load left on this holder before opening a new
                // one.
                closeSafely(holder);

                // A null file is reported as FileNotFoundException, which leads into the failure
                // branch.
                if (f == null) {
                    throw new FileNotFoundException();
                }
                bis = new BufferedInputStream(new FileInputStream(f));

                // Once the fragment is detached, no UI or callbacks run. The stream is then
                // closed in the finally block.
                if (isAdded()) {
                    // The decoder factory reads from bis after this method returns, so the stream
                    // must stay open and is left on the holder for closeSafely.
                    holder.mImageView.setImageFactory(new InputStreamBitmapDecoderFactory(bis));
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.dismissLoading();
                    mImageLoadedSuccess.put(position, true);
                    customThumbPreview.onLoadImageSuccess(position);
                    for (OnLoadEndListener onLoadEndListener : mOnLoadEndListeners) {
                        onLoadEndListener.onLoadEnd(position, true);
                    }
                    // Decoded size is passed as -1, -1 because this path does not decode a bitmap
                    // itself.
                    onPreviewImgLoadEvent(true, position, image, System.currentTimeMillis() - startTime, -1, -1);
                }
            } catch (FileNotFoundException e) {
                // A missing file and an unusable uri both arrive here: the page stays invisible,
                // is recorded as failed and a toast is shown.
                if (isAdded()) {
                    holder.mImageView.setVisibility(View.INVISIBLE);
                    holder.dismissLoading();
                    mImageLoadedSuccess.put(position, false);
                    customThumbPreview.onLoadImageFailed(position);
                    Toast.makeText(getContext(), R.string.forum_comments_select_photo_preview_error_toast_loading_failed, Toast.LENGTH_LONG).show();
                    for (OnLoadEndListener onLoadEndListener : mOnLoadEndListeners) {
                        onLoadEndListener.onLoadEnd(position, false);
                    }
                    onPreviewImgLoadEvent(false, position, image, System.currentTimeMillis() - startTime, -1, -1);
                }
            } finally {
                // The holder owns the stream from here on, and it is closed right away if the
                // fragment is detached or the page's view has already been removed from the pager.
                holder.mInputStream = bis;
                if (!isAdded() || holder.mItemView.getParent() == null) {
                    closeSafely(holder);
                }
            }
        }

        /**
         * 加载动图和普通图片
         */
        public void displayImageWithGif(final Image image, final ViewHolder holder, final int position) {
            final long startTime = System.currentTimeMillis();

            // Sets the scene on the shared Image model itself, not on a copy.
            image.scene = PREVIEW_SCENE;

            // Prefers the local file and falls back to the remote url, and asks for a bitmap no
            // larger than the screen.
            String uri = image.url;
            if (!TextUtils.isEmpty(image.local_uri)) {
                uri = image.local_uri;
            }
            holder.mImageView.loadImage(Uri.parse(uri), mScreenWidth, mScreenHeight, null, new LoadImageListener() {
                @Override
                public void onLoadSuccessful(Drawable drawable) {
                    // Results that arrive after the fragment is detached are dropped, so no toast
                    // or listener runs against a dead screen.
                    if (!isAdded()) {
                        return;
                    }
                    if (drawable != null) {
                        // Animated drawables are kept on the holder so setPrimaryItem can start
                        // them when their page becomes current; only the current page starts at
                        // once.
                        if (drawable instanceof Animatable) {
                            isEditablePictureMap.put(image, false);
                            holder.mDrawable = (Animatable) drawable;
                            customThumbPreview.onFinalImageSetWithGif((Animatable) drawable);
                            // auto play gif
                            if (position == mViewPager.getCurrentItem()) {
                                holder.mDrawable.start();
                            }
                        } else {
                            isEditablePictureMap.put(image, true);
                        }

                        holder.dismissLoading();
                        mImageLoadedSuccess.put(position, true);
                        onPreviewImgLoadEvent(true, position, image, System.currentTimeMillis() - startTime, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        customThumbPreview.onLoadImageSuccess(position);
                        for (OnLoadEndListener onLoadEndListener : mOnLoadEndListeners) {
                            onLoadEndListener.onLoadEnd(position, true);
                        }
                    } else {
                        // A null drawable is handled as a failure with no throwable.
                        onLoadFailure(null);
                    }
                }

                @Override
                public void onLoadFailure(Throwable throwable) {
                    if (!isAdded()) {
                        return;
                    }
                    holder.mImageView.setVisibility(View.INVISIBLE);
                    holder.dismissLoading();
                    mImageLoadedSuccess.put(position, false);
                    customThumbPreview.onLoadImageFailed(position);
                    Toast.makeText(getContext(), R.string.forum_comments_select_photo_preview_error_toast_loading_failed, Toast.LENGTH_LONG).show();
                    for (OnLoadEndListener onLoadEndListener : mOnLoadEndListeners) {
                        onLoadEndListener.onLoadEnd(position, false);
                    }
                    onPreviewImgLoadEvent(false, position, image, System.currentTimeMillis() - startTime, -1, -1);
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) object;
                container.removeView(viewHolder.mItemView);
                // Also drops the holder's Animatable, so setPrimaryItem no longer restarts it.
                closeSafely(viewHolder);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof ViewHolder)) {
                return;
            }
            // Records the shown page for shouldEnableSwipeBack and restarts its animation if it
            // was stopped.
            lastIndex = position;
            currentViewHolder = (ViewHolder) object;
            Animatable anim = currentViewHolder.mDrawable;
            if (anim != null && !anim.isRunning()) {
                currentViewHolder.mDrawable.start();
            }
        }

        public boolean isLargePicture(Image image) {
            // An image not yet recorded counts as not large.
            Boolean isLarge = isLargePictureMap.get(image);
            if (isLarge != null && isLarge) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 是不是可编辑的图片，动图不可
         */
        public boolean isEditablePicture(Image image) {
            // An image not yet recorded, for example one still loading, counts as not editable.
            Boolean isEditable = isEditablePictureMap.get(image);
            if (isEditable != null && isEditable) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Marks the image as editable, overriding an earlier false; null is ignored.
         */
        public void recordEditableImage(Image image) {
            if (image != null) {
                isEditablePictureMap.put(image, true);
            }
        }

        public ViewHolder getCurrentHolder() {
            return currentViewHolder == null ? null : currentViewHolder;
        }

        public HashMap<Image, Boolean> getEditablePictureMap() {
            // Returns the adapter's own map, so changes made through it affect isEditablePicture.
            return isEditablePictureMap;
        }

    }

    /**
     * Holds one page's views, the stream opened for large images and the Animatable of animated
     * images; both are released by closeSafely.
     */
    public class ViewHolder {
        public RotationLargeZoomImageView mImageView;
        public ImageView mLoading;
        public Animatable mDrawable;
        public InputStream mInputStream;
        public boolean mVerticalSwipeBackEnable;
        public View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
            mImageView = itemView.findViewById(R.id.image);
            mLoading = itemView.findViewById(R.id.rotation_loading_no_progress);
            // Defaults to true until setFitStrategyAndVerticalSwipeEnable checks the image's
            // proportions.
            mVerticalSwipeBackEnable = true;

            // Uses the no-op loader unless an image engine is configured and its enum ordinal is
            // 0, in which case the Fresco-backed loader is used.
            ImageLoadingAbility imageLoadingAbility = new EmptyImageLoadingAbility();
            if (MediaChooserEnvironment.INSTANCE.getIMAGE_ENGINE() != null &&
                    MediaChooserEnvironment.INSTANCE.getIMAGE_ENGINE().ordinal() == 0) {
                imageLoadingAbility = new FrescoImageLoadingAbility(itemView.getContext());
            }
            mImageView.initLoadEngine(imageLoadingAbility);
        }

        public void showLoading() {
            UIUtils.setViewVisibility(mLoading, View.VISIBLE);
            // Clears any earlier rotation first, so repeated calls do not stack animations.
            mLoading.clearAnimation();
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the spinner turns about its
            // own centre, once a second, forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            mLoading.startAnimation(rotateAnimation);
        }

        public void dismissLoading() {
            mLoading.clearAnimation();
            UIUtils.setViewVisibility(mLoading, View.GONE);
        }

        public void setListeners(View.OnClickListener clickListener) {
            // A null listener leaves all click handlers as they were.
            if (clickListener == null) {
                return;
            }
            mItemView.setOnClickListener(clickListener);
            mImageView.setMyOnClickListener(clickListener);
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    customThumbPreview.onImageLongClick(v);
                    // Returning true consumes the long press after forwarding it to the custom
                    // preview.
                    return true;
                }
            });
        }
    }

    private void closeSafely(ViewHolder viewHolder) {
        if (viewHolder != null) {
            try {
                if (viewHolder.mInputStream != null) {
                    // The field is cleared only after a successful close; if close throws, the
                    // reference stays and the error is only printed.
                    viewHolder.mInputStream.close();
                    viewHolder.mInputStream = null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The Animatable reference is dropped whether or not a stream was open.
            viewHolder.mDrawable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // close streams
        if (mViewPager != null) {
            // Reaches only pages still attached to the pager; detached pages were closed already
            // in destroyItem.
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View child = mViewPager.getChildAt(i);
                if (child != null && child.getTag() instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) child.getTag();
                    closeSafely(viewHolder);
                }
            }
        }
    }

    public boolean isFinishing() {
        // A fragment with no activity counts as finishing, which stops the swipe callbacks and the
        // close-on-fade logic.
        if (getActivity() == null) {
            return true;
        }
        return getActivity().isFinishing();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void doFinish() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
        // Passing 0 as the enter animation means only the closing screen animates, fading out.
        getActivity().overridePendingTransition(0, R.anim.thumb_fade_out);
    }

    public interface OnLoadEndListener {
        void onLoadEnd(int position, boolean success);
    }

    /**
     * Runs inline on the main thread, otherwise posts to mHandler, so the work runs on mHandler's
     * looper.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private boolean isValidateBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void notifyViewPagerDataChanged() {
        // Requires an adapter, which exists only when initPager found images.
        getPagerAdapter().notifyDataSetChanged();
    }
}
