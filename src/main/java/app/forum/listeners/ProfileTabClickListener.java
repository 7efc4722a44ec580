/*
 * Reloads a profile tab from its first page when tapped, by calling loadFirstPage on the fragment
 * it was built with.
 */
package app.forum.listeners;

import android.view.View;

import com.quasavex.assistant.forum.ui.fragment.BaseProfileTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileTabClickListener implements View.OnClickListener {
    public final BaseProfileTabFragment fragment;

    public ProfileTabClickListener(BaseProfileTabFragment baseProfileTabFragment) {
        this.fragment = baseProfileTabFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseProfileTabFragment baseProfileTabFragment = this.fragment;
        Intrinsics.checkNotNullParameter(baseProfileTabFragment, "this$0");
        int pageIndex = BaseProfileTabFragment.DEFAULT_INDEX;
        baseProfileTabFragment.loadFirstPage();
    }
}
