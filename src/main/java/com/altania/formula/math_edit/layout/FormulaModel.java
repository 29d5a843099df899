package com.altania.formula.math_edit.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.util.FormulaMetrics;

import java.util.ArrayList;

/**
 * Cursor and selection of a formula. A position is a row (the root or a RowBox) and an index
 * among its boxes; the selection is the boxes selStart to selEnd - 1 of one row.
 */
public class FormulaModel {
    FormulaData root, row, selRow;
    int index, selStart, selEnd;
    /**
     * Toggled by the blink thread; the cursor line is drawn while it is set.
     */
    public boolean cursorVisible = true;

    // The position found by find.
    FormulaData hitRow;
    int hitIndex;
    double hitDistance;

    public void setRoot(FormulaData root) {
        this.root = root;
    }

    /**
     * After the whole formula changed: the cursor goes to its end and the selection is dropped.
     */
    public void update() {
        row = root;
        index = root.children.size();
        selRow = null;
    }

    /**
     * Places the cursor at the position nearest to (x, y).
     */
    public void setCursor(double x, double y) {
        find(x, y);
        row = hitRow;
        index = hitIndex;
        selRow = null;
    }

    public double getCursorX() {
        return line(row, index)[0];
    }

    /**
     * The bottom of the cursor line.
     */
    public double getCursorY() {
        return line(row, index)[2];
    }

    /**
     * Inserts the boxes of text at the cursor and moves the cursor after them, or into the first
     * empty slot of the inserted boxes or else of the construct the cursor is in.
     */
    public void insert(String text, ViewMathEdit view) {
        ArrayList<FormulaData> boxes = FormulaCodec.parseFragment(text, view).children;
        for (FormulaData box : boxes)
            box.parent = row;
        row.children.addAll(index, boxes);
        index += boxes.size();
        FormulaData slot = null;
        for (FormulaData box : boxes)
            if (slot == null)
                slot = emptySlot(box);
        if (slot == null)
            slot = emptySlot(row.parent);
        if (slot != null) {
            row = slot;
            index = 0;
        }
        selRow = null;
    }

    /**
     * Removes the box before the cursor; at the start of an empty slot, the slot's construct.
     */
    public void deleteAtCursor() {
        selRow = null;
        if (index > 0)
            row.children.remove(--index);
        else if (row.parent != null && row.children.isEmpty()) {
            FormulaData construct = row.parent;
            row = construct.parent;
            index = row.children.indexOf(construct);
            row.children.remove(index);
        }
    }

    /**
     * Selects the box before the cursor, or after it at the start of a row.
     */
    public void selectAtCursor() {
        selRow = row;
        selStart = index > 0 ? index - 1 : 0;
        selEnd = Math.min(selStart + 1, row.children.size());
    }

    public void selectAll() {
        selRow = root;
        selStart = 0;
        selEnd = root.children.size();
    }

    /**
     * Removes the selected boxes (cut, paste over or typing over a selection); the cursor takes
     * their place.
     */
    public void clearSelection() {
        if (selRow != null) {
            for (int i = selStart; i < selEnd; i++)
                selRow.children.remove(selStart);
            row = selRow;
            index = selStart;
            selRow = null;
        }
    }

    /**
     * Selects from the position nearest to (leftX, leftY) to the one nearest to (rightX, rightY),
     * taken up to the innermost row holding both: a construct counts whole there.
     */
    public void setSelection(double leftX, double leftY, double rightX, double rightY) {
        find(leftX, leftY);
        FormulaData a = hitRow;
        int ai = hitIndex;
        find(rightX, rightY);
        ArrayList<FormulaData> rows = new ArrayList<FormulaData>();
        for (FormulaData r = a; r != null; r = r.parent == null ? null : r.parent.parent)
            rows.add(r);
        FormulaData common = hitRow;
        while (!rows.contains(common))
            common = common.parent.parent;
        int[] left = lift(a, ai, common), right = lift(hitRow, hitIndex, common);
        selRow = common;
        selStart = Math.min(left[0], right[0]);
        selEnd = Math.max(left[1], right[1]);
    }

