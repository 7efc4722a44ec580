/*
 * Binds a TipConfirm to a two-button dialog. setTipConfirm sets bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings copies four strings into the views and, on a full pass,
 * attaches two click listeners. Each listener carries its own source id into onItemClick (1 for
 * the negative button, 2 for the positive). onItemClick forwards the clicked view to the
 * TipConfirm bound at that moment.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.bean.TipConfirm;

import mrc.main.listeners.IndexedClickListener;

public class DialogTipConfirmBindingImpl extends DialogTipConfirmBinding implements IndexedClickListener.IndexedClickCallback {

    public long dirtyFlags = -1;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions take slots after the bound ones. The guideline goes to
        // slot 5 and the divider to slot 6, for 7 slots in total.
        sViewsWithIds.put(R.id.guide_vert, 5);

        sViewsWithIds.put(R.id.iv_line, 6);

    }
    @NonNull
    public final ConstraintLayout rootLayout;
    
    /**
     * Source id 1; this listener is attached to the negative button.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Source id 2; this listener is attached to the positive button.
     */
    @Nullable
    public final View.OnClickListener mCallback2;

    public DialogTipConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are 0 for the root, 1 for the title, 2 for the negative button, 3 for the
        // positive button and 4 for the content. Slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogTipConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[3]
            , (Guideline) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[1]
            );
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Both listeners must exist before this call, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so the first pass writes all four texts and attaches both listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted. Any other id returns false and stores nothing.
        if (2 == variableId) {
            setTipConfirm((TipConfirm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTipConfirm(@Nullable TipConfirm TipConfirm) {
        this.tipConfirm = TipConfirm;
        synchronized(this) {
            // ORing keeps a pending 0x2, so an earlier request to rewrite everything is not
            // dropped.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A setTipConfirm during the
        // pass sets new bits and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String tipConfirmTitle = null;
        String tipConfirmPositive = null;
        String tipConfirmNegative = null;
        String tipConfirmContent = null;

        // read variables
        TipConfirm tipConfirm = this.tipConfirm;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no model every string stays null, and all four views are emptied.
            if (tipConfirm != null) {
                tipConfirmTitle = tipConfirm.getTitle();
                tipConfirmPositive = tipConfirm.getPositive();
                tipConfirmNegative = tipConfirm.getNegative();
                tipConfirmContent = tipConfirm.getContent();
            }
        }

        // write listeners
        if ((dirtyFlags & 0x2L) != 0) {
            /* 1 == onItemClick() */
            this.negativeButton.setOnClickListener(this.mCallback1);
            /* 2 == onItemClick() */
            this.positiveButton.setOnClickListener(this.mCallback2);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            /* write views */
            TextViewBindingAdapter.setText(this.negativeButton, tipConfirmNegative);
            TextViewBindingAdapter.setText(this.positiveButton, tipConfirmPositive);
            TextViewBindingAdapter.setText(this.contentText, tipConfirmContent);
            TextViewBindingAdapter.setText(this.titleText, tipConfirmTitle);
        }
    }
    // callback impls
    @Override public final void onItemClick(int sourceId, View v) {
		// Both cases pass the clicked view to the same TipConfirm.onClick, so the model can only
		// tell the buttons apart by the view. Unknown ids fall through to default and are ignored.
		switch (sourceId) {
        
			case 1: {
				// Read at click time. A click while no model is bound is dropped.
				TipConfirm tipConfirm = this.tipConfirm;
				boolean tipConfirmNotNull = tipConfirm != null;
				if (tipConfirmNotNull) {
					tipConfirm.onClick( v);
				}
				break;
			}
        
			case 2: {
				TipConfirm tipConfirm = this.tipConfirm;
				boolean tipConfirmNotNull = tipConfirm != null;
				if (tipConfirmNotNull) {
					tipConfirm.onClick( v);
				}
				break;
			}
            default:
                break;
		}
	}
}
