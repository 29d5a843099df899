package com.altania.formula.math_edit.layout;

import java.util.ArrayList;

/**
 * A base row with a subscript lowered and a superscript raised after it, either one optional:
 * children are the base, then sub and sup when present.
 */
public class ScriptBox extends FormulaData {
    public RowBox sub, sup;

    /**
     * Set in measure, read by layout: how far the scripts' baselines move from the base's.
     */
    double up, down;

    public ScriptBox() {
        children = new ArrayList<FormulaData>();
        addRow();
    }

    RowBox addRow() {
        RowBox row = new RowBox();
        row.parent = this;
        children.add(row);
        return row;
    }

    /**
     * The text form with row indexes, as FormulaCodec reads and writes it.
     */
    String form() {
        return "{0}" + (sub != null ? "_{1}" : "") + (sup != null ? "^{" + (children.size() - 1) + "}" : "");
    }

    @Override
    boolean isScript(int i) {
        return i > 0;
    }

    @Override
    public void layout(double x, double y) {
        super.layout(x, y);
        FormulaData base = children.get(0);
        base.layout(metrics.x, y);
        double right = metrics.x + base.metrics.width;
        if (sub != null)
            sub.layout(right, y + down);
        if (sup != null)
            sup.layout(right, y - up);
    }

    @Override
    public void measure() {
        super.measure();
        FormulaData base = children.get(0);
        // 15 em is about half the height of a character, so short bases still move the scripts.
        up = Math.max(base.metrics.ascent, 15 * metrics.em) * 0.8;
        down = Math.max(base.metrics.descent, 15 * metrics.em) * 0.6;
        metrics.ascent = base.metrics.ascent;
        metrics.descent = base.metrics.descent;
        double scriptWidth = 0;
        if (sup != null) {
            metrics.ascent = Math.max(metrics.ascent, up + sup.metrics.ascent);
            scriptWidth = sup.metrics.width;
        }
        if (sub != null) {
            metrics.descent = Math.max(metrics.descent, down + sub.metrics.descent);
            scriptWidth = Math.max(scriptWidth, sub.metrics.width);
        }
        metrics.width = base.metrics.width + scriptWidth;
        metrics.height = metrics.ascent + metrics.descent;
    }
}
