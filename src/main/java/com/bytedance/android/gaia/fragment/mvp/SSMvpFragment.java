/*
 * Base MVP fragment that records whether it is active, has a live view, or is destroyed, and
 * forwards its pause, resume, stop and destroy callbacks to registered LifeCycleMonitor objects.
 * onCreate resets all three flags, onViewCreated marks the view valid, onResume marks it active,
 * onPause and onStop mark it inactive, onDestroyView drops the view flag, and onDestroy marks it
 * destroyed. In onDestroy the monitors are notified and then dropped, and the strong-reference
 * list is emptied. Permission results and a shared lifecycle observer both come from
 * BaseAppInterceptor.INSTANCE.
 */
package com.bytedance.android.gaia.fragment.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.WeakContainer;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class SSMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P>
        implements IComponent, LifeCycleInvoker, IStrongRefContainer {

    private static final String TAG = "SSMvpFragment";
    /**
     * Monitors registered through registerLifeCycleMonitor are kept in a WeakContainer.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors = new WeakContainer<>();
    public boolean mStatusActive;
    public boolean mStatusDestroyed;
    public boolean mStatusViewValid;
    /**
     * Created on the first non-null put and emptied in onDestroy, so anything stored here stays
     * reachable until the fragment is destroyed.
     */
    private List<Object> mStrongRefContainer;
    private LifecycleObserver commonLifeCycleObserver = null;

    /**
     * Caches the observer once the interceptor supplies a non-null one. While no provider is set,
     * this returns null and asks again on the next call, so the two calls in onCreate invoke the
     * provider at most once after it succeeds.
     */
    private LifecycleObserver getCommonLifeCycleObserver() {
        // Lazily obtained from BaseAppInterceptor.
        if (commonLifeCycleObserver == null) {
            if (BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver() != null) {
                commonLifeCycleObserver = (LifecycleObserver) BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver().invoke();
            }
        }
        return commonLifeCycleObserver;
    }

    public boolean isActive() {
        return mStatusActive;
    }

    public boolean isDestroyed() {
        return mStatusDestroyed;
    }

    public boolean isViewValid() {
        return mStatusViewValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is attached after super.onCreate, so it is registered with this fragment's
        // Lifecycle from creation onward.
        if (getCommonLifeCycleObserver() != null) {
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }
        mStatusActive = false;
        mStatusViewValid = false;
        mStatusDestroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatusViewValid = false;
        mStatusDestroyed = true;
        if (!mMonitors.isEmpty()) {
            // Monitors are told about destruction before the container is cleared, so each one
            // receives onDestroy exactly once.
            for (LifeCycleMonitor iLifeCycleMonitor : mMonitors) {
                if (iLifeCycleMonitor != null) {
                    iLifeCycleMonitor.onDestroy();
                }
            }
            mMonitors.clear();
        }
        if (mStrongRefContainer != null) {
            mStrongRefContainer.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor iLifeCycleMonitor : mMonitors) {
                if (iLifeCycleMonitor != null) {
                    iLifeCycleMonitor.onPause();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes only to the interceptor's notification function, with this fragment as
        // the first argument. When none is set, the result is dropped.
        if (BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusActive = true;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor iLifeCycleMonitor : mMonitors) {
                if (iLifeCycleMonitor != null) {
                    iLifeCycleMonitor.onResume();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a boolean marker entry before the superclass writes its state. A null bundle is
        // passed through unchanged.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor iLifeCycleMonitor : mMonitors) {
                if (iLifeCycleMonitor != null) {
                    iLifeCycleMonitor.onStop();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
    }

    @Override
    public <T> T putToStrongRefContainer(T obj) {
        if (obj == null) {
            return obj;
        }

        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(obj);
        return obj;
    }

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor lifeCycleMonitor) {
        mMonitors.add(lifeCycleMonitor);
    }

    @Override
    public <T> void removeFromStrongRefContainer(T obj) {
        // List.remove(Object) drops only the first equal entry. An object stored twice therefore
        // needs two removals.
        if (obj != null && mStrongRefContainer != null) {
            mStrongRefContainer.remove(obj);
        }
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor lifeCycleMonitor) {
        mMonitors.remove(lifeCycleMonitor);
    }
}
