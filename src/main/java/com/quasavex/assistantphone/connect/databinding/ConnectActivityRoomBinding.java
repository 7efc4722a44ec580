/*
 * Binds the room screen's views from a view tree that the caller has already inflated. bind casts
 * the given root to ConstraintLayout, finds eleven children by id and hands them to the
 * constructor. The constructor keeps ten of them, plus the root, in final fields, and getRoot
 * returns that root.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

public final class ConnectActivityRoomBinding implements ViewBinding {

    @NonNull
    public final MicCommonActionbar commonActionbar;

    /**
     * Filled from remote_video_container in bind.
     */
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final View gradientTop;

    @NonNull
    public final View gradientRight;

    @NonNull
    public final AppCompatTextView switchLocalMic;

    @NonNull
    public final AppCompatTextView switchLocalAudio;

    /**
     * The view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View gradientLeft;

    @NonNull
    public final View gradientBottom;

    /**
     * Filled from tv_remote_guide in bind.
     */
    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView castAspectRatio;

    /**
     * Arguments are positional, and many share a type. The first AppCompatTextView is castAspectRatio.
     * The four Views map in order to gradientTop through gradientRight. The last three
     * AppCompatTextViews map to switchLocalMic, switchLocalAudio and timeText. The LinearLayoutCompat is
     * taken but not stored.
     */
    public ConnectActivityRoomBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull MicCommonActionbar micCommonActionbar, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootLayout = constraintLayout;
        this.castAspectRatio = appCompatTextView;
        this.commonActionbar = micCommonActionbar;
        // The four gradients are assigned top, left, bottom, right, which matches the order of the
        // gradient ids in bind but differs from the order the fields are declared.
        this.gradientTop = view;
        this.gradientLeft = view2;
        this.gradientBottom = view3;
        this.gradientRight = view4;
        this.contentContainer = frameLayout;
        this.switchLocalMic = appCompatTextView2;
        this.switchLocalAudio = appCompatTextView3;
        this.timeText = appCompatTextView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    /** Finds the room screen's views under its root, by their ids in connect_activity_room. */
    @NonNull
    public static ConnectActivityRoomBinding bind(@NonNull View rootView) {
        // Nothing is inflated here, so rootView must already contain every one of these ids. A
        // root that is not a ConstraintLayout fails the cast with ClassCastException. Views are
        // matched to constructor slots by type and position, so changing the order of these
        // lookups rebinds the fields.
        return new ConnectActivityRoomBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.cast_aspect_ratio),
                rootView.findViewById(R.id.common_actionbar), rootView.findViewById(R.id.gradient_top),
                rootView.findViewById(R.id.gradient_left), rootView.findViewById(R.id.gradient_bottom),
                rootView.findViewById(R.id.gradient_right), rootView.findViewById(R.id.remote_video_container),
                rootView.findViewById(R.id.room_controls), rootView.findViewById(R.id.switch_local_mic),
                rootView.findViewById(R.id.switch_local_audio), rootView.findViewById(R.id.tv_remote_guide));
    }
}
