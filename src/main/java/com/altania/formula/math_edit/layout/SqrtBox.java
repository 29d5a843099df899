/*
 * Draws a square root around one row child. measure adds two gaps of ascent and 16 em of width: 15
 * em for the sign on the left and one em past the child. layout places the child after the sign on
 * the caller's y, and draw strokes the overbar and the three-stroke sign.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class SqrtBox extends FormulaData {

    public SqrtBox() {
        children = new ArrayList<FormulaData>();

        RowBox row = new RowBox();
        row.parent = this;

        children.add(row);
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);

        if (children != null && children.size() == 1) {
            // This 15 em offset matches the 15 em in measure and the start of the overbar in draw.
            children.get(0).layout(metrics.x + 15 * metrics.em, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth((float) (metrics.em));

        //上横线
        canvas.drawLine((float) (metrics.x + 15 * metrics.em), (float) (metrics.y + metrics.em), (float) (metrics.x + metrics.width), (float) (metrics.y + metrics.em), paint);

        //右侧竖线
        paint.setStrokeWidth((float) (metrics.gap * 1.5));
        // Unlike the nth root, this sign spans the whole box height from top to bottom.
        canvas.drawLine((float) (metrics.x + 15 * metrics.em), (float) (metrics.y), (float) (metrics.x + 8 * metrics.em), (float) (metrics.y + metrics.height), paint);

        //斜线
        paint.setStrokeWidth((float) (metrics.gap * 3));
        canvas.drawLine((float) (metrics.x + 8 * metrics.em), (float) (metrics.y + metrics.height), (float) (metrics.x + 3 * metrics.em), (float) (metrics.y + 0.6 * metrics.height), paint);

        //左短横线
        paint.setStrokeWidth((float) (metrics.gap));
        canvas.drawLine((float) (metrics.x), (float) (metrics.y + 0.7 * metrics.height), (float) (metrics.x + 3 * metrics.em), (float) (metrics.y + 0.6 * metrics.height), paint);
    }

    @Override
    public void measure() {
        super.measure();

        if (children != null && children.size() == 1) {
            FormulaData fd = children.get(0);
            metrics.ascent = fd.metrics.ascent + metrics.gap + metrics.gap;
            metrics.descent = fd.metrics.descent;
            // The extra em lets the overbar run one em past the end of the child.
            metrics.width = fd.metrics.width + 15 * metrics.em + metrics.em;
            metrics.height = metrics.ascent + metrics.descent;
        }
    }
}
