/*
 * Lets the user drag an activity's page away to go back, while a snapshot of what lies underneath
 * shows through. That snapshot is a visible page from the MultiPageSlider, the previous activity's
 * view, or a custom drawable. attach wraps the content view in a SlideFrameLayout, which then
 * reports drag progress to onPanelSlide. onPanelSlide shifts the snapshot and, at full offset,
 * posts either a page pop or an activity finish; continueSettling posts the finish if settling was
 * still running. Lifecycle observers on both activities track the stopped state and drop the
 * previous-activity reference when that activity is destroyed.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.android.gaia.activity.slideback.mvp.SSMvpSlideBackActivity;
import com.bytedance.common.utility.Logger;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class MainSlideBack implements ISlideBack<SlideFrameLayout>, SlidingListener {
   private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION = 0.98F;
   private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION_OPTIMIZE = 1.0F;
   private static final String TAG = "MainSlideBack";
   private boolean mBanTaskRootSlide;
   /**
    * Horizontal start offset of the snapshot, set in attach to a negative share of screen width
    * and scaled toward zero as the drag advances.
    */
   private float mBackPreviewViewInitOffset;
   private Drawable mCustomPreviousDrawable;
   private boolean mDetailPageTransOptimizeSettings = false;
   private boolean mIsPreviousActivityDisableFlag = false;
   /**
    * Runs after a completed slide over an in-activity page: pops that page and resets the layout
    * instead of finishing the activity.
    */
   private Runnable mFinishAndReset = new Runnable() {
      @Override
      public void run() {
         MainSlideBack.this.mMultiPageSlider.pop();
         MainSlideBack.this.resetSlideState();
      }
   };
   /**
    * Runs after a completed slide over the previous activity.
    */
   private Runnable mFinishTask = new Runnable() {
      @Override
      public void run() {
         if (Logger.debug()) {
            Logger.d("MainSlideBack", "SlideActivity mFinishTask.run()   finish activity.");
         }

         // Cleared first so continueSettling cannot post this task a second time.
         MainSlideBack.this.mNeedFinishActivityFlag = false;
         // A finish listener that returns true takes over the finish; otherwise back is pressed
         // only while the activity is not stopped, with empty transitions because the slide has
         // already moved the page away.
         if (MainSlideBack.this.mOnSlideFinishListener == null || !MainSlideBack.this.mOnSlideFinishListener.onFinish()) {
            if (!MainSlideBack.this.mStatusStopped) {
               MainSlideBack.this.mActivity.onBackPressed();
               MainSlideBack.this.mActivity.overridePendingTransition(R.anim.none, R.anim.none);
            }
         }
      }
   };
   /**
    * Registered on each previous activity that getPreviousPreviewActivity finds, so its
    * destruction triggers a new lookup.
    */
   private LifecycleObserver mActivityLifecycleCallbacks = new LifecycleObserver() {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public void onDestroy() {
         MainSlideBack.this.onPreviousActivityDestroyed();
      }
   };
   /**
    * Stays true until an ActivityStack lookup returns null; after that no further lookups are
    * made.
    */
   private boolean mNeedFindActivityFlag = true;
   /**
    * Registered on the current activity in attach; the stopped flag it keeps stops mFinishTask
    * from pressing back while stopped.
    */
   private LifecycleObserver mCurrentActivityLifecycleCallbacks = new LifecycleObserver() {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public void onDestroy() {
         MainSlideBack.this.release();
      }
      @OnLifecycleEvent(Lifecycle.Event.ON_START)
      public void onStart() {
         MainSlideBack.this.mStatusStopped = false;
      }
      @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
      public void onStop() {
         MainSlideBack.this.mStatusStopped = true;
      }
   };
   private MultiPageSlider mMultiPageSlider;
   private boolean mNeedFinishActivityFlag = false;
   private boolean mPreviousActivitySlideFollow = false;
   private Activity mPreviousActivity;
   /**
    * Holds listeners added before the layout exists; initSlideLayout copies them into the layout.
    */
   private List<SlidingListener> slidingListeners = new ArrayList();
   private boolean mSlideable = true;
   private OnSlideFinishListener mOnSlideFinishListener;
   /**
    * When false, attach returns the view unwrapped and registers nothing.
    */
   public boolean mAttachable = true;
   private boolean needCheckPreviousActivity;
   public SlideFrameLayout mSlideFrameLayout;
   public boolean mStatusStopped = false;
   public AppCompatActivity mActivity;

   /**
    * For SSMvpSlideBackActivity the previous-activity check is on, so attach leaves the view
    * unwrapped when there is no page to slide back to.
    */
   public MainSlideBack(@NonNull AppCompatActivity activity) {
      if (activity instanceof SSMvpSlideBackActivity) {
         this.setNeedCheckPreviousActivity(true);
      }
      this.mActivity = activity;
   }

   public MainSlideBack(@NonNull AppCompatActivity activity, boolean detailPageTransOptimizeSettings) {
      this(activity);
      this.mDetailPageTransOptimizeSettings = detailPageTransOptimizeSettings;
   }

   public static Animation getNormalSlideInAnimation(Context context) {
      return AnimationUtils.loadAnimation(context, R.anim.slide_in_right_with_bezier);
   }

   /**
    * Returns the cached previous activity unless it is finishing. On a miss it asks ActivityStack,
    * but only while mNeedFindActivityFlag holds, and observes the result for ON_DESTROY. Example:
    * the cached activity is finishing, so it is cleared and the stack is queried again; a null
    * answer disables later queries.
    */
   private Activity getPreviousPreviewActivity() {
      Activity previousActivity = this.mPreviousActivity;
      if (null != previousActivity && previousActivity.isFinishing()) {
         this.mPreviousActivity = null;
         previousActivity = null;
      }

      if (null == previousActivity && this.mNeedFindActivityFlag) {
         previousActivity = ActivityStack.getPreviousActivity(this.mActivity);
         this.mPreviousActivity = previousActivity;
         if (null == previousActivity) {
            this.mNeedFindActivityFlag = false;
         }

         if (previousActivity instanceof LifecycleOwner) {
            ((LifecycleOwner)previousActivity).getLifecycle().addObserver(this.mActivityLifecycleCallbacks);
         }
      }

      return previousActivity;
   }

   /**
    * Listeners queued in slidingListeners are added here, but the list is not cleared.
    */
   private SlideFrameLayout initSlideLayout() {
      SlideFrameLayout slideFrameLayout = this.getSlideLayout();

      for(int i = 0; i < this.slidingListeners.size(); ++i) {
         slideFrameLayout.addSlidingListener((SlidingListener)this.slidingListeners.get(i));
      }

      if (this.mCustomPreviousDrawable != null) {
         slideFrameLayout.setCustomPreviewDrawable(this.mCustomPreviousDrawable);
      }

      return slideFrameLayout;
   }

   /**
    * Without slide-follow the offset is forced to 0, so the snapshot stays still. With a pair, the
    * view and its activity's window background are drawn. With no pair, the custom drawable is
    * drawn if set; otherwise a null view and background are passed.
    */
   private void offsetPreviousSnapshot(Pair<View, Activity> pair, float offset) {
      if (this.mSlideFrameLayout != null) {
         if (!this.mPreviousActivitySlideFollow) {
            offset = 0.0F;
         }

         Drawable background = null;
         View view = null;
         if (pair != null) {
            view = (View)pair.first;
            Activity activity = (Activity)pair.second;
            if (view != null && activity instanceof OnSlideDrawListener) {
               ((OnSlideDrawListener)activity).onSlideableViewDraw();
            }

            if (activity != null) {
               background = activity.getWindow().getDecorView().getBackground();
            }
         } else if (this.mCustomPreviousDrawable != null) {
            this.mSlideFrameLayout.offsetPreviousSnapshot(offset, this.mCustomPreviousDrawable);
            return;
         }

         this.mSlideFrameLayout.offsetPreviousSnapshot(view, offset, background);
      }

   }

   private void onPreviousActivityDestroyed() {
      if (Logger.debug()) {
         StringBuilder builder = TextHelper.newBuilderWithString("onPreviousActivityDestroyed(), previous activity destroy. Current activity = ");
         TextHelper.debugAppendCommon(builder.append(this.mActivity.getLocalClassName()).append(" Previous activity = "), null != this.mPreviousActivity ? this.mPreviousActivity.getLocalClassName() : "", "MainSlideBack");
      }

      // release clears mPreviousActivity, so the next call performs a new stack lookup.
      this.release();
      this.mPreviousActivity = this.getPreviousPreviewActivity();
      if (Logger.debug()) {
         TextHelper.debugAppendCommon(TextHelper.newBuilderWithString("try to find previous activity = "), null != this.mPreviousActivity ? this.mPreviousActivity.getLocalClassName() : "null", "MainSlideBack");
      }

      // With no page left behind, sliding is turned off for good.
      if (null == this.mPreviousActivity) {
         this.mNeedFindActivityFlag = false;
         this.setSlideable(false);
      }

   }

   private void release() {
      if (this.mPreviousActivity instanceof LifecycleOwner) {
         ((LifecycleOwner)this.mPreviousActivity).getLifecycle().removeObserver(this.mActivityLifecycleCallbacks);
      }

      this.mPreviousActivity = null;
   }

   @Override
   public void addProgressListener(SlideProgressListener listener) {
      // Wraps the progress listener so it receives events through the sliding-listener path.
      this.addSlidingListener(new SlidingListenerBridge(listener));
   }

   public void addSlidingListener(SlidingListener listener) {
      if (this.mSlideFrameLayout == null) {
         this.slidingListeners.add(listener);
      } else {
         this.mSlideFrameLayout.addSlidingListener(listener);
      }

   }

   @Override
   public View attach(View view) {
      if (!this.mAttachable) {
         return view;
      } else {
         // Observes start, stop and destroy of the current activity; the observer is added on
         // every call that gets past the attachable check.
         this.mActivity.getLifecycle().addObserver(this.mCurrentActivityLifecycleCallbacks);
         if (this.mSlideable) {
            Pair<View, Activity> previousActivityInfo = this.getPreviousActivityInfo();
            // No page to show behind: sliding is disabled, and the flag lets
            // setCustomPreviousDrawable turn it back on later.
            if (previousActivityInfo == null) {
               this.mSlideable = false;
               this.mIsPreviousActivityDisableFlag = true;
            }
         }

         if (!this.mSlideable && this.isNeedCheckPreviousActivity()) {
            return view;
         } else {
            DisplayMetrics displayMetrics = this.mActivity.getResources().getDisplayMetrics();
            SlideFrameLayout slideLayout = this.initSlideLayout();
            this.mSlideFrameLayout = slideLayout;
            this.mSlideFrameLayout.setSlideable(this.mSlideable);
            // Registers itself so drag progress reaches onPanelSlide and continueSettling.
            this.mSlideFrameLayout.addSlidingListener(this);
            this.mSlideFrameLayout.addView(view);
            if (this.mDetailPageTransOptimizeSettings) {
               // Example: 1080 px wide gives an offset of -324; the snapshot also follows the drag
               // and is not scaled.
               this.mBackPreviewViewInitOffset = -0.3F * (float)displayMetrics.widthPixels;
               slideLayout.setActivityTransitionScaleProportion(1.0F);
               this.setPreviousActivitySlideFollow(true);
            } else {
               // Example: 1080 px wide gives an offset of -360, with the snapshot scaled to 0.98.
               this.mBackPreviewViewInitOffset = -0.33333334F * (float)displayMetrics.widthPixels;
               this.mSlideFrameLayout.setActivityTransitionScaleProportion(0.98F);
            }

            return this.mSlideFrameLayout;
         }
      }
   }

   @Override
   public void attachable(boolean attachable) {
      this.mAttachable = attachable;
   }

   @Override
   public boolean attachable() {
      return this.mAttachable;
   }

   @Override
   public void continueSettling(View view, boolean settling) {
      // The drag reached its end while the layout was still settling; the finish is deferred to
      // here. The existing post is removed first so only one stays queued.
      if (this.mNeedFinishActivityFlag && !settling) {
         this.mNeedFinishActivityFlag = false;
         this.mSlideFrameLayout.removeCallbacks(this.mFinishTask);
         this.mSlideFrameLayout.post(this.mFinishTask);
      }

   }

   public SlideFrameLayout createSlideLayout(Context context) {
      return new SlideFrameLayout(context, this.mDetailPageTransOptimizeSettings);
   }

   @Override
   public void finish() {
      if (this.mSlideFrameLayout != null) {
         this.mSlideFrameLayout.onFinished();
      }

   }

   /**
    * Looks up the previous activity first, even when a page wins, so its destroy observer gets
    * registered. Order of choice: the visible top page of the MultiPageSlider paired with the
    * current activity; then the previous activity's custom snapshot view or its content view;
    * otherwise null.
    */
   public Pair<View, Activity> getPreviousActivityInfo() {
      Activity previousActivity = this.getPreviousPreviewActivity();
      if (null != this.mMultiPageSlider) {
         View topPage = this.mMultiPageSlider.peek();
         if (topPage != null && topPage.getVisibility() == View.VISIBLE) {
            return Pair.create(topPage, this.mActivity);
         }
      }

      if (null != previousActivity) {
         if (previousActivity instanceof CustomSnapshotActivity) {
            return Pair.create(((CustomSnapshotActivity)previousActivity).getSnapshotView(), previousActivity);
         } else {
            View contentView = previousActivity.findViewById(android.R.id.content);
            return Pair.create(contentView, previousActivity);
         }
      } else {
         return null;
      }
   }

   @Override
   public SlideFrameLayout getSlideLayout() {
      // Creates the layout lazily, so every caller shares one instance.
      if (this.mSlideFrameLayout == null) {
         this.mSlideFrameLayout = this.createSlideLayout(this.mActivity);
      }

      return this.mSlideFrameLayout;
   }

   public boolean isNeedCheckPreviousActivity() {
      return this.needCheckPreviousActivity;
   }

   @Override
   public boolean isSlideable() {
      return this.mSlideable;
   }

   /**
    * slideOffset is read as drag progress, where 1 means fully slid. Example: at 0.5 with an
    * initial offset of -360, the snapshot sits at -180. At 1 or more, the finish or pop is posted.
    */
   @Override
   public void onPanelSlide(View view, float slideOffset) {
      boolean needFinish = true;
      if (slideOffset < 1.0F) {
         needFinish = false;
      }

      this.mNeedFinishActivityFlag = needFinish;
      Pair<View, Activity> previousActivityInfo = this.getPreviousActivityInfo();
      if (slideOffset <= 0.0F) {
         // When the layout is not selected, the snapshot info is dropped and a null pair is drawn
         // instead.
         if (!this.mSlideFrameLayout.isSelect()) {
            previousActivityInfo = null;
         }

         this.offsetPreviousSnapshot(previousActivityInfo, 0.0F);
      } else if (slideOffset < 1.0F) {
         this.offsetPreviousSnapshot(previousActivityInfo, (1.0F - slideOffset) * this.mBackPreviewViewInitOffset);
      } else {
         this.offsetPreviousSnapshot(previousActivityInfo, 0.0F);
         boolean isMultiPage;
         if (null != this.mMultiPageSlider && null != previousActivityInfo && this.mMultiPageSlider.isMultiPage(previousActivityInfo.first)) {
            isMultiPage = true;
         } else {
            isMultiPage = false;
         }

         // For a page inside this activity, any queued finish or reset is removed so that only the
         // fresh pop runs.
         if (isMultiPage) {
            this.mNeedFinishActivityFlag = false;
            this.mSlideFrameLayout.removeCallbacks(this.mFinishTask);
            this.mSlideFrameLayout.removeCallbacks(this.mFinishAndReset);
         } else {
            int childCount = this.mSlideFrameLayout.getChildCount();
            if (childCount >= 2) {
               if (this.mActivity instanceof ISlideBackContainer) {
                  ((ISlideBackContainer)this.mActivity).preRemove(this.mSlideFrameLayout);
               }

               // Keeps only the first child, after giving an ISlideBackContainer activity the
               // chance to act first.
               this.mSlideFrameLayout.removeViews(1, childCount - 1);
            }
         }

         Runnable task = this.mFinishTask;
         if (isMultiPage) {
            task = this.mFinishAndReset;
         }

         // Posted, not run directly, so the pop or finish happens after the current slide callback
         // returns.
         this.mSlideFrameLayout.post(task);
      }

   }

   @Override
   public void onSlideStateChanged(int state) {
      // For state value 1, focus is cleared, except in SSMvpSlideBackActivity.
      if (!(this.mActivity instanceof SSMvpSlideBackActivity) && state == 1) {
         this.mSlideFrameLayout.clearFocus();
      }

   }

   public void removeSlidingListener(SlidingListener listener) {
      if (this.mSlideFrameLayout != null) {
         this.mSlideFrameLayout.removeSlidingListener(listener);
      }

   }

   public void resetSlideState() {
      if (this.mSlideFrameLayout != null) {
         this.mSlideFrameLayout.reset();
      }

   }

   @Override
   public void setBanTaskRootSlide(boolean banTaskRootSlide) {
      this.mBanTaskRootSlide = banTaskRootSlide;
   }

   public void setCustomPreviousDrawable(Drawable drawable) {
      this.mCustomPreviousDrawable = drawable;
      // A drawable can stand in for a missing previous activity, so sliding that attach disabled
      // is turned back on. setSlideable may still refuse it for a task root.
      if (drawable != null && this.mIsPreviousActivityDisableFlag) {
         this.setSlideable(true);
      }

   }

   @Override
   public void setMultiPageSlider(MultiPageSlider multiPageSlider) {
      this.mMultiPageSlider = multiPageSlider;
   }

   public void setNeedCheckPreviousActivity(boolean needCheck) {
      this.needCheckPreviousActivity = needCheck;
   }

   @Override
   public void setOnSlideFinishListener(OnSlideFinishListener listener) {
      this.mOnSlideFinishListener = listener;
   }

   public void setPreviousActivitySlideFollow(boolean follow) {
      this.mPreviousActivitySlideFollow = follow;
   }

   /**
    * A true request becomes false when task-root sliding is banned and the activity is the task
    * root; a false request always stays false. The result also reaches the layout if it exists.
    */
   @Override
   public void setSlideable(boolean slideable) {
      boolean result = slideable;
      if (slideable) {
         result = slideable;
         if (this.mBanTaskRootSlide) {
            result = slideable;
            if (this.mActivity != null) {
               result = slideable;
               if (this.mActivity.isTaskRoot()) {
                  result = false;
               }
            }
         }
      }

      this.mSlideable = result;
      if (this.mSlideFrameLayout != null) {
         this.mSlideFrameLayout.setSlideable(result);
      }

   }

   public void slideInFromRightBySlideFrameLayout(SlideFrameLayout.SlideInFinishCallback callback) {
      /**新activity的压场动画*/
      this.mActivity.overridePendingTransition(R.anim.none, R.anim.none);
      if (this.mSlideFrameLayout != null) {
         // Reuses the slide-in resource only for its interpolator and duration; the layout
         // performs the motion itself. An AccelerateDecelerate interpolator is the fallback.
         Animation slideInAnimation = getNormalSlideInAnimation(this.mActivity);
         Interpolator animationInterpolator = slideInAnimation.getInterpolator();
         Interpolator interpolator = animationInterpolator;
         if (animationInterpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
         }

         long duration = slideInAnimation.getDuration();
         this.mSlideFrameLayout.moveToRightAndSlideIn(callback, (int) duration, interpolator);
      }

   }
}
