/*
 * An abstract MVP activity base that adds app-wide behavior on top of AbsMvpActivity: immersive
 * status bar setup, Android O translucent orientation handling, enter and exit transitions chosen
 * from intent extras, and flattening of the action-bar view hierarchy. Lifecycle callbacks keep
 * the active and destroyed flags current and pass each event to the registered LifeCycleMonitor
 * instances; onDestroy then clears both the monitors and the strong-reference list. Each optional
 * hook from BaseAppInterceptor.INSTANCE (transitions, intent rewriting, a shared lifecycle
 * observer, permission notification) is null-checked before use. A lazily created ISceneDelegate
 * gets the first chance at touch, key-down and activity-result events.
 */
package com.bytedance.android.gaia.activity.mvp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.activity.AppHooks;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.scene.ISceneAbility;
import com.bytedance.android.gaia.scene.ISceneDelegate;
import com.bytedance.android.gaia.scene.ISceneIntercept;
import com.bytedance.android.gaia.util.AndroidOTranslucentFixUtils;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.gaia.util.InputMethodManagerUtil;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.android.gaia.util.WeakContainer;
import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class SSMvpActivity<P extends MvpPresenter> extends AbsMvpActivity<P> implements LifeCycleInvoker, IComponent, IStrongRefContainer, ISceneAbility {
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";
    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    /**
     * Extra key that onSaveInstanceState stores in the bundle and that onCreate and
     * onRestoreInstanceState copy back into the intent, so the value survives process recreation.
     */
    private static final String KEY = "abs_Activity_Key";
    private static final String TAG = "SSMvpActivity";

    /**
     * Filled lazily from the interceptor's factory; while no factory is registered it stays null
     * and the factory is asked again on every call.
     */
    private LifecycleObserver commonLifeCycleObserver;

    public boolean mIsOverrideAnimation;
    public int mActivityAnimType;
    public boolean mStatusActive;
    public boolean mStatusDestroyed;

    /**
     * Receives onResume, onPause, onStop and onDestroy after the matching super call; iteration
     * skips null entries, and the container is emptied in onDestroy.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors;
    private ISceneDelegate mSceneDelegate;

    private ImmersedStatusBarHelper mImmersedStatusBarHelper;
    /**
     * Created on the first put and emptied in onDestroy, so anything stored here stays reachable
     * until the activity is destroyed or the object is removed.
     */
    private List<Object> mStrongRefContainer;

    /**
     * Only read in onContentChanged, so it must be set before the content view is set for the
     * flattening to be skipped.
     */
    private boolean mDisableOptimizeViewHierarchy;

    public SSMvpActivity() {
        // Starts at 0 when no ActivityTrans is installed. onCreate reads the intent extra only
        // while the value still equals the normal type, so a subclass that assigns another type
        // before onCreate keeps it.
        mActivityAnimType = BaseAppInterceptor.INSTANCE.getActivityTrans() == null ? 0 : BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType();
        mIsOverrideAnimation = false;
        mStatusActive = false;
        mStatusDestroyed = false;
        mMonitors = new WeakContainer<>();
    }

    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    /**
     * 是否在 setRequestedOrientation 时应用 Android O 半透明修复
     */
    public boolean fixSetRequestedOrientation() {
        return true;
    }

    /**
     * 当凹槽设备发生变化时通知更新
     */
    public void notifyConcaveDeviceChange(int statusBarHeight, boolean isConcave) {

    }

    public boolean enableInitHook() {
        return true;
    }

    /**
     * Returns the cached observer, or asks the interceptor's factory once one is registered; the
     * result is added to the lifecycle in onCreate.
     */
    private LifecycleObserver getCommonLifeCycleObserver() {
        if (commonLifeCycleObserver == null) {
            if (BaseAppInterceptor.INSTANCE.getCommonActivityLifeCycleObserver() != null) {
                commonLifeCycleObserver = BaseAppInterceptor.INSTANCE.getCommonActivityLifeCycleObserver().invoke();
            }
        }
        return commonLifeCycleObserver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar helper must exist before super.onCreate, because onCreateContentView uses
        // it without a null check once content is set.
        PadActionHelper.setOrientation(this);

        mImmersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());
        mImmersedStatusBarHelper.setup();

        // AndroidO translucent fix
        AndroidOTranslucentFixUtils.fixOnCreate(this);

        super.onCreate(savedInstanceState);
        if (getCommonLifeCycleObserver() != null) {
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }
        // Copies KEY back from saved state into whatever getIntent returns, which may be the
        // intercepted intent rather than the original one.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            getIntent().putExtra(KEY, savedInstanceState.getString(KEY));
        }

        if (BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            // Example: with normal type N and an ACTIVITY_TRANS_TYPE extra of T, the type becomes
            // T; if OVERRIDE_ACTIVITY_TRANS is true, no enter animation runs here and finish also
            // skips the exit animation.
            mIsOverrideAnimation = getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);

            if (mActivityAnimType == BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()) {
                mActivityAnimType = getIntent().getIntExtra(
                        ACTIVITY_TRANS_TYPE,
                        BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()
                );
            }

            if (!mIsOverrideAnimation) {
                BaseAppInterceptor.INSTANCE.getActivityTrans().startActivityAnim(this,
                        mActivityAnimType);
            }
        }
    }

    @Override
    public View onCreateContentView(View contentView) {
        // The helper may return a different view from the one passed in; that returned view is the
        // one handed to onContentView and returned as the content.
        contentView = mImmersedStatusBarHelper.onSetContentView(contentView);
        mImmersedStatusBarHelper.onContentView(contentView);
        return contentView;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.onContentChanged();
        }

        // Flattening works only if action_bar_root exists with a FrameLayout parent, and
        // android.R.id.content is a FrameLayout with exactly one child. That child is moved into
        // the parent and the content id goes with it, removing one level of nesting; if any check
        // fails the hierarchy is left unchanged.
        if (mDisableOptimizeViewHierarchy) {
            return;
        }
        // reset actionbar layout to avoid nesting affecting performance
        final int actionBarId = getResources().getIdentifier("action_bar_root", "id", this.getPackageName());
        final View actionBarRoot = findViewById(actionBarId);
        if (actionBarRoot == null) {
            return;
        }

        final ViewParent actionBarRootParent = actionBarRoot.getParent();
        if (!FrameLayout.class.isInstance(actionBarRootParent)) {
            return;
        }

        final View contentView = findViewById(android.R.id.content);
        if (!FrameLayout.class.isInstance(contentView)) {
            return;
        }

        final FrameLayout contentFrameLayout = (FrameLayout) contentView;
        if (contentFrameLayout.getChildCount() != 1) {
            return;
        }

        final View theOnlyChildView = contentFrameLayout.getChildAt(0);

        // The child must be detached first, since a view that still has a parent cannot be added
        // to another one.
        contentFrameLayout.removeAllViews();
        final FrameLayout actionBarRootFrameLayout = (FrameLayout) actionBarRootParent;
        actionBarRootFrameLayout.addView(theOnlyChildView);

        // The id is moved so that later lookups of android.R.id.content return the new container
        // that now holds the content.
        contentView.setId(View.NO_ID);
        actionBarRootFrameLayout.setId(android.R.id.content);

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fix applies and the utility reports that it handled the call, the orientation
        // request is dropped and never reaches super.
        if (fixSetRequestedOrientation()) {
            if (AndroidOTranslucentFixUtils.fixSetRequestedOrientation(this)) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Setting the class loader lets app-defined Parcelables in the bundle be read; a failure
        // here is ignored so that saving still goes on.
        try {
            outState.setClassLoader(SSMvpActivity.class.getClassLoader());
        } catch (Exception e) {
            // don't throw exception here
        }
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // KEY is saved from the current intent, and the workaround flag is written on every
            // save.
            outState.putString(KEY, getIntent().getStringExtra(KEY));
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // If restoring throws, for example on a bundle that cannot be unmarshalled, the error
            // is swallowed and KEY is still copied below.
            savedInstanceState.setClassLoader(SSMvpActivity.class.getClassLoader());
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            // don't throw exception here
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY)) {
            getIntent().putExtra(KEY, savedInstanceState.getString(KEY));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On foldables the new configuration is pushed into the resources before super dispatches
        // it, so fragments that react to the change read updated resources.
        if (DeviceUtils.isFoldableScreen()) {
            updateConfigurationBeforeDispatchToFragment(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        // Pad rotation is updated only while active, that is between onResume and onPause.
        if (isActive() && PadActionHelper.isPad(this)) {
            PadActionHelper.updateRotation(this);
        }
    }

    private void updateConfigurationBeforeDispatchToFragment(Configuration configuration) {
        try {
            Resources resources = getResources();
            Resources resourcesFromBase = getBaseContext().getResources();
            if (resources != null) {
                // The display metrics come from the base context's resources, and any failure is
                // only logged.
                resources.updateConfiguration(configuration, resourcesFromBase.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        mStatusActive = true;
        // The listener is set again on every resume, replacing the previous one. It records the
        // stable top inset and whether a display cutout exists in ConcaveScreenUtils, notifies the
        // subclass hook, and then falls back to the view's default inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    DisplayCutout displayCutout = v.getRootWindowInsets().getDisplayCutout();
                    boolean isConcaveDevice = displayCutout != null;
                    int topOffset = insets.getStableInsetTop();
                    ConcaveScreenUtils.setConcaveDevice(topOffset, isConcaveDevice);
                    notifyConcaveDeviceChange(topOffset, isConcaveDevice);
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (null != monitor) {
                    monitor.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (null != monitor) {
                    monitor.onPause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here as well as in onPause, so isActive stays false after stop even if onPause
        // was skipped.
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (null != monitor) {
                    monitor.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed flag is set after super returns; monitors are told once and then cleared,
        // and any strong references are released.
        InputMethodManagerUtil.tryFixMemoryLeakOnDestroy(this);
        mStatusDestroyed = true;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (null != monitor) {
                    monitor.onDestroy();
                }
            }
            mMonitors.clear();
        }
        if (null != mStrongRefContainer) {
            mStrongRefContainer.clear();
        }
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed may be unavailable on older platform levels; in that case this
        // falls back to the flag that onDestroy sets.
        try {
            return super.isDestroyed();
        } catch (Throwable e) {
            return mStatusDestroyed;
        }

    }

    @Override
    public boolean isViewValid() {
        // Returns true until onDestroy has run, whether or not the activity is resumed.
        return !mStatusDestroyed;
    }

    @Override
    public Intent getIntent() {
        // Every call goes through the interceptor when one is registered, so extras written via
        // getIntent here land on the intent that the interceptor returns.
        Intent originIntent = super.getIntent();
        if (BaseAppInterceptor.INSTANCE.getInterceptIntent() != null) {
            return BaseAppInterceptor.INSTANCE.getInterceptIntent().invoke(this, originIntent);
        } else {
            return originIntent;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation reuses the type chosen in onCreate and is skipped when overridden or
        // when no ActivityTrans is installed.
        if (!mIsOverrideAnimation) {
            if (BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
                BaseAppInterceptor.INSTANCE.getActivityTrans().finishActivityAnim(this, mActivityAnimType);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the global hook consumes the result, neither super nor the scene delegate sees it.
        if (null != AppHooks.getActivityResultHook() && AppHooks.getActivityResultHook().onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (mSceneDelegate != null) {
            mSceneDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.add(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The interceptor is notified after super has dispatched the result to fragments.
        if (BaseAppInterceptor.INSTANCE.getActivityPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE.getActivityPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }


    /**
     * @param clazz ISceneDelegate 的子类
     */
    @Override
    public <T> ISceneDelegate getSceneDelegate(Class<T> clazz) {
        // Only the first successful creation counts: later calls ignore clazz and return the same
        // delegate. If clazz is not an ISceneDelegate or cannot be instantiated, null is returned
        // and the next call tries again.
        if (mSceneDelegate == null) {
            try {
                Object obj = clazz.newInstance();
                if (obj instanceof ISceneDelegate) {
                    mSceneDelegate = (ISceneDelegate) obj;
                    mSceneDelegate.init(this);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return mSceneDelegate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scene delegate can consume a touch before the normal view dispatch.
        if (mSceneDelegate != null && mSceneDelegate.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every MENU key event, both down and up, is consumed, so the options menu key never
        // reaches the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mSceneDelegate != null && mSceneDelegate.onKeyDown(keyCode)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns null before onCreate has created the helper.
     */
    public View getFakeStatusBar() {
        if (mImmersedStatusBarHelper != null) {
            return mImmersedStatusBarHelper.getFakeStatusBar();
        }
        return null;
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }

    @Override
    public <T> T putToStrongRefContainer(T strongRef) {
        // Null is not stored and is returned as is; the same object can be added more than once,
        // and each remove takes out a single occurrence.
        if (strongRef == null) {
            return null;
        }

        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }

        mStrongRefContainer.add(strongRef);
        return strongRef;
    }

    @Override
    public <T> void removeFromStrongRefContainer(T strongRef) {
        if (strongRef == null) {
            return;
        }
        if (mStrongRefContainer == null) {
            return;
        }

        mStrongRefContainer.remove(strongRef);
    }

    /**
     * Must be called before the content view is set, because onContentChanged reads the flag only
     * at that point.
     */
    public void requestDisableOptimizeViewHierarchy() {
        mDisableOptimizeViewHierarchy = true;
    }
}
