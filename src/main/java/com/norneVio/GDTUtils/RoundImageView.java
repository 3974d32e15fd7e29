/*
 * Clips the ImageView's drawing to a rectangle with rounded corners sized from the view.
 */
package com.norneVio.GDTUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView drawn with round corners.
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is an eighth of the shorter side, so 80 by 120 gives 10. The path is rebuilt
        // on each draw so it follows size changes, and the clip must come before super.onDraw to
        // take effect.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
