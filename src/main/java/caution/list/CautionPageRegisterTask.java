/*
 * A Runnable, so registering the fragment's page change callback on the pager can be posted and
 * run later.
 */
package caution.list;

import androidx.viewpager2.widget.ViewPager2;

import com.quasavex.mrc.business.ui.fragment.CautionFragment;

public final class CautionPageRegisterTask implements Runnable {
    public final ViewPager2 pager;
    public final CautionFragment fragment;

    public CautionPageRegisterTask(ViewPager2 viewPager2, CautionFragment cautionFragment) {
        this.pager = viewPager2;
        this.fragment = cautionFragment;
    }

    @Override
    public final void run() {
        // The callback is fetched from the fragment when run, not at construction.
        pager.registerOnPageChangeCallback(fragment.getMPageChangeCallback());
    }
}
