/*
 * Lays out and draws a single line of text with optional drawables on its left, right, top and
 * bottom, as a custom View. Attributes from XML or the setters fill the shared fields; onMeasure
 * ellipsizes the text to the width left after padding and side drawables and records the sizes of
 * the middle row and column; onLayout turns gravity into a content origin and computes the top and
 * left offsets; onDraw then reads all of these. The three passes must run in that order, because
 * each reads fields written by the one before it. Setters can skip requestLayout, in which case a
 * change shows only after the next layout.
 */
package com.bytedance.mediachooser.baseui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

@Deprecated
public class MediaChooserDrawableButton extends View {

    /**
     * Kept so that parseAttr can call obtainStyledAttributes; it is set before parseAttr runs in
     * each constructor.
     */
    private Context mContext;
    /**
     * Each of the four drawables has its bounds set to its intrinsic size and this view as its
     * callback whenever it is assigned.
     */
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private Drawable mDrawableTop;
    private Drawable mDrawableBottom;
    private int mDrawablePadding;
    private ColorStateList mTextColor;
    /**
     * Raw text; mEllipedText holds the single-line form that is actually drawn.
     */
    private String mText;
    /**
     * Written by onMeasure from the ellipsis result and read by onDraw; it stays null until the
     * first measure.
     */
    private String mEllipedText;
    private int mTextSize;
    private int mMinWidth;
    private int mMinHeight;
    private int mGravity = Gravity.CENTER;
    private boolean isBold = false;
    /**
     * Kept in step with mText by parseAttr and setText. When true, the drawable padding gaps are
     * dropped and the view is measured as a square.
     */
    private boolean mTxtIsEmpty = true;

    private Paint mPaint;

    private Paint.FontMetricsInt mPaintFontMetricsInt;
    /**
     * Origin of the content block inside the view, derived from gravity in onLayout; every drawing
     * step in onDraw is offset from it.
     */
    private int mBaseLeft;
    private int mBaseTop;

    /**
     * Width of the left drawable plus the gap, or 0; this is the x offset of the middle column
     * where the text sits.
     */
    private int mLeftWidthWithPadding;
    /**
     * Height of the top drawable plus the gap, or 0; this is the y offset of the middle row.
     */
    private int mTopHeightWithPadding;
    /**
     * Pixel width of the ellipsized text, taken from the ellipsis result.
     */
    private int mTxtLength;
    private int mHeightOfHorizon;   //左 -> 文本 -> 右 这个套餐布局的高度
    private int mWidthOfVertical;    //上 -> 文本 -> 下 这个套餐布局的宽度
    /**
     * Content width without the view's padding, used to place the right drawable flush with the
     * right edge of the content.
     */
    private int mConentWidth;
    private int mContentHeight;
    private int mTxtHeight;
    /**
     * Width in pixels of the ellipsis character at the current text size, passed to the
     * ellipsizing call so that room for it can be reserved.
     */
    private int mTxtPaintEllipsisLength;

