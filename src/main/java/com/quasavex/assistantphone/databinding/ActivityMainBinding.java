/*
 * Binding for activity_main, built by inflate. inflate binds the nested home widget layout through
 * LayoutPedantHomeBinding.bind and looks up the tab bar and the view pager. The constructor stores
 * only the root, the tab bar and the pager, so the nested binding is created but not kept.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.pendant.databinding.LayoutPedantHomeBinding;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.view.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout tabBar;

    @NonNull
    public final NoScrollViewPager vpMain;

    /**
     * The LayoutPedantHomeBinding argument is accepted but not stored in any field.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LayoutPedantHomeBinding layoutPedantHomeBinding, @NonNull LinearLayout linearLayout, @NonNull NoScrollViewPager noScrollViewPager) {
        this.rootView = constraintLayout;
        this.tabBar = linearLayout;
        this.vpMain = noScrollViewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The root is cast to ConstraintLayout. The nested binding is created inside the argument
        // list, before the outer binding exists.
        return new ActivityMainBinding((ConstraintLayout) root,
                LayoutPedantHomeBinding.bind(root.findViewById(R.id.home_widget_layout)),
                root.findViewById(R.id.tab_bar), root.findViewById(R.id.vp_main));
    }
}
