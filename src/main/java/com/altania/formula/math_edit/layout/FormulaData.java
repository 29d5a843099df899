package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;

import com.altania.formula.math_edit.util.FormulaMetrics;

import java.util.ArrayList;

/**
 * A box of the formula tree. Its baseline lies ascent below its top and descent above its bottom.
 */
public class FormulaData {

    /**
     * Position (y is the top) and size of a box; em and gap are its drawing units.
     */
    public static class Metrics {
        public double x, y, width, height, ascent, descent, gap, em;
    }

    /**
     * The rows of a construct, the boxes of a row; null for a character.
     */
    public ArrayList<FormulaData> children;
    public FormulaData parent;
    public String text;
    public Metrics metrics = new Metrics();
    public double scale = 1;
    /**
     * 1 for the formula, 2 for its scripts and limits, 3 deeper; indexes FormulaMetrics.fontSizes.
     */
    public int sizeLevel = 1;

    /**
     * Places the box with its baseline at baselineY.
     */
    public void layout(double x, double baselineY) {
        metrics.x = x;
        metrics.y = baselineY - metrics.ascent;
    }

    public void draw(Canvas canvas) {
        if (children != null)
            for (FormulaData child : children)
                child.draw(canvas);
    }

    /**
     * Sets em and gap from the font size of the box's level and its scale; subclasses add their
     * size.
     */
    public void measure() {
        double size = FormulaMetrics.fontSizes[sizeLevel - 1] * scale;
        metrics.em = size / 30;
        metrics.gap = size / 20;
    }

    /**
     * Gives the whole subtree this box's scale.
     */
    public void rescale() {
        if (children != null)
            for (FormulaData child : children) {
                child.scale = scale;
                child.rescale();
            }
    }

    /**
     * Measures the children again, so their ascents and descents follow their scale.
     */
    public void updateBaseline() {
        if (children != null)
            for (FormulaData child : children)
                child.computeSize();
    }

    /**
     * After FormulaMetrics changed: every box back to scale 1 and measured again.
     */
    public void updateMetrics() {
        reset();
        computeSize();
    }

    /**
     * Measures the subtree, children first.
     */
    public void computeSize() {
        updateBaseline();
        measure();
    }

    /**
     * Gives every box of the subtree its size level.
     */
    public void prepare() {
        if (children != null)
            for (int i = 0; i < children.size(); i++) {
                FormulaData child = children.get(i);
                child.sizeLevel = isScript(i) ? Math.min(3, sizeLevel + 1) : sizeLevel;
                child.prepare();
            }
    }

    /**
     * Whether child i is set smaller: the limits of a sum and the index of a root.
     */
    boolean isScript(int i) {
        return this instanceof SumBox && i < 2 || this instanceof NthRootBox && i == 1;
    }

    public double getBaseX() {
        return metrics.x;
    }

    public double getBaseY() {
        return metrics.y + metrics.ascent;
    }

    public double getContentHeight() {
        return metrics.height;
    }

    /**
     * Appends the boxes of a parsed fragment.
     */
    public void insert(FormulaData fragment) {
        for (FormulaData child : fragment.children)
            child.parent = this;
        children.addAll(fragment.children);
    }

    public void clear() {
        children.clear();
    }

    /**
     * Undoes a shrink to fit: scale 1 for the whole subtree.
     */
    public void reset() {
        scale = 1;
        rescale();
    }
}
