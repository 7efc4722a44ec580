package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pager of full-screen photos read from image files; a page tap or long press goes to the listener.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public PhotoViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A zoomed child can hand the pager a pointer index it no longer has.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Taps on a page; every method is optional. */
    public interface PhotoPagerListener {
        default void onPhotoClick(int position) {
        }

        default void onPhotoLongClick(int position) {
        }
    }

    /** One page per image path, decoded from the file when the page is made. */
    public static class PhotoPagerAdapter extends PagerAdapter {
        private final List<String> paths;
        private final Context context;
        private final PhotoPagerListener listener;

        public PhotoPagerAdapter(List<String> paths, Context context, PhotoPagerListener listener) {
            this.paths = paths;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bitmap = decodeSampled(paths.get(position));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            });
            imageView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onPhotoLongClick(position);
                }
                return true;
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        private Bitmap decodeSampled(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int reqWidth = context.getResources().getDisplayMetrics().widthPixels;
            int reqHeight = context.getResources().getDisplayMetrics().heightPixels;
            int inSampleSize = 1;
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
