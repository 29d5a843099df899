/*
 * Draws a summation sign whose children 0, 1 and 2 are the lower limit, upper limit and argument.
 * measure gets the sign's size from the font and stacks the limits' heights onto the argument's
 * ascent and descent. layout centres both limits on the widest of the limits and the sign, and
 * puts the argument at the right edge; draw centres the sign on that same column. Calls must run
 * measure, then layout, then draw: symbolWidth and symbolHeight come from measure, and
 * centerOffset from layout.
 */
package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.FormulaMetrics;

import java.util.ArrayList;

public class SumBox extends FormulaData {
    public SumBox() {
        children = new ArrayList<FormulaData>();

        RowBox row = new RowBox();
        row.parent = this;
        children.add(row);//从左到右依次添加下标、上标和内容

        row = new RowBox();
        row.parent = this;
        children.add(row);

        row = new RowBox();
        row.parent = this;
        children.add(row);
    }

    /**
     * Size of the sign glyph in pixels, set by measure from the current font size.
     */
    float symbolWidth = 0;
    float symbolHeight = 0;
    float centerOffset = 0;//corner中心的偏移

    @Override

    public void layout(double x, double y) {
        super.layout(x, y);

        // The argument's right edge meets the box's right edge, so it starts just after the limits
        // column. The upper limit is raised so its descent ends half the sign's height above y,
        // and the lower limit is dropped so its ascent starts half the sign's height below y.
        if (children != null && children.size() == 3) {
            FormulaData subBox = children.get(0);
            FormulaData superscriptBox = children.get(1);
            FormulaData argument = children.get(2);

            //中心偏移量计算
            double width = (subBox.metrics.width > superscriptBox.metrics.width) ? subBox.metrics.width : superscriptBox.metrics.width;
            width = width > symbolWidth ? width : symbolWidth;
            // Both limits and the sign are centred on x + centerOffset, half the widest of the
            // limits and the sign. With a lower limit of 20, an upper of 30 and a narrower sign,
            // centerOffset is 15, so the lower limit starts at x+5 and the upper at x.
            centerOffset = (float) (width / 2.0);

            //内容布局
            argument.layout(metrics.x + metrics.width - argument.metrics.width, y);

            //上标布局
            superscriptBox.layout(metrics.x - (superscriptBox.metrics.width / 2.0 - centerOffset), y - symbolHeight / 2.0f - superscriptBox.metrics.descent);

            //下标布局
            subBox.layout(metrics.x - (subBox.metrics.width / 2.0 - centerOffset), y + symbolHeight / 2.0f + subBox.metrics.ascent);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.SERIF);
        paint.setAntiAlias(true);

        // fontSizes is indexed by sizeLevel - 1, so sizeLevel counts from 1.
        paint.setTextSize((float) (FormulaMetrics.fontSizes[sizeLevel - 1] * scale));
        paint.setColor(Color.BLACK);
        // Subtracting half the sign width centres the glyph on centerOffset, the middle of the
        // limits column.
        canvas.drawText("\u2211", (float) ((float) metrics.x + centerOffset - symbolWidth * 0.5), (float) (metrics.y + metrics.ascent - metrics.gap), paint);
    }

    @Override
    public void measure() {
        super.measure();

        //对自己进行测量，获取∑符号的尺寸
        Paint paint = new Paint();
        paint.setTextSize((float) (FormulaMetrics.fontSizes[sizeLevel - 1] * scale));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // gap is the midpoint of the font's top and bottom relative to the baseline; draw
        // subtracts it to centre the glyph vertically.
        metrics.gap = fontMetrics.top + (fontMetrics.bottom - fontMetrics.top) / 2;
        symbolWidth = paint.measureText("\u2211");
        // Android font ascent is negative, so ascent minus descent is minus the full height. For
        // ascent -28.3 and descent 7.4, ceil(-35.7) is -35, giving a height of 35.
        symbolHeight = (float) Math.abs(Math.ceil(fontMetrics.ascent - fontMetrics.descent));

        if (children != null && children.size() == 3) {
            FormulaData subBox = children.get(0);
            FormulaData superscriptBox = children.get(1);
            FormulaData argument = children.get(2);

            // The ascent gains the whole upper limit and the descent the whole lower limit; the
            // sign's own height is not added.
            metrics.descent = argument.metrics.descent;
            metrics.ascent = argument.metrics.ascent;
            metrics.ascent += superscriptBox.metrics.height;
            metrics.descent += subBox.metrics.height;

            // The width is the limits column, the widest of both limits and the sign, followed by
            // the argument.
            double width = (subBox.metrics.width > superscriptBox.metrics.width) ? subBox.metrics.width : superscriptBox.metrics.width;
            width = width > symbolWidth ? width : symbolWidth;
            width += argument.metrics.width;
            metrics.width = width;
            metrics.height = metrics.ascent + metrics.descent;
        }
    }
}
