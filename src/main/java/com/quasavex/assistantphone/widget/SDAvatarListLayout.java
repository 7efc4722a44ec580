/*
 * Shows a row of overlapping circular avatars inside a horizontal scroll view whose only child is
 * a RelativeLayout container. The three-argument constructor, which the other two reach, reads the
 * avatar count, size and overlap fraction from XML attributes and then builds the empty container
 * in init. addChildView fills that container with imageMaxCount left-aligned CircleImageViews
 * whose left margins step down so they overlap, and records them for hideAllImageView.
 * setAvatarUrls and setAvatarResources only store the given list, or hide the whole widget when it
 * is null or empty.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SDAvatarListLayout extends HorizontalScrollView {

    /**
     * Filled by addChildView in creation order; hideAllImageView walks it to hide every avatar.
     */
    private List<CircleImageView> imageViewList = new ArrayList<>();
    private RelativeLayout mAvatarContainer;
    /**
     * Default of 20 dp converted to pixels with the application context; the image_size attribute
     * replaces it.
     */
    private int imageSize = Math.round(UIUtils.dp2px(MyApplication
            .getContext(), 20));
    private int imageMaxCount = 3;
    private float imageOffset = 0.5f;
    private List<String> mUrls = new ArrayList<>();
    private List<Integer> mRes = new ArrayList<>();
    private Context context = null;

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout);
        imageMaxCount = t.getInt(R.styleable.SDAvatarListLayout_card_count, imageMaxCount);
        imageSize = (int) t.getDimension(R.styleable.SDAvatarListLayout_image_size, imageSize);
        imageOffset = t.getFloat(R.styleable.SDAvatarListLayout_image_offset, imageOffset);
        // Capped at 1 so the margin in addChildView never goes negative; a value of 1 stacks every
        // avatar at the same spot.
        imageOffset = imageOffset > 1 ? 1 : imageOffset;

        init();

        t.recycle();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        mAvatarContainer = new RelativeLayout(context);
        mAvatarContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT));
        addView(mAvatarContainer);
    }

    private void addChildView() {
        //获取重叠偏移量
        int margin = imageSize - (int) (imageSize * imageOffset);
        for (int i = 0; i < imageMaxCount; i++) {
            CircleImageView imageView = new CircleImageView(context);
            imageView.setId(imageView.hashCode() + i);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(Math.round(UIUtils.dp2px(MyApplication.getContext(), 1)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // With 3 avatars and margin 20 the left margins are 40, 20 and 0; the last view added
            // sits leftmost and, being drawn last, lies on top.
            params.setMargins((imageMaxCount - i - 1) * margin, 0, 0, 0);
            mAvatarContainer.addView(imageView, params);
            imageViewList.add(imageView);
        }
    }


    public void setAvatarUrls(List<String> urls) {
        // A null or empty list hides the whole widget and keeps the previous list; a non-empty
        // list does not make it visible again.
        if (urls == null || urls.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        mUrls = urls;
    }

    public void setAvatarResources(List<Integer> drawableList) {
        if (drawableList == null || drawableList.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        mRes = drawableList;
    }

    private void hideAllImageView() {
        for (CircleImageView circleImageView : imageViewList) {
            circleImageView.setVisibility(GONE);
        }
    }

}
