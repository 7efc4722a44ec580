package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

/**
 * Binds the room screen views under a ConstraintLayout root. All fields are final and assigned
 * once.
 */
public final class ConnectActivityRoomBinding implements ViewBinding {

    @NonNull
    public final MicCommonActionbar actionbar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final View firstView;

    @NonNull
    public final View fourthView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView roomStatusText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments are positional, and many share a type. The first AppCompatTextView is titleText.
     * The four Views map in order to firstView through fourthView. The last three
     * AppCompatTextViews map to nameText, roomStatusText and timeText. The LinearLayoutCompat is
     * taken but not stored.
     */
    public ConnectActivityRoomBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull MicCommonActionbar micCommonActionbar, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootLayout = constraintLayout;
        this.titleText = appCompatTextView;
        this.actionbar = micCommonActionbar;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
        this.contentContainer = frameLayout;
        this.nameText = appCompatTextView2;
        this.roomStatusText = appCompatTextView3;
        this.timeText = appCompatTextView4;
    }

    /**
     * Returns the ConstraintLayout passed first, the root of this layout.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
