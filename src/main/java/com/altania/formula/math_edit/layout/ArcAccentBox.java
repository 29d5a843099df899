/*
 * Draws an arc above one row child. measure takes the child's width and descent and adds ten gaps
 * of ascent. layout places the child at the box's left edge, and draw strokes half an ellipse
 * across the box width inside those ten gaps.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class ArcAccentBox extends FormulaData {

    public ArcAccentBox() {
        children = new ArrayList<FormulaData>();

        RowBox row = new RowBox();
        row.parent = this;

        children.add(row);
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);

        if (children != null && children.size() == 1) {
            // The caller's y is passed through unchanged, so the child and the accent share one
            // baseline and only the extra ascent holds the arc.
            children.get(0).layout(metrics.x, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) (metrics.em));

        //画弧线
        RectF rectF = new RectF((float) (metrics.x), (float) metrics.y, (float) (metrics.x + metrics.width), (float) (metrics.y + 10 * metrics.gap));
        // Android angles run clockwise from the right, so starting at 180 and sweeping 180 traces
        // the upper half from left to right.
        canvas.drawArc(rectF, 180, 180, false, paint);
    }

    @Override
    public void measure() {
        super.measure();

        if (children != null && children.size() == 1) {
            FormulaData fd = children.get(0);
            metrics.descent = fd.metrics.descent;
            // The ten gaps added here are also the height of the arc's rectangle in draw, so the
            // two must change together.
            metrics.ascent = fd.metrics.ascent + 10 * metrics.gap;
            metrics.width = fd.metrics.width;
            metrics.height = metrics.ascent + metrics.descent;
        }
    }
}
