// Stand-in for the pay SDK's banner carousel: pages in a ViewPager, one image page per URL, advanced one at a time.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GaltaNorNewAdBannerCarouselView extends FrameLayout {
    /** Told of a click on a page (the callers' listeners take it as a marker). */
    public interface OnItemClickListener {
    }

    /** Told of a page shown (the callers' listeners take it as a marker). */
    public interface OnPageListener {
    }

    /** The pages. */
    public final ViewPager b_3;
    /** Index of the page shown. */
    public int i;
    public boolean autoPlay;
    public int itemCount;
    public final Handler autoPlayHandler = new Handler(Looper.getMainLooper());
    public OnItemClickListener itemClickListener;
    public OnPageListener itemShowListener;
    private final List<String> urls = new ArrayList<>();
    private final List<Integer> playTimes = new ArrayList<>();

    public GaltaNorNewAdBannerCarouselView(Context context) {
        this(context, null);
    }

    public GaltaNorNewAdBannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b_3 = new ViewPager(context);
        addView(b_3);
        b_3.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setContentDescription(urls.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void stopAutoPlay() {
        autoPlayHandler.removeCallbacksAndMessages(null);
    }

    /** Milliseconds the page shown stays; a time of 0 or less (-1 from the server) means 3 s. */
    public int getCurrentAutoPlayTime() {
        if (playTimes.isEmpty()) {
            return 3000;
        }
        int time = playTimes.get(Math.floorMod(i, playTimes.size()));
        return time > 0 ? time : 3000;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemShowListener(OnPageListener listener) {
        itemShowListener = listener;
    }

    public void setAutoPlayTimes(List<Integer> times) {
        playTimes.clear();
        playTimes.addAll(times);
    }

    /** One page per image URL, from the first. */
    public void setNetImage(List<String> imageUrls) {
        urls.clear();
        urls.addAll(imageUrls);
        itemCount = urls.size();
        i = 0;
        b_3.getAdapter().notifyDataSetChanged();
        b_3.setCurrentItem(0);
    }
}