    /**
     * Builds the view in code without attributes, so text size, padding and minimum sizes keep
     * their zero defaults until setters change them.
     */
    public MediaChooserDrawableButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // parseAttr must run before init, because init sets up the paint from mTextSize and
        // mTextColor.
        parseAttr(attributeSet);
        init();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        parseAttr(attributeSet);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaChooserDrawableButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        mContext = context;
        parseAttr(attributeSet);
        init();
    }

    /**
     * Creates the paint and caches the font metrics and the ellipsis width that depend on the text
     * size; setTextSize repeats the last two steps.
     */
    private void init() {
        // Custom views are not drawn by default; without this call onDraw could be skipped.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        if (mTextColor != null) {
            mPaint.setColor(mTextColor.getDefaultColor());
        }
        mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('\u2026')));
    }

    private void parseAttr(AttributeSet attrs) {
        // The value passed to getIndex below is a position in this array, so the numbered branches
        // depend on this order: 0 bottom, 1 left, 2 padding, 3 right, 4 top, 5 minHeight, 6
        // minWidth, 7 text, 8 textColor, 9 txtSize.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                new int[]{
                        R.attr.db_drawableBottom,
                        R.attr.db_drawableLeft,
                        R.attr.db_drawablePadding,
                        R.attr.db_drawableRight,
                        R.attr.db_drawableTop,
                        R.attr.db_minHeight,
                        R.attr.db_minWidth,
                        R.attr.db_text,
                        R.attr.db_textColor,
                        R.attr.db_txtSize
                }, 0, 0);

        // Only attributes present in the XML are visited, so any field not named there keeps its
        // initial value.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 1) {// left
                mDrawableLeft = typedArray.getDrawable(attr);
                if (mDrawableLeft != null) {
                    mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
                    mDrawableLeft.setCallback(this);
                }
            } else if (attr == 3) {//right
                mDrawableRight = typedArray.getDrawable(attr);
                if (mDrawableRight != null) {
                    mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
                    mDrawableRight.setCallback(this);
                }
            } else if (attr == 4) {     //top
                mDrawableTop = typedArray.getDrawable(attr);
                if (mDrawableTop != null) {
                    mDrawableTop.setBounds(0, 0, mDrawableTop.getIntrinsicWidth(), mDrawableTop.getIntrinsicHeight());
                    mDrawableTop.setCallback(this);
                }
            } else if (attr == 0) {     //bottom
                mDrawableBottom = typedArray.getDrawable(attr);
                if (mDrawableBottom != null) {
                    mDrawableBottom.setBounds(0, 0, mDrawableBottom.getIntrinsicWidth(), mDrawableBottom.getIntrinsicHeight());
                    mDrawableBottom.setCallback(this);
                }
            } else if (attr == 7) {   //text
                mText = (String) typedArray.getText(attr);
                mTxtIsEmpty = mText == null || mText.length() == 0;
            } else if (attr == 2) {   //DrawablePadding
                mDrawablePadding = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == 8) {   //textColor
                mTextColor = typedArray.getColorStateList(attr);
            } else if (attr == 9) {   //textSize
                // If the dimension cannot be resolved, 24 pixels is used.
                mTextSize = typedArray.getDimensionPixelSize(attr, 24);
            } else if (attr == 6) {   //minWidth
                mMinWidth = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == 5) {   //minHeight
                mMinHeight = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        // The TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (state == null) {
            return;
        }
        if (mDrawableLeft != null && mDrawableLeft.isStateful()) {
            mDrawableLeft.setState(state);
        }
        if (mDrawableRight != null && mDrawableRight.isStateful()) {
            mDrawableRight.setState(state);
        }
        if (mDrawableTop != null && mDrawableTop.isStateful()) {
            mDrawableTop.setState(state);
        }
        if (mDrawableBottom != null && mDrawableBottom.isStateful()) {
            mDrawableBottom.setState(state);
        }
    }

    /**
     * @return 返回底下的drawable
     */
    public Drawable getDrawableBottom() {
        return mDrawableBottom;
    }

    /**
     * @return 返回左边的drawable
     */
    public Drawable getDrawableLeft() {
        return mDrawableLeft;
    }

    /**
     * @return 返回drawablePadding
     */
    public int getDrawablePadding() {
        return mDrawablePadding;
    }

    /**
     * @return 返回右边的drawable
     */
    public Drawable getDrawableRight() {
        return mDrawableRight;
    }

    /**
     * @return 返回上边的drawable
     */
    public Drawable getDrawableTop() {
        return mDrawableTop;
    }

    /**
     * @return Gravity
     */
    public int getGravity() {
        return mGravity;
    }

    /**
     * @return 最小高度
     */
    public int getMinHeight() {
        return mMinHeight;
    }

    /**
     * @return 最小宽度
     */
    public int getMinWidth() {
        return mMinWidth;
    }

    /**
     * @return 文本
     */
    public String getText() {
        return mText;
    }

    /**
     * @return 文字颜色
     */
    public ColorStateList getTextColor() {
        return mTextColor;
    }

    /**
     * @return 文字大小
     */
    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(mBaseLeft, mBaseTop);
        if (mDrawableLeft != null) {
            canvas.save();
            // Centres the left drawable vertically in the middle row. Example: top offset 40, row
            // height 48, icon height 24 gives y = 40 + (48 - 24) / 2 = 52.
            canvas.translate(
                    0,
                    mTopHeightWithPadding + (mHeightOfHorizon - mDrawableLeft.getIntrinsicHeight()) / 2);
            mDrawableLeft.draw(canvas);
            canvas.restore();
        }
        if (mDrawableRight != null) {
            canvas.save();
            canvas.translate(
                    mConentWidth - mDrawableRight.getIntrinsicWidth(),
                    mTopHeightWithPadding + (mHeightOfHorizon - mDrawableRight.getIntrinsicHeight()) / 2);
            mDrawableRight.draw(canvas);
            canvas.restore();
        }
        if (mDrawableTop != null) {
            canvas.save();
            // Centres the top drawable horizontally over the middle column and puts it at the top
            // edge of the content.
            canvas.translate(
                    mLeftWidthWithPadding + (mWidthOfVertical - mDrawableTop.getIntrinsicWidth()) / 2,
                    0);
            mDrawableTop.draw(canvas);
            canvas.restore();
        }
        if (mDrawableBottom != null) {
            canvas.save();
            canvas.translate(
                    mLeftWidthWithPadding + (mWidthOfVertical - mDrawableBottom.getIntrinsicWidth()) / 2,
                    mContentHeight - mDrawableBottom.getIntrinsicHeight());
            mDrawableBottom.draw(canvas);
            canvas.restore();
        }

        // Skipped before the first measure and whenever ellipsizing left no text.
        if (!TextUtils.isEmpty(mEllipedText)) {
            // 文本在中间区域内居中
            canvas.drawText(mEllipedText,
                    TextHelper.scaleIntOffset(
                            mWidthOfVertical, mTxtLength, 2, mLeftWidthWithPadding),
                    TextHelper.scaleIntOffset(mHeightOfHorizon, mTxtHeight, 2, mTopHeightWithPadding) - mPaintFontMetricsInt.ascent,
                    mPaint);
        }

        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int measuredWidth = right - left, measuredHeight = bottom - top;

        // Gravity constants share bits; for example CENTER & LEFT equals CENTER_HORIZONTAL, not
        // LEFT, so the default CENTER falls through to the centring branch. Centring ignores
        // padding: width 200 and content 120 give mBaseLeft 40.
        if ((mGravity & Gravity.LEFT) == Gravity.LEFT) {
            mBaseLeft = getPaddingLeft();
        } else if ((mGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            mBaseLeft = measuredWidth - mConentWidth - getPaddingRight();
        } else if ((mGravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            mBaseLeft = (measuredWidth - mConentWidth) / 2;
        } else {
            mBaseLeft = getPaddingLeft();
        }

        if ((mGravity & Gravity.TOP) == Gravity.TOP) {
            mBaseTop = getPaddingTop();
        } else if ((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            mBaseTop = measuredHeight - mContentHeight - getPaddingBottom();
        } else if ((mGravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            mBaseTop = (measuredHeight - mContentHeight) / 2;
        } else {
            mBaseTop = getPaddingTop();
        }

        // Both offsets are rebuilt from zero on each layout so that a removed drawable or changed
        // text leaves no stale value.
        mTopHeightWithPadding = 0;
        if (mDrawableTop != null) {
            mTopHeightWithPadding += mDrawableTop.getIntrinsicHeight();
            if (!mTxtIsEmpty) {
                mTopHeightWithPadding += mDrawablePadding;
            }
        }

        mLeftWidthWithPadding = 0;
        if (mDrawableLeft != null) {
            mLeftWidthWithPadding += mDrawableLeft.getIntrinsicWidth();
            if (!mTxtIsEmpty) {
                mLeftWidthWithPadding += mDrawablePadding;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no limit from the parent, the text is given all possible width so that it is not
        // ellipsized.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            widthSize = Integer.MAX_VALUE;
        }

        // Example: padding 10 on each side, a 24 px left icon and padding 8 with text present give
        // 10 + 10 + 8 + 24 = 52.
        int horizonContentLength = getPaddingLeft() + getPaddingRight();
        if (mDrawableLeft != null) {
            horizonContentLength += (mTxtIsEmpty ? 0 : mDrawablePadding) + mDrawableLeft.getIntrinsicWidth();
        }
        if (mDrawableRight != null) {
            horizonContentLength +=  (mTxtIsEmpty ? 0 : mDrawablePadding) + mDrawableRight.getIntrinsicWidth();
        }

        // The result is written into a shared static holder and read straight away, before any
        // other call can overwrite it.
        UIUtils.ellipseSingleLineStr(mText, widthSize - horizonContentLength, mPaint, mTxtPaintEllipsisLength, UIUtils.sTempEllipsisResult);
        mEllipedText = UIUtils.sTempEllipsisResult.ellipsisStr;
        mTxtLength = UIUtils.sTempEllipsisResult.length;
        //让宽度 最小为drawable的宽度
        int txtLengthWithDrawable = mTxtLength;
        // The middle column is as wide as the widest of the text, the top drawable and the bottom
        // drawable.
        if (mDrawableTop != null) {
            txtLengthWithDrawable = Math.max(txtLengthWithDrawable, mDrawableTop.getIntrinsicWidth());
        }
        if (mDrawableBottom != null) {
            txtLengthWithDrawable = Math.max(txtLengthWithDrawable, mDrawableBottom.getIntrinsicWidth());
        }
        int contentWidth = horizonContentLength + txtLengthWithDrawable;
        mWidthOfVertical = txtLengthWithDrawable;
        // Continuing the example, text 100 px wide gives contentWidth 152 and mConentWidth 132.
        mConentWidth = contentWidth - getPaddingLeft() - getPaddingRight();


        int verticalContentHeight = getPaddingTop() + getPaddingBottom();
        if (mDrawableTop != null) {
            verticalContentHeight += (mTxtIsEmpty ? 0 : mDrawablePadding) + mDrawableTop.getIntrinsicHeight();
        }
        if (mDrawableBottom != null) {
            verticalContentHeight += (mTxtIsEmpty ? 0 : mDrawablePadding) + mDrawableBottom.getIntrinsicHeight();
        }

        // With text present, ascent -30 and descent 8 give a text height of 38; a 48 px left icon
        // then raises the middle row to 48.
        int textHeight = mTxtIsEmpty ? 0 : (mPaintFontMetricsInt.descent - mPaintFontMetricsInt.ascent);
        mTxtHeight = textHeight;
        if (mDrawableLeft != null) {
            textHeight = Math.max(textHeight, mDrawableLeft.getIntrinsicHeight());
        }
        if (mDrawableRight != null) {
            textHeight = Math.max(textHeight, mDrawableRight.getIntrinsicHeight());
        }
        int contentHeight = verticalContentHeight + textHeight;
        mHeightOfHorizon = textHeight;
        mContentHeight = contentHeight - getPaddingBottom() - getPaddingTop();


        // The parent's measure spec comes first, and the minimum sizes are applied after it, so a
        // minimum can exceed an EXACTLY or AT_MOST limit.
        contentWidth = View.resolveSize(contentWidth, widthMeasureSpec);
        contentHeight = View.resolveSize(contentHeight, heightMeasureSpec);

        contentWidth = Math.max(mMinWidth, contentWidth);
        contentHeight = Math.max(mMinHeight, contentHeight);

        // Without text the view is squared to the larger side: 60 by 40 becomes 60 by 60.
        if (mTxtIsEmpty) {  //如果文本为空的话，宽度和高度应该保持一致
            contentWidth = Math.max(contentWidth, contentHeight);
            contentHeight = contentWidth;
        }

        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable background = getBackground();
        if (null == background) {
            return;
        }
        background.setBounds(0, 0, w, h);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == mDrawableLeft
                || who == mDrawableRight
                || who == mDrawableTop
                || who == mDrawableBottom
                || super.verifyDrawable(who);
    }

    /**
     * 设置底下的drawable
     *
     * @param drawableBottom drawable
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setDrawableBottom(Drawable drawableBottom, boolean needRequestLayout) {
        // Assigning the same instance again does nothing, so no layout request is made in that
        // case.
        if (mDrawableBottom == drawableBottom) {
            return;
        }
        if (mDrawableBottom != null) {
            // Detaches the old drawable so that it no longer invalidates this view.
            mDrawableBottom.setCallback(null);
        }
        mDrawableBottom = drawableBottom;
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, mDrawableBottom.getIntrinsicWidth(), mDrawableBottom.getIntrinsicHeight());
            mDrawableBottom.setCallback(this);
            // Syncs the new drawable with the view's current state at once instead of waiting for
            // the next state change.
            mDrawableBottom.setState(getDrawableState());
        }
        // When false, the new drawable is drawn only after some later layout pass updates the
        // stored sizes.
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置drawablePadding
     *
     * @param drawablePadding drawablePadding
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setDrawablePadding(int drawablePadding, boolean needRequestLayout) {
        if (drawablePadding == mDrawablePadding) {
            return;
        }
        mDrawablePadding = drawablePadding;
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置右边的drawable
     *
     * @param drawableRight drawable
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setDrawableRight(Drawable drawableRight, boolean needRequestLayout) {
        if (mDrawableRight == drawableRight) {
            return;
        }
        if (mDrawableRight != null) {
            mDrawableRight.setCallback(null);
        }
        mDrawableRight = drawableRight;
        if (mDrawableRight != null) {
            drawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
            mDrawableRight.setCallback(this);
            mDrawableRight.setState(getDrawableState());
        }
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置顶部的drawable
     *
     * @param drawableTop drawable
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setDrawableTop(Drawable drawableTop, boolean needRequestLayout) {
        if (mDrawableTop == drawableTop) {
            return;
        }
        if (mDrawableTop != null) {
            mDrawableTop.setCallback(null);
        }
        mDrawableTop = drawableTop;
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, mDrawableTop.getIntrinsicWidth(), mDrawableTop.getIntrinsicHeight());
            mDrawableTop.setCallback(this);
            mDrawableTop.setState(getDrawableState());
        }
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置gravity
     *
     * @param gravity gravity
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setGravity(int gravity, boolean needRequestLayout) {
        // The value is read only in onLayout, so it takes effect on the next layout.
        if (gravity == mGravity) {
            return;
        }
        mGravity = gravity;
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置最小高度
     *
     * @param minHeight 最小高度
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setMinHeight(int minHeight, boolean needRequestLayout) {
        if (minHeight == mMinHeight) {
            return;
        }
        mMinHeight = minHeight;
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置最小宽度
     *
     * @param minWidth 最小宽度
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setMinWidth(int minWidth, boolean needRequestLayout) {
        if (minWidth == mMinWidth) {
            return;
        }
        mMinWidth = minWidth;
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置文本
     *
     * @param text 文本
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setText(String text, boolean needRequestLayout) {
        // TextUtils.equals treats two nulls as equal, so clearing text that is already null does
        // nothing.
        if (TextUtils.equals(text, mText)) {
            return;
        }
        mText = text;
        mTxtIsEmpty = mText == null || mText.length() == 0;
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置文本加粗
     *
     * @param isBold 是否加粗
     */
    public void setTextBold(boolean isBold){
        // Changes the paint only; no invalidate or layout is requested here.
        if (mPaint != null){
            mPaint.setFakeBoldText(isBold);
        }
    }

    /**
     * 设置文本颜色
     *
     * @param colors  文本颜色
     * @param needInvalidate 是否需要立马刷新
     */
    public void setTextColor(ColorStateList colors, boolean needInvalidate) {
        // Compares by reference, so a different list with the same colors is still applied.
        if (colors == mTextColor) {
            return;
        }
        mTextColor = colors;
        if (colors != null) {
            // Only the list's default color is given to the paint; a null list leaves the previous
            // paint color in place.
            mPaint.setColor(colors.getDefaultColor());
        }
        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * 设置文本大小
     *
     * @param textSize 文本大小
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setTextSize(int textSize, boolean needRequestLayout) {
        if (mTextSize == textSize) {
            return;
        }
        mTextSize = textSize;
        // The font metrics and the ellipsis width depend on the size, and onMeasure and onDraw
        // read both, so they are refreshed together.
        mPaint.setTextSize(textSize);
        mPaintFontMetricsInt = mPaint.getFontMetricsInt();
        mTxtPaintEllipsisLength = UIUtils.floatToIntBig(mPaint.measureText(String.valueOf('\u2026')));
        if (needRequestLayout) {
            requestLayout();
        }
    }

    /**
     * 设置左边的drawable
     *
     * @param drawableLeft  drawable
     * @param needRequestLayout 是否需要申请重新布局
     */
    public void setmDrawableLeft(Drawable drawableLeft, boolean needRequestLayout) {
        // Behaves like the other drawable setters; when needRequestLayout is false,
        // mLeftWidthWithPadding keeps its old value until the next onLayout.
        if (mDrawableLeft == drawableLeft) {
            return;
        }
        if (mDrawableLeft != null) {
            mDrawableLeft.setCallback(null);
        }
        mDrawableLeft = drawableLeft;
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
            mDrawableLeft.setCallback(this);
            mDrawableLeft.setState(getDrawableState());
        }
        if (needRequestLayout) {
            requestLayout();
        }
    }
}
