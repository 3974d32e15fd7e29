/*
 * Fits the text of a TextView to its padded box by trading font size against line count. On every
 * text or size change, refitText measures the text with a separate paint, beginning at the largest
 * allowed size. It first grants extra lines while the available height allows them, and only then
 * steps the size down one pixel at a time toward 15 px. It then sets the resulting pixel size, and
 * the line limit when more than one line is used.
 */
package com.norneVio.GDTUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoAdjustSizeTextView extends TextView {
    private static float DEFAULT_MIN_TEXT_SIZE = 15;
    private static float DEFAULT_MAX_TEXT_SIZE = 50;

    /**
     * Measuring paint, kept apart from the view's own paint so that trial sizes do not affect
     * drawing.
     */
    private TextPaint testPaint;
    private float minTextSize;
    private float maxTextSize;

    public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    public AutoAdjustSizeTextView(Context context) {
        super(context);
        initialise();
    }

    private void initialise()
    {
        testPaint = new TextPaint();
        testPaint.set(getPaint());
        maxTextSize = getTextSize();
        // When the text starts at or below 15 px the search would have nowhere to go, so it begins
        // at 50 px.
        if ( maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    private void refitText(String text, int textWidth, int textHeight) {
        // Before layout the view reports a size of 0, so there is nothing to fit yet.
        if (textWidth <= 0 || textHeight <= 0) {
            return;
        }

        int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = textHeight - getPaddingBottom() - getPaddingTop();
        float lineSpacingMultiplier = 1.0f;
        float lineSpacingAdd = 0.0f;

        int lines = 1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            lineSpacingMultiplier = getLineSpacingMultiplier();
            lineSpacingAdd = getLineSpacingExtra();
        }
        float bestSize = maxTextSize;
        testPaint.setTextSize(maxTextSize);
        int bestwidth = availableWidth;
        int bestLines = 1;

        // Try more lines first; shrink the text only when no extra line fits
        while (bestSize > minTextSize) {
            int width = (int) testPaint.measureText(text);
            float height = testPaint.getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingAdd;
            int heightratio = round(height);
            // Stops once a single line of text is narrower than the budget, which is the padded
            // width multiplied by the lines allowed so far.
            if (width < bestwidth) {
                break;
            } else {
                // This is how many lines fit in the padded height at the current size. For
                // example, 90 px with 30 px lines gives 3, so the width budget triples and the
                // same size is measured again.
                lines = availableHeight / heightratio;
                if (lines > bestLines) {
                    bestwidth = availableWidth * lines;
                    bestLines = lines;
                } else {
                    bestSize--;
                    if (bestSize <= minTextSize) {
                        bestSize = minTextSize;
                        break;
                    }
                    testPaint.setTextSize(bestSize);
                }
            }
        }
        if (lines >= 2) {
            setSingleLine(false);
            setMaxLines(lines);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, bestSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh + ")");
        if (w != oldw || h != oldh) {
            refitText(getText().toString(), w, h);
        }
    }

    /**
     * Rounds half up using 24-bit fixed point: adding 0x800000 adds 0.5, and the shift drops the
     * fraction. For example, 2.5 gives 3 and 2.49 gives 2.
     */
    public static int round(float floatNumber) {
        long intBits;
        intBits = 0x800000 + (long)(16777216 * floatNumber) >> 24;
        return (int)intBits;
    }
}
