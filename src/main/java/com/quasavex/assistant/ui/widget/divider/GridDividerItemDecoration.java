/*
 * Spaces out, and optionally paints, the gaps between cells of a grid or staggered-grid
 * RecyclerView. getItemOffsets splits each column gap across neighbouring cells and leaves no
 * bottom gap on the last row. onDraw paints a strip below and to the right of each attached child
 * with dividerPaint. Both depend on getSpanCount and isLastRow, which recognise only
 * GridLayoutManager and StaggeredGridLayoutManager.
 */
package com.quasavex.assistant.ui.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线宽高
     */
    public int dividerWidth;
    /**
     * Vertical gap between rows; the one-argument constructor makes it equal to dividerWidth.
     */
    public int dividerHeight;

    public Paint dividerPaint;

    /**
     * Equal horizontal and vertical gaps with a transparent paint, so the gaps show whatever lies
     * behind the list.
     */
    public GridDividerItemDecoration(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerWidth;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT);
        dividerPaint.setStyle(Paint.Style.FILL);
    }


    /** Columns dividerWidth apart and rows dividerHeight apart, the gaps drawn in dividerColor. */
    public GridDividerItemDecoration(int dividerWidth, int dividerHeight, int dividerColor) {
        this(dividerWidth);
        this.dividerHeight = dividerHeight;
        dividerPaint.setColor(dividerColor);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获取view 的布局位置。
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        //获取每行 多少列
        int spanCount = getSpanCount(parent);
        boolean lastRaw = isLastRow(parent, itemPosition, spanCount, parent.getAdapter().getItemCount());
        // 计算每个item 左右所占的距离
        int left = dividerWidth * (spanCount - 1) / spanCount;
        // Each cell gives up w*(n-1)/n pixels in total, split by column so every gap adds up to w.
        // E.g. w 30 and n 3 give left 20 and step 10, so the columns get insets (0,20), (10,10)
        // and (20,0), and each gap is 20+10 = 30.
        int right = (itemPosition % spanCount) * (dividerWidth - left);
        int bottom = lastRaw ? 0 : dividerHeight;

        // The value named right is the left inset, and left - right is the right inset. There is
        // no top inset, so rows are separated only by bottom offsets.
        outRect.set(right, 0, left - right, bottom);
    }

    /**
     * Returns -1 for any other layout manager.
     */
    public final int getSpanCount(RecyclerView parent) {
        //列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //总行数
            int lastRowCount = childCount % spanCount == 0 ? (childCount / spanCount) : childCount / spanCount + 1;
            //当前行
            int curRowCount = pos / spanCount + 1;
            // E.g. 7 items in 3 columns make 3 rows, so position 6 (row 3) is the last row and
            // positions 3 to 5 are not.
            return lastRowCount == curRowCount ? true : false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //垂直布局的时候，位于最后不满或满的一行即为最后一行
                if ((pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount))) {
                    // The last row holds the remainder items, or a full span when the count
                    // divides evenly; with 7 items and 3 spans, that is position 6 onward.
                    return true;
                }
            } else {
                //水平布局的时候
                if ((pos + 1) % spanCount == 0) {
                    // In a horizontal layout the spans are rows, so every position where pos + 1
                    // is a multiple of spanCount sits in the last row.
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 绘制分割线的位置
        int childCount = parent.getChildCount();
        // Only attached children are painted, each with one bottom strip and one right strip.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Here the row test uses the child's layout position and the adapter's item count.
            boolean bottomRaw = isLastRow(parent, layoutParams.getViewLayoutPosition(), getSpanCount(parent), parent.getAdapter().getItemCount());
            //给底部添加分割线
            int left = view.getLeft();
            // The bottom strip covers the child's width just below its bottom margin and has zero
            // height on the last row.
            int right = view.getRight();
            int top = view.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            if (bottomRaw) { //如果是最后一行，则不需要绘制底部
                bottom = top;
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            //给右边添加分割线
            top = view.getTop() ;
            // The right strip runs from the child's top down through the row gap, meeting the next
            // bottom strip at the corner; on the last row it stops at the child's bottom.
            bottom = view.getBottom() + dividerHeight;
            left = view.getRight() + layoutParams.rightMargin;
            right = left + dividerWidth;
            if (bottomRaw) {
                bottom = view.getBottom();
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

    }
}
