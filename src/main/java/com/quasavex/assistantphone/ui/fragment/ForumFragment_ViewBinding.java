package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the forum fragment's web view container by id (the @BindView field of ForumFragment).
 */
public class ForumFragment_ViewBinding implements Unbinder {
    private ForumFragment target;

    @UiThread
    public ForumFragment_ViewBinding(ForumFragment target, View source) {
        this.target = target;

        target.forum_fragment_container = Utils.findRequiredViewAsType(source, R.id.forum_fragment_container, "field 'forum_fragment_container'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forum_fragment_container = null;
    }
}
