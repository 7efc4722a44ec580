/*
 * Serves a fixed list of ready-made views as pager pages, where each page's key object is the view
 * itself and its title comes from a parallel list at the same index.
 */
package com.quasavex.assistant.forum.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CustomPagerAdapter<T extends View> extends PagerAdapter {

    public List<T> views;
    public final List<String> titles;

    public CustomPagerAdapter(List<T> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned view is the page key, which is why isViewFromObject compares by identity.
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is removed by its position in the list, not by the key object passed in.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View object, @NonNull Object object2) {
        return object == object2;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return (views != null && !views.isEmpty()) ? views.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must not be null; positions beyond the title list fall back to the base class,
        // which returns null.
        if (position >= 0 && position < titles.size()) {
            return this.titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
