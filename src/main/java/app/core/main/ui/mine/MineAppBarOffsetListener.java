package app.core.main.ui.mine;

import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistantphone.ui.fragment.MineFragment;

/** Fades the profile header out while the app bar scrolls from offset to offset + range. */
public class MineAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final float range;
    public final MineFragment fragment;
    public final float offset;

    public MineAppBarOffsetListener(float range, MineFragment fragment, float offset) {
        this.range = range;
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float fraction = Math.max(0f, Math.min(1f, (-verticalOffset - offset) / range));
        fragment.binding.ivUserAvatar.setAlpha(1f - fraction);
    }
}
