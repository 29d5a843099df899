/*
 * Draws a line under one row child. measure copies the child's size and adds four gaps of descent,
 * and layout places the child at the box's left edge on the caller's y. draw strokes a line one em
 * thick across the box width.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class UnderlineBox extends FormulaData {

    public UnderlineBox() {
        children = new ArrayList<FormulaData>();

        RowBox row = new RowBox();
        row.parent = this;

        children.add(row);
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);

        if (children != null && children.size() == 1) {
            children.get(0).layout(metrics.x, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth((float) (metrics.em));

        //下底线
        canvas.drawLine((float) (metrics.x), (float) (metrics.y + metrics.height - metrics.em), (float) (metrics.x + metrics.width), (float) (metrics.y + metrics.height - metrics.em), paint);
    }

    @Override
    public void measure() {
        super.measure();

        if (children != null && children.size() == 1) {
            FormulaData fd = children.get(0);
            // The extra four gaps make room below the child, where draw places the line one em
            // above the box's bottom edge.
            metrics.descent = fd.metrics.descent + 4 * metrics.gap;
            metrics.ascent = fd.metrics.ascent;
            metrics.width = fd.metrics.width;
            metrics.height = metrics.ascent + metrics.descent;
        }
    }
}
