/*
 * Binds a Caution to a list row. setCaution stores the model, sets dirty bit 0x1 and requests a
 * rebind; executeBindings later copies the title, content, poster and whether there is a video
 * into the views. Dirty state lives in dirtyFlags, guarded by this object's monitor, and bit 0x2
 * means everything is rewritten, including the poster click listener. A tap on the poster goes
 * through an IndexedClickListener to onItemClick, which forwards to whichever Caution is bound at
 * tap time.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quasavex.mrc.business.bean.Caution;

import app.video.editor.AppEnv;
import mrc.main.listeners.IndexedClickListener;

public class AdapterCautionBindingImpl extends AdapterCautionBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Starts at -1, but the constructor's call to invalidateAll sets it to 0x2 before any binding
     * pass runs.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Reads this.caution at tap time, so a recycled row calls the model it currently shows; with
     * no model bound the tap is ignored.
     */
    @Override public final void onItemClick(int sourceId, View v) {
        Caution caution = this.caution;
        boolean cautionNotNull = caution != null;
        if (cautionNotNull) {
            caution.onPosterClick(v);
        }
    }

    @Nullable
    public final View.OnClickListener posterClickListener;

    public AdapterCautionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds 5 views: slot 0 is the root, 1 the poster, 2 the play icon, 3 the title and 4 the
        // content. These slots match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private AdapterCautionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ShapeableImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.playIcon.setTag(null);
        this.posterImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        posterClickListener = new IndexedClickListener(this, 1);
        // This must come after the listener is created, because the first binding pass attaches
        // posterClickListener to the poster.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 on its own still passes the 0x3 mask in
                // executeBindings, so every view and the listener are rewritten.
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
        // 3 is the binding id of the caution variable. Any other id is refused and reported as
        // false, and no model is stored.
        if (3 == variableId) {
            setCaution((Caution) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaution(@Nullable Caution Caution) {
        this.caution = Caution;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so a full rebind is not lost if
            // setCaution runs before the pass.
            dirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A setCaution that arrives
        // during the pass sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String cautionTitle = null;
        Object cautionPoster = null;
        String cautionContent = null;
        Object cautionVideo = null;
        boolean cautionJavaLangObjectNull = false;
        int videoVisibility = 0;

        // read variables
        Caution caution = this.caution;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null caution all four values stay null. The texts are emptied, the poster is
            // cleared and the play icon is hidden.
            if (caution != null) {
                cautionTitle = caution.getTitle();
                cautionPoster = caution.getPoster();
                cautionContent = caution.getContent();
                cautionVideo = caution.getVideo();
            }
            cautionJavaLangObjectNull = (cautionVideo) != (null);
            if((dirtyFlags & 0x3) != 0) {
                if(cautionJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // For example, a caution with a video shows the play icon as VISIBLE. One without a
            // video gets GONE, which hides the icon and frees its space.
            videoVisibility = cautionJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            /* write views */
            this.playIcon.setVisibility(videoVisibility);
            // With a null poster the image view is cleared. This matters for
            // recycled rows.
            if (cautionPoster != null) {
                // load the poster with Glide; failures are only logged
                try {
                    // Loads through the context held by AppEnv, not through the poster view's own
                    // context.
                    DrawableRequestBuilder builder = Glide.with(AppEnv.INSTANCE.getContext()).load(cautionPoster);
                    builder.skipMemoryCache(false);
                    builder.into(posterImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Glide.clear cancels any request still pending for this view, so a late poster
                // from an earlier row cannot land after the image is emptied.
                Glide.clear(posterImage);
                posterImage.setImageDrawable(null);
            }
            TextViewBindingAdapter.setText(this.contentText, cautionContent);
            TextViewBindingAdapter.setText(this.titleText, cautionTitle);
        }

        // write listeners
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind (0x2). A plain model change (0x1) leaves the listener
            // that is already attached.
            this.posterImage.setOnClickListener(this.posterClickListener);
        }
    }
}
