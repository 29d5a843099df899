/*
 * Lays out and draws an nth root whose child 0 is the radicand and child 1 the index. measure
 * reserves a left column of at least 15 em, or the index width plus 5 em, and an ascent that fits
 * either the radicand plus a gap or the whole index. layout right-aligns the index at 10 em and
 * starts the radicand after the column, and draw shifts the radical sign by the same overflow
 * amounts. layout reads the children's measured widths and heights, so they must be measured
 * first.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 自定义数据结点
 */
public class NthRootBox extends FormulaData {

    public NthRootBox() {
        children = new ArrayList<FormulaData>();

        RowBox row = new RowBox();
        row.parent = this;
        children.add(row);

        row = new RowBox();
        row.parent = this;
        children.add(row);
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);

        if (children != null && children.size() == 2) {
            FormulaData arg = children.get(0);
            FormulaData level = children.get(1);

            // A narrow index is pushed right by offsetX so it ends at 10 em, while a wider one
            // pushes the radicand right by increaseSize instead. With em 1, an index width of 4
            // gives offsetX 6, and a width of 12 gives increaseSize 2 and the radicand at x + 17.
            double increaseSize = 0, offsetX = 0, offsetY = 0;// level过长时 x,y的偏移

            if (level.metrics.width < 10 * metrics.em) {
                offsetX = 10 * metrics.em - level.metrics.width;
            } else {
                increaseSize = level.metrics.width - 10 * metrics.em;
            }

            // A short index is lowered so its bottom reaches the radicand's ascent plus a gap,
            // matching the ascent chosen in measure.
            if (level.metrics.height < arg.metrics.ascent + metrics.gap)
                offsetY = arg.metrics.ascent + metrics.gap - level.metrics.height;


            level.layout(offsetX + metrics.x, offsetY + metrics.y + level.metrics.ascent);
            // In both cases 15 em plus increaseSize equals offsetWidth from measure, so the
            // radicand starts right after the reserved column.
            arg.layout(metrics.x + 15 * metrics.em + increaseSize, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        FormulaData arg = children.get(0);
        FormulaData level = children.get(1);

        double dy = metrics.y;
        double dx = metrics.x;

        // These mirror the layout offsets. The sign moves right when the index is wider than 10
        // em, and down when the index is taller than the radicand's ascent plus a gap.
        if (level.metrics.width > 10 * metrics.em)
            dx += level.metrics.width - 10 * metrics.em;
        if (level.metrics.height > arg.metrics.ascent + metrics.gap)
            dy += level.metrics.height - arg.metrics.ascent - metrics.gap;


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth((float) (metrics.em));

        //上横线
        canvas.drawLine((float) (dx + 15 * metrics.em), (float) (dy + metrics.em), (float) (metrics.x + metrics.width), (float) (dy + metrics.em), paint);

        //画根号
        //右侧竖线
        paint.setStrokeWidth((float) (metrics.gap * 1.5));
        // The sign's height follows the radicand's height, not the box's, so a tall index does not
        // stretch it.
        canvas.drawLine((float) (dx + 15 * metrics.em), (float) (dy), (float) (dx + 8 * metrics.em), (float) (dy + arg.metrics.height), paint);

        //斜线
        paint.setStrokeWidth((float) (metrics.gap * 3));
        canvas.drawLine((float) (dx + 8 * metrics.em), (float) (dy + arg.metrics.height), (float) (dx + 3 * metrics.em), (float) (dy + 0.6 * arg.metrics.height), paint);

        //左短横线
        paint.setStrokeWidth((float) (metrics.gap));
        canvas.drawLine((float) (dx), (float) (dy + 0.7 * arg.metrics.height), (float) (dx + 3 * metrics.em), (float) (dy + 0.6 * arg.metrics.height), paint);
    }

    @Override
    public void measure() {
        super.measure();

        if (children != null && children.size() == 2) {
            FormulaData arg = children.get(0);
            FormulaData level = children.get(1);

            // The column is the larger of 15 em and the index width plus 5 em. The extra em after
            // the radicand lets the overbar run one em past it.
            double offsetWidth = (level.metrics.width + metrics.em * 5) > metrics.em * 15 ? (level.metrics.width + metrics.em * 5) : metrics.em * 15;
            double ascent = ((metrics.gap + arg.metrics.ascent) > level.metrics.height) ? (metrics.gap + arg.metrics.ascent) : level.metrics.height;
            double width = offsetWidth + (arg.metrics.width + metrics.em);

            metrics.ascent = ascent;
            metrics.descent = arg.metrics.descent;
            metrics.width = width;
            metrics.height = metrics.ascent + metrics.descent;
        }
    }
}
