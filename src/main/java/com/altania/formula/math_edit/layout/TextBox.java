/*
 * Measures and draws one text leaf. The constructor measures at once, so the box has a size before
 * any layout. Empty or null text gets a fixed placeholder size per size level, while other text is
 * sized from the font. A "\n" text is measured but not drawn, and RootBox reads it as a row break.
 */
package com.altania.formula.math_edit.layout;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.altania.formula.math_edit.util.FormulaMetrics;

/**
 * 自定义数据结点
 */
public class TextBox extends FormulaData {


    public TextBox(String text) {
        this.text = text;
        measure();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        //常规字符的绘制方式
        if (text.compareTo("\n") != 0) {
            TextPaint paint = new TextPaint();
            paint.setTypeface(Typeface.SERIF);
            paint.setAntiAlias(true);

            paint.setTextSize((float) (FormulaMetrics.fontSizes[sizeLevel - 1] * scale));
            paint.setColor(Color.BLACK);
            // gap is the midpoint of the font's top and bottom relative to the baseline, so
            // subtracting it centres the glyphs on y + ascent, the box's middle. With top -30 and
            // bottom 8, gap is -11 and the baseline lands 11 below that middle.
            canvas.drawText(text, (float) (metrics.x), (float) (metrics.y + metrics.ascent - metrics.gap), paint);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void measure() {
        super.measure();

        //空字符的测量方式
        if (text == null || text.isEmpty()) {
            // Levels 2 and 3 have their own placeholder sizes; level 1 and any other value use the
            // default, and each is multiplied by scale.
            switch (sizeLevel) {
                case 2:
                    metrics.height = scale * FormulaMetrics.level2Height;
                    metrics.width = scale * FormulaMetrics.level2Width;
                    break;
                case 3:
                    metrics.height = scale * FormulaMetrics.level3Height;
                    metrics.width = scale * FormulaMetrics.level3Width;
                    break;
                case 1:
                default:
                    metrics.height = scale * FormulaMetrics.defaultHeight;
                    metrics.width = scale * FormulaMetrics.defaultWidth;
            }
            // Both branches split the height into equal ascent and descent, so text is vertically
            // centred on the y it is laid out at.
            metrics.ascent = metrics.height * 0.5;
            metrics.descent = metrics.ascent;
        }
        //常规的字符串的测量方式
        else {
            Paint paint = new Paint();
            // fontSizes is indexed by sizeLevel - 1, so sizeLevel counts from 1.
            paint.setTextSize((float) (FormulaMetrics.fontSizes[sizeLevel - 1] * scale));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            metrics.gap = fontMetrics.top + (fontMetrics.bottom - fontMetrics.top) / 2;
            metrics.width = paint.measureText(text);
            metrics.height = Math.abs(Math.ceil(fontMetrics.ascent - fontMetrics.descent));
            metrics.ascent = metrics.height / 2;
            metrics.descent = metrics.ascent;
        }
    }
}