    public RectF getSelectionBounds() {
        double[] l = selRow != null ? line(selRow, selStart) : line(row, index);
        RectF bounds = new RectF((float) l[0], (float) l[1], (float) l[0], (float) l[2]);
        for (int i = selStart; selRow != null && i < selEnd; i++) {
            FormulaData.Metrics m = selRow.children.get(i).metrics;
            bounds.union((float) m.x, (float) m.y, (float) (m.x + m.width), (float) (m.y + m.height));
        }
        return bounds;
    }

    /**
     * Text form of the selection, or of the whole formula when nothing is selected.
     */
    public String getSelectedText(FormulaData root) {
        if (selRow == null || selStart == selEnd)
            return FormulaCodec.toText(root);
        StringBuilder text = new StringBuilder();
        for (int i = selStart; i < selEnd; i++)
            text.append(FormulaCodec.toText(selRow.children.get(i)));
        return text.toString();
    }

    public void drawCursor(Canvas canvas) {
        Paint paint = new Paint();
        if (selRow != null && selStart < selEnd) {
            paint.setColor(0x553399ff);
            canvas.drawRect(getSelectionBounds(), paint);
        }
        if (cursorVisible) {
            double[] l = line(row, index);
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(2);
            canvas.drawLine((float) l[0], (float) l[1], (float) l[0], (float) l[2], paint);
        }
    }

    void find(double x, double y) {
        hitDistance = Double.MAX_VALUE;
        search(root, x, y);
    }

    void search(FormulaData r, double x, double y) {
        for (int i = 0; i <= r.children.size(); i++) {
            double[] l = line(r, i);
            double dy = y < l[1] ? l[1] - y : y > l[2] ? y - l[2] : 0;
            double distance = Math.hypot(x - l[0], dy);
            if (distance < hitDistance) {
                hitDistance = distance;
                hitRow = r;
                hitIndex = i;
            }
        }
        for (FormulaData box : r.children)
            if (box.children != null)
                for (FormulaData slot : box.children)
                    search(slot, x, y);
    }

    /**
     * x, top and bottom of the cursor line at index i of row r.
     */
    static double[] line(FormulaData r, int i) {
        FormulaData prev = i > 0 ? r.children.get(i - 1) : null;
        FormulaData next = i < r.children.size() ? r.children.get(i) : null;
        FormulaData.Metrics m;
        if (prev != null && !"\n".equals(prev.text)) {
            m = prev.metrics;
            return new double[]{m.x + m.width, m.y, m.y + m.height};
        }
        if (next != null) {
            m = next.metrics;
            return new double[]{m.x, m.y, m.y + m.height};
        }
        if (prev != null) {
            // After a final line break: the start of the new line.
            m = prev.metrics;
            double top = m.y + m.height + FormulaMetrics.gap;
            return new double[]{r.metrics.x, top, top + m.height};
        }
        m = r.metrics;
        return new double[]{m.x, m.y, m.y + m.height};
    }

    /**
     * The range that position (r, i) covers in row target, an enclosing row: {i, i} when r is
     * target, else the construct holding it.
     */
    static int[] lift(FormulaData r, int i, FormulaData target) {
        int start = i, end = i;
        while (r != target) {
            FormulaData construct = r.parent;
            r = construct.parent;
            start = r.children.indexOf(construct);
            end = start + 1;
        }
        return new int[]{start, end};
    }

    /**
     * The first empty row within box, depth first.
     */
    static FormulaData emptySlot(FormulaData box) {
        if (box instanceof RowBox && box.children.isEmpty())
            return box;
        if (box != null && box.children != null)
            for (int i = 0; i < box.children.size(); i++) {
                // a root's index (child 1) is written, so filled, before its argument
                FormulaData slot = emptySlot(box.children.get(box instanceof NthRootBox ? box.children.size() - 1 - i : i));
                if (slot != null)
                    return slot;
            }
        return null;
    }
}
