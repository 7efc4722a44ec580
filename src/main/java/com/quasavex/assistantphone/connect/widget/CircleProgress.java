/*
 * Draws a ring progress indicator: a background circle, then an arc that starts at twelve o'clock
 * and runs clockwise, with rounded ends. setProgress stores a percentage and schedules a redraw,
 * and onDraw turns that percentage into a sweep angle.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quasavex.assistantphone.R;

public class CircleProgress extends View {

  public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public RectF arcBounds = new RectF();
  public RectF capBounds = new RectF();
  public float progress = 0f;
  public int progressColor = Color.BLACK;
  public int progressBGColor = Color.GRAY;
  public int progressLineWidth = 15;

  public CircleProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, new int[] {
            R.attr.progress_line_bg_color,
            R.attr.progress_line_color,
            R.attr.progress_line_width
        });
    // The indices follow the order of the attribute array above: 0 is the background color, 1 the
    // line color and 2 the line width.
    progressColor = typedArray.getColor(1, Color.BLACK);
    progressBGColor = typedArray.getColor(0, Color.GRAY);
    progressLineWidth = typedArray.getDimensionPixelSize(2, 10);
    typedArray.recycle();
    bgPaint.setColor(progressBGColor);
    bgPaint.setStyle(Paint.Style.STROKE);
    bgPaint.setStrokeWidth(progressLineWidth);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(progressLineWidth);
    capPaint.setColor(progressColor);
    capPaint.setStyle(Paint.Style.FILL);
  }

  public float getProgress() {
    return this.progress;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Percent becomes degrees, capped at a full turn: 25 gives 90, 100 gives 360, and 150 also
    // gives 360.
    float angle = Math.min(getProgress() * 3.6f, 360);
    // The arc is inset by half the stroke so the stroke stays inside the view: a width of 200 and
    // a stroke of 20 give left 10 and right 190.
    arcBounds.left = 0f + progressLineWidth / 2f;
    arcBounds.top = 0f + progressLineWidth / 2f;
    arcBounds.right = arcBounds.left + getWidth() - progressLineWidth;
    arcBounds.bottom = arcBounds.top + getHeight() - progressLineWidth;
    //draw background circle line
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
        (getWidth() / 2f) - progressLineWidth / 2f, bgPaint);
    if (angle == 0) {
      return;
    }
    //draw progress line
    canvas.drawArc(arcBounds, -90f, angle, false, progressPaint);
    //draw line cap
    capBounds.left = arcBounds.centerX() - progressLineWidth / 2f;
    // The cap square is one stroke wide and centered on the arc's top point, where the sweep
    // starts.
    capBounds.top = arcBounds.top - progressLineWidth / 2f;
    capBounds.right = arcBounds.centerX() + progressLineWidth / 2f;
    capBounds.bottom = arcBounds.top + progressLineWidth / 2f;
    // A filled half disc to the left of that point rounds the start of the arc.
    canvas.drawArc(capBounds, -90f, -180f, false, capPaint);
    canvas.save();
    // Rotating by the sweep angle about the ring center moves that square to the arc's end for the
    // other half disc; restore then undoes the rotation.
    canvas.rotate(angle, arcBounds.centerX(), arcBounds.centerY());
    canvas.drawArc(capBounds, -90f, 180f, false, capPaint);
    canvas.restore();
  }

  /** A complete download shows the full ring. */
  public void setComplete(boolean complete) {
    // False resets to zero, which leaves only the background ring.
    setProgress(complete ? 100f : 0f);
  }

  public void setProgress(float progress) {
    this.progress = progress;
    postInvalidate();
  }
}
