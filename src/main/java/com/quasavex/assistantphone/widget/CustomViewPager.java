package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quasavex.assistantphone.base.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** A poster gallery: one page per poster URL, and a dot per page in the dot container, the shown page's dot lit. */
public class CustomViewPager extends ViewPager {
    private LinearLayout dotContainer;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setDotContainer(LinearLayout container) {
        dotContainer = container;
    }

    public void setPosterUrls(List<String> urls) {
        final List<String> posters = urls == null ? new ArrayList<String>() : urls;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return posters.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(container.getContext(), image, posters.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dotContainer.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < posters.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundColor(Color.WHITE);
            dotContainer.addView(dot, params);
        }
        selectDot(getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            dotContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
