/*
 * View binding for layout_pedant_home. It inflates the layout, finds six child views by id and
 * keeps them in final fields beside the root, so callers do not repeat findViewById. Both inflate
 * overloads end in bind. bind either returns a binding with every field filled or throws when a
 * required view is absent, so a binding never holds a null. The root must be a ConstraintLayout,
 * and it is exposed both through getRoot and as homeWidgetLayout.
 */
package com.bytedance.quasavex.pendant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

public final class LayoutPedantHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. The same object is also published as
     * homeWidgetLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flPedantExpandUiContainer;

    @NonNull
    public final FrameLayout flPedantFoldUiContainer;

    /**
     * This view is not looked up by id. bind assigns the root view itself here, so this field and
     * getRoot() refer to the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout homeWidgetLayout;

    @NonNull
    public final LottieAnimationView lottiePedantFold;

    @NonNull
    public final LottieAnimationView lottiePendantExpand;

    @NonNull
    public final SimpleDraweeView svPendantExpand;

    @NonNull
    public final SimpleDraweeView svPendantFold;

    /**
     * Private, so instances only come from bind, after every argument has been found.
     */
    private LayoutPedantHomeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout flPedantExpandUiContainer,
        @NonNull FrameLayout flPedantFoldUiContainer,
        @NonNull ConstraintLayout homeWidgetLayout,
        @NonNull LottieAnimationView lottiePedantFold,
        @NonNull LottieAnimationView lottiePendantExpand,
        @NonNull SimpleDraweeView svPendantExpand,
        @NonNull SimpleDraweeView svPendantFold) {
        this.rootView = rootView;
        this.flPedantExpandUiContainer = flPedantExpandUiContainer;
        this.flPedantFoldUiContainer = flPedantFoldUiContainer;
        this.homeWidgetLayout = homeWidgetLayout;
        this.lottiePedantFold = lottiePedantFold;
        this.lottiePendantExpand = lottiePendantExpand;
        this.svPendantExpand = svPendantExpand;
        this.svPendantFold = svPendantFold;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPedantHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the inflater has no parent from which
        // to build layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPedantHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. The root is added by hand when requested, so bind
        // always receives the inflated root, not the parent. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_pedant_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPedantHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching. If any lookup returns null, the nested
        // ifs fall out of this block and id still names that first missing view. For example, if
        // lottie_pedant_fold is absent, the exception below names that resource.
        missingId: {
            id = R.id.fl_pedant_expand_ui_container;
            FrameLayout flPedantExpandUiContainer = (FrameLayout) rootView.findViewById(id);
            if (flPedantExpandUiContainer != null) {
                id = R.id.fl_pedant_fold_ui_container;
                FrameLayout flPedantFoldUiContainer = (FrameLayout) rootView.findViewById(id);
                if (flPedantFoldUiContainer != null) {
                    // This cast throws ClassCastException if the root of the layout is not a
                    // ConstraintLayout.
                    ConstraintLayout homeWidgetLayout = (ConstraintLayout) rootView;
                    id = R.id.lottie_pedant_fold;
                    LottieAnimationView lottiePedantFold = (LottieAnimationView) rootView.findViewById(id);
                    if (lottiePedantFold != null) {
                        id = R.id.lottie_pendant_expand;
                        LottieAnimationView lottiePendantExpand = (LottieAnimationView) rootView.findViewById(id);
                        if (lottiePendantExpand != null) {
                            id = R.id.sv_pendant_expand;
                            SimpleDraweeView svPendantExpand = (SimpleDraweeView) rootView.findViewById(id);
                            if (svPendantExpand != null) {
                                id = R.id.sv_pendant_fold;
                                SimpleDraweeView svPendantFold = (SimpleDraweeView) rootView.findViewById(id);
                                if (svPendantFold != null) {
                                    return new LayoutPedantHomeBinding((ConstraintLayout) rootView, flPedantExpandUiContainer,
                                            flPedantFoldUiContainer, homeWidgetLayout, lottiePedantFold, lottiePendantExpand,
                                            svPendantExpand, svPendantFold);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
