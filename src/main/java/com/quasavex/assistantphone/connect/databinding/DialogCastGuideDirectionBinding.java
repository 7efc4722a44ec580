/*
 * Holds final references to four views of a cast-guide dialog, set once by the constructor.
 * getRoot returns the root ConstraintLayout.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCastGuideDirectionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout guideContainer;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Only the first ConstraintLayout, the LinearLayout and the two TextViews are stored. The
     * second ConstraintLayout and the four ImageViews are taken but not kept. The first TextView
     * becomes titleText and the second messageText.
     */
    public DialogCastGuideDirectionBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = constraintLayout;
        this.guideContainer = linearLayout;
        this.titleText = textView;
        this.messageText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
