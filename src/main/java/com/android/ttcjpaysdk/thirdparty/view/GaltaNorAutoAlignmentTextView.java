/*
 * A text view that draws its own text so that wrapped lines fill the full view width. onDraw takes
 * the line breaks from the superclass layout. Every line except the last, and except lines ending
 * in a newline, is drawn one character at a time, with the spare width shared equally between
 * characters. Other lines are drawn as they are. baseY and viewWidth are reset on every draw, and
 * super.onDraw is not called, so this drawing replaces the normal text rendering.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GaltaNorAutoAlignmentTextView extends AppCompatTextView {

  public GaltaNorAutoAlignmentTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public int baseY;
  public int viewWidth;

  public final boolean hasLeadingIndent(String line) {
    // True for lines over three characters that begin with two spaces; the caller then drops those
    // two spaces.
    return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
  }

  @Override
  public void onDraw(Canvas canvas) {
    baseY = 0;
    TextPaint paint = getPaint();
    paint.setColor(getCurrentTextColor());
    paint.drawableState = getDrawableState();
    viewWidth = getMeasuredWidth();
    String text = getText().toString();
    // The first baseline is approximated as the text size minus 2 px; top padding is not taken
    // into account.
    baseY = (int) (baseY + getTextSize() - 2);

    Layout layout = getLayout();
    if (layout == null) {
      return;
    }

    Paint.FontMetrics fm1 = paint.getFontMetrics();
    float fontHeight = (int) Math.ceil(fm1.descent - fm1.ascent);
    // Line advance is the multiplier times the ceiling of the font height, plus the extra spacing.
    // For example, 1.0 × 40 + 8 gives 48 px per line.
    int fontSpacing = (int) (layout.getSpacingMultiplier() * fontHeight + layout.getSpacingAdd());

    for (int i = 0; i < layout.getLineCount(); i++) {
      int lineStart = layout.getLineStart(i);
      int lineEnd = layout.getLineEnd(i);
      float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
      String line = text.substring(lineStart, lineEnd);
      float x = 0F;
      // The last line keeps natural spacing, so a short final line is not stretched.
      if (i < layout.getLineCount() - 1) {
        // A line ending in '\n' ends a paragraph and is drawn unjustified, like the last line.
        if (line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n') {
          if (hasLeadingIndent(line)) {
            canvas.drawText("  ", x, baseY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
          }

          int start = 0;
          int toSpace = line.length() - 1;

          // A leading pair of ideographic spaces is drawn as one block, and the per-character loop
          // starts after it.
          if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            start = 2;
            String segment = line.substring(0, 2);
            float tw = StaticLayout.getDesiredWidth(segment, getPaint());
            canvas.drawText(segment, x, baseY, getPaint());
            x += tw;
          }
          // The gap added after each character is the leftover width divided by the number of
          // gaps. For example, with viewWidth 300, a measured line width of 270 and 11 remaining
          // characters, (300 - 270) / 10 gives 3 px per gap.
          float space = (viewWidth - width) / toSpace;

          for (int j = start; j < line.length(); j++) {
            String segment = String.valueOf(line.charAt(j));
            float tw = StaticLayout.getDesiredWidth(segment, getPaint());
            canvas.drawText(segment, x, baseY, getPaint());
            x += tw + space;
          }
        } else {
          canvas.drawText(line, 0, baseY, paint);
        }
      } else {
        canvas.drawText(line, 0, baseY, paint);
      }
      baseY += fontSpacing;
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }
}
