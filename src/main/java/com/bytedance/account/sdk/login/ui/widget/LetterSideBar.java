/*
 * Draws a vertical column of letters near the right edge and reports which letter the user touches
 * or taps. Touch handling only records a Y position in mSlideY and calls invalidate. onDraw then
 * maps that Y to a letter slot, fires the callback and clears mSlideY, so selection is resolved
 * during drawing. A tap is told apart from a drag by comparing the down and up points against the
 * system touch slop. setLetters must be called before anything is drawn.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.List;

public class LetterSideBar extends View {

    private static final String TAG = "LetterSideBar";
    /**
     * Pending touch Y in view coordinates, resolved by the next onDraw; 0 means nothing is
     * pending, so a touch at exactly y=0 is ignored.
     */
    private float mSlideY;
    //字母个数
    private int mSize;
    /**
     * letterX is the shared horizontal centre of every glyph; itemH is the vertical step between
     * baselines, set on each draw and reused by the hit test in onDraw.
     */
    private float letterX, itemH, letterPadding;
    private float mTitleBarHeight;
    /**
     * -1 means nothing has been selected yet; onDraw then highlights index 0.
     */
    private int currentSelectIndex = -1;

    private int textColor;
    private int selectedTextColor;
    /**
     * Used as both the letter height and the column width in layout and hit-test arithmetic.
     */
    public float singleLetterH;
    private float textSize;
    private int height;
    private int width;
    private Paint mLetterPaint;
    private IOnLetterSideBarSelectCallBack callBack;
    private List<String> mLetters;

    private int mClickDownPositionX;
    private int mClickUpPositionX;
    private int mClickDownPositionY;
    private int mClickUpPositionY;
    private int mTouchSlop;
    private int mShowSelectedLetterY;

    /**
     * Set on a tap so the next onDraw reports it even when the tapped letter is already selected;
     * cleared once reported.
     */
    private boolean mIsClick = false;


    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlideY = 0;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null && context != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.barBackground,
                            R.attr.barSelectedTextColor,
                            R.attr.barTextColor,
                            R.attr.barTextSize,
                            R.attr.letterPaddingLeftAndRight,
                            R.attr.titleBarHeight});

            if (ta != null) {
                // Indices follow the order of the attribute array above: 1 selected colour, 2 text
                // colour, 3 text size, 4 padding, 5 title bar height; defaults are black, 12dp, 0
                // and 40dp.
                textColor = ta.getColor(2, getResources().getColor(android.R.color.black));
                selectedTextColor = ta.getColor(1, getResources().getColor(android.R.color.black));
                textSize = ta.getDimension(3, CommonUtils.dip2Px(context, 12));
                letterPadding = ta.getDimension(4, 0);
                mTitleBarHeight = ta.getDimension(5, CommonUtils.dip2Px(context, 40));
                ta.recycle();
            }
        }

        mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes letterX the horizontal centre of each glyph rather than its left
        // edge.
        mLetterPaint.setTextAlign(Paint.Align.CENTER);//设置绘制文字居中
        mLetterPaint.setColor(textColor);
        mLetterPaint.setTextSize(textSize);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        singleLetterH = mLetterPaint.measureText("M");  //width of letter M
    }

    //判断是否是点击事件
    private boolean isClickEvent(int downX, int downY, int upX, int upY, int touchSlop) {
        // Both axes must move less than the slop; with slop 8, a down at (100,200) and an up at
        // (104,205) count as a tap.
        return Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop;
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */

    private void onDrawSelectLetters(int mSelectPosition, Canvas canvas) {
        // The column is laid out around firstLetterY, near (height + mTitleBarHeight) / 2. With 5
        // letters, index 2 sits at firstLetterY, the upward loop places 1 and 0 at -itemH and
        // -2*itemH, and the downward loop places 2 to 4 at 0, +itemH and +2*itemH. With 4 letters,
        // indices 1 and 0 go at -itemH and -2*itemH, and 2 and 3 at 0 and +itemH.
        letterX = width - singleLetterH / 2 - getPaddingRight();
        itemH = singleLetterH + letterPadding;
        float firstLetterY;
        if (mSize % 2 != 0) {
            //字母数组奇数个，选中字母放中间
            firstLetterY = ((height + mTitleBarHeight) / 2 - 2 * letterPadding);
            if (mSize / 2 == mSelectPosition) {
                // The paint is shared, so its colour is set before every drawText.
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }
            canvas.drawText(mLetters.get(mSize / 2), letterX, firstLetterY, mLetterPaint);
        } else {
            firstLetterY = ((height + mTitleBarHeight) / 2 - letterPadding);
        }

        //从中间往上画
        for (int i = mSize / 2 - 1; i >= 0; i--) {
            if (i == mSelectPosition) {
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }
            float currentBaseLine = firstLetterY - (mSize / 2 - i) * itemH;
            canvas.drawText(mLetters.get(i), letterX, currentBaseLine, mLetterPaint);
        }

        for (int i = mSize / 2; i < mSize; i++) {
            if (i == mSelectPosition) {
                mLetterPaint.setColor(selectedTextColor);
            } else {
                mLetterPaint.setColor(textColor);
            }
            float currentBaseLine = firstLetterY + ((i - mSize / 2) * itemH);
            canvas.drawText(mLetters.get(i), letterX, currentBaseLine, mLetterPaint);
        }
    }

    private void resetData() {
        mClickUpPositionX = 0;
        mClickUpPositionY = 0;
        mClickDownPositionY = 0;
        mClickDownPositionX = 0;
        mIsClick = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLetters == null) {
            return;
        }
        if (mSlideY != 0) {
            // startY is the top of mSize slots centred on (height + mTitleBarHeight) / 2. For
            // example, height 1000, title bar 100, itemH 30 and 10 letters give startY = 400 -
            // letterPadding, and slot i spans [startY + 30i, startY + 30i + 30). Before the first
            // draw, itemH is 0, so no slot matches. A Y outside all slots leaves the selection
            // unchanged.
            float startY = ((height - itemH * mSize) + mTitleBarHeight) / 2 - letterPadding;
            int length = mSize;
            for (int i = 0; i < length; i++) {
                float startLetterY = itemH * i + startY;
                float endLetterY = itemH * (i + 1) + startY;
                if (mSlideY >= startLetterY && mSlideY < endLetterY) {
                    // The callback fires when the selection changes or on a tap. Dragging over
                    // the current letter again reports nothing.
                    if (currentSelectIndex != i || mIsClick) {
                        currentSelectIndex = i;
                        if (callBack != null) {
                            callBack.onSelectLetter(i, startLetterY, mLetters.get(i), mIsClick);
                        }
                        if (mIsClick) {
                            mIsClick =false;
                        }
                    }
                }
            }

            // Clearing makes each touch resolve once, so redraws from other causes, such as
            // setCurrentSelectIndex, never re-fire the callback.
            mSlideY = 0;
        }
        if (currentSelectIndex == -1) {
            onDrawSelectLetters(0, canvas);
        } else {
            onDrawSelectLetters(currentSelectIndex, canvas);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the layout in onDrawSelectLetters and the column bounds check in
        // onTouchEvent.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down left of the letter column returns false, so this view receives no further
                // events from that gesture.
                if (event.getX() < width - getPaddingRight() - singleLetterH) {
                    mSlideY = 0;
                    return false;
                }
                // Selection begins on the down itself; a drag reports each newly entered letter
                // with isClick false.
                mSlideY = event.getY();
                invalidate();

                mClickDownPositionX = (int) event.getX();
                mClickDownPositionY = (int) event.getY();

                break;

            case MotionEvent.ACTION_UP:
                mClickUpPositionY = (int) event.getY();
                mClickUpPositionX = (int) event.getX();

                boolean isClickEvent = isClickEvent(mClickDownPositionX, mClickDownPositionY, mClickUpPositionX, mClickUpPositionY, mTouchSlop);

                if (isClickEvent) {
                    // The up Y is resubmitted with mIsClick set, so a tap reports isClick true
                    // even on the already selected letter.
                    mSlideY = mClickUpPositionY;
                    mIsClick = true;
                    invalidate();
                } else {
                    // After a drag, the letter reached last stays selected; only the stored
                    // positions are cleared.
                    resetData();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mSlideY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drops any unresolved Y so a cancelled gesture selects nothing new.
                mSlideY = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Moves the highlight from outside without calling the callback. An empty letter or "常用"
     * selects index 0 on the first pass. Otherwise the first matching index is selected. When
     * there is no match, the letter is already selected, or the list is empty, nothing changes and
     * no redraw is requested.
     */
    public void setCurrentSelectIndex(String letter) {
        if (mLetters == null) {
            return;
        }
        int length = mLetters.size();
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(letter) || letter.equals("常用")) {
                currentSelectIndex = 0;
                invalidate();
                break;
            } else if (mLetters.get(i).equals(letter) && currentSelectIndex != i) {
                currentSelectIndex = i;
                invalidate();
                break;
            }

        }
    }

    /**
     * Takes effect on the next draw, because colours are applied per letter in
     * onDrawSelectLetters; no redraw is requested here.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setOnStrSelectCallBack(IOnLetterSideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLetters(List<String> letters) {
        // The list is kept by reference and its size cached in mSize; changes made to the list
        // later are not counted until setLetters is called again.
        this.mLetters = letters;
        mSize = mLetters.size();
        invalidate();
    }

    public interface IOnLetterSideBarSelectCallBack {
        /**
         * position indexes the letters list, y is the top of that letter's hit slot, and isClick
         * is true only for a tap.
         */
        void onSelectLetter(int position, float y, String selectStr, boolean isClick);
    }
}
