package com.quasavex.assistantphone.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a replaceable list of fragments to a ViewPager. After a swap, item ids and positions are
 * worked out so that pages stay matched to their fragments.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public MainFragmentAdapter(@NonNull FragmentManager fm) {
        // With this behavior, only the page currently shown reaches RESUMED; the other pages are
        // held at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Shows these fragments, in this order. */
    public void setFragments(List<Fragment> list) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // pager until setFragments is called again.
        fragments = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** The fragment at this position, or null when there is none. */
    public Fragment findFragmentByIndex(int index) {
        // Example: with three fragments, index 3 or -1 returns null instead of throwing.
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds the fragment tag from this id. Tying it to the fragment
        // instance rather than the position makes a new instance get a new tag, instead of the
        // pager reusing the old fragment at that slot.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged, the ViewPager removes a fragment that is no longer in the
        // list (POSITION_NONE) and moves the others to their new index.
        int position = fragments.indexOf(object);
        if (position == -1) {
            return POSITION_NONE;
        } else {
            return position;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
