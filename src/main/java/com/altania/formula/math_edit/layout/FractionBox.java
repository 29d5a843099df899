package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Child 0 is the numerator, child 1 the denominator; the bar lies on the baseline.
 */
public class FractionBox extends FormulaData {

    public FractionBox() {
        children = new ArrayList<FormulaData>();
        for (int i = 0; i < 2; i++) {
            RowBox row = new RowBox();
            row.parent = this;
            children.add(row);
        }
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);
        FormulaData num = children.get(0), den = children.get(1);
        // Both rows are centred; a gap separates each from the bar.
        num.layout(metrics.x + (metrics.width - num.metrics.width) / 2, y - metrics.gap - num.metrics.descent);
        den.layout(metrics.x + (metrics.width - den.metrics.width) / 2, y + metrics.gap + den.metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth((float) metrics.em);
        float bar = (float) (metrics.y + metrics.ascent);
        canvas.drawLine((float) (metrics.x + metrics.em), bar, (float) (metrics.x + metrics.width - metrics.em), bar, paint);
    }

    @Override
    public void measure() {
        super.measure();
        FormulaData num = children.get(0), den = children.get(1);
        // 2 em on each side lets the bar reach past the wider row.
        metrics.width = Math.max(num.metrics.width, den.metrics.width) + 4 * metrics.em;
        metrics.ascent = num.metrics.height + metrics.gap;
        metrics.descent = den.metrics.height + metrics.gap;
        metrics.height = metrics.ascent + metrics.descent;
    }
}
