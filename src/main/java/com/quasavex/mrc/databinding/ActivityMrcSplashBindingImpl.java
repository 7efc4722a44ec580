/*
 * Wires the splash image and the skip text to SplashVM.onClick and keeps the bound view model.
 * Both click listeners are attached in executeBindings only when the invalidate-all bit 0x2 is
 * set, and the constructor's invalidateAll sets it for the first pass. A new view model sets only
 * bit 0x1, which executeBindings ignores, because each click reads the current view model when it
 * happens. Every click reaches onItemClick along with its listener's index.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.ui.viewmodel.SplashVM;
import com.quasavex.mrc.business.widgets.SplashVideoProgress;

import mrc.main.listeners.IndexedClickListener;

public class ActivityMrcSplashBindingImpl extends ActivityMrcSplashBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Slots 3 and 4 come from ids; slots 0 to 2 hold the root ConstraintLayout, the skip text and
     * the splash image.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surface_view, 3);
        sViewsWithIds.put(R.id.svp_progress, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public ActivityMrcSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers the root, the skip text, the splash image and the two id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityMrcSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (SurfaceView) bindings[3]
            , (SplashVideoProgress) bindings[4]
            , (AppCompatTextView) bindings[1]
            );
        this.splashImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skipText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 2);
        // mCallback1 (index 2) is set on the splash image and mCallback2 (index 1) on the skip
        // text; both indices lead to viewModel.onClick, which receives the clicked view.
        mCallback2 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed; 0x2 is the only bit that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((SplashVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 triggers a rebind that changes nothing visible, since executeBindings tests
            // only 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.splashImage.setOnClickListener(mCallback1);
            this.skipText.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg_0) {

            // A click that arrives before any view model is set is dropped.
            switch(id) {
                case 1: {
                    SplashVM viewModel = this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onClick(callbackArg_0);
                    }
                    break;
                }
                case 2: {
                    SplashVM viewModel = this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onClick(callbackArg_0);
                    }
                    break;
                }
                default: {
                }
            }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
