/*
 * Holds child boxes in a row: measure adds up their widths and keeps the largest ascent and
 * largest descent, and layout then places them left to right on the same baseline y. Because
 * layout advances by each child's metrics.width, measure has to run before layout. For example,
 * children 10 and 14 wide with ascents 20 and 12 and descents 5 and 8 give a row 24 wide with
 * ascent 20, descent 8 and height 28. A row with no children still takes up space and is drawn as
 * a grey outline.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.altania.formula.math_edit.util.FormulaMetrics;

import java.util.ArrayList;

/**
 * Boxes side by side on one baseline. An empty row is a slot, drawn as a grey frame.
 */
public class RowBox extends FormulaData {

    public RowBox() {
        children = new ArrayList<FormulaData>();
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);
        // The first child starts at the row's own left edge, and each later child starts where the
        // previous one ends.
        double left = metrics.x;
        for (FormulaData child : children) {
            child.layout(left, y);
            left += child.metrics.width;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (children.isEmpty()) {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect((float) metrics.x, (float) metrics.y, (float) (metrics.x + metrics.width), (float) (metrics.y + metrics.height), paint);
        }
    }

    @Override
    public void measure() {
        super.measure();
        // Resetting first keeps repeated measure calls from adding onto the previous totals.
        metrics.width = 0;
        metrics.ascent = 0;
        metrics.descent = 0;
        if (children.isEmpty()) {
            // The slot has the size of an empty TextBox of the same level.
            metrics.width = scale * (sizeLevel == 1 ? FormulaMetrics.defaultWidth : sizeLevel == 2 ? FormulaMetrics.level2Width : FormulaMetrics.level3Width);
            // A level other than 1 or 2 uses the level-3 sizes; with scale 1 and FormulaMetrics at
            // scale 1, a level-1 slot is 20 wide with ascent and descent 20 each.
            metrics.ascent = scale * (sizeLevel == 1 ? FormulaMetrics.defaultHeight : sizeLevel == 2 ? FormulaMetrics.level2Height : FormulaMetrics.level3Height) / 2;
            metrics.descent = metrics.ascent;
        }
        for (FormulaData child : children) {
            metrics.width += child.metrics.width;
            metrics.ascent = Math.max(metrics.ascent, child.metrics.ascent);
            metrics.descent = Math.max(metrics.descent, child.metrics.descent);
        }
        metrics.height = metrics.ascent + metrics.descent;
    }
}
