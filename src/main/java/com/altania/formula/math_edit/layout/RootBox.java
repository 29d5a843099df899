/*
 * Arranges the top-level children into rows no wider than maxWidth and sizes the whole formula.
 * layout walks the children once and closes a row when the next child would overflow or when the
 * row ends in a "\n" text. Each closed row is aligned on its largest ascent and placed below the
 * previous one, and a lone child wider than maxWidth is shrunk by rescaling. In mode 2 of the
 * owning view, layout starts inside an edit frame and reserves height for it, and draw strokes
 * that frame. maxWidth stays 0 until setMaxWidth is called.
 */
package com.altania.formula.math_edit.layout;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.altania.formula.math_edit.ViewMathEdit;
import com.altania.formula.math_edit.util.FormulaMetrics;

public class RootBox extends FormulaData {
    /**
     * The owning view, queried for its mode; mode 2 is editing, which adds the frame.
     */
    ViewMathEdit mathView;

    public RootBox(ViewMathEdit mathView) {
        this.mathView = mathView;
        metrics.x = 0;
        metrics.y = 0;
    }

    double maxWidth;

    /**
     * 设置最大行宽
     */
    public void setMaxWidth(double maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    @SuppressLint("NewApi")
    public void layout(double x, double y) {
        //重置公式宽高
        metrics.width = FormulaMetrics.defaultWidth;
        // Width and height restart from the defaults and only grow below, so an empty or small
        // formula keeps the default size.
        metrics.height = FormulaMetrics.defaultHeight;

        //调整公式准备绘制的初始位置（坐标x，y）

        if (x == 0 && y == 0 && mathView.getMode() == 2) {//在编辑模式下
            //编辑模式下开始绘制的位置为边框内

            metrics.x = FormulaMetrics.rootX;
            // Only a layout that starts at the origin in edit mode is moved inside the frame; any
            // other position is used as given.
            metrics.y = FormulaMetrics.rootY;
        } else {
            metrics.x = x;
            metrics.y = y;
        }

        if (children != null) {//遍历孩子结点，即所有的FormulaData

            // The current row is children left..right with total width width. right starts one
            // below left, and left > right means the row is empty. offset is the top of the
            // current row.
            double width = 0;//当前行宽
            int left = 0;//本行公式开始的index
            int right = -1;//本行公式结束的index
            double offset = metrics.y;//偏移
            double maxAscent = 0;
            double maxDescent = 0;
            for (int i = 0; i < children.size(); i++) {

                // A row closes when child i would push it past maxWidth or when its last child is
                // a "\n" text. The newline stays at the end of the row it closes, and child i
                // starts the next row.
                if (width + children.get(i).metrics.width > maxWidth
                        || right >= 0
                        && children.get(right).text != null
                        && "\n".compareTo(children.get(right).text) == 0) {
                    //遇到新的一行


                    //只有一个孩子结点的超出最大行宽的特殊处理
                    boolean consumed = false;
                    // The row can be empty here only when child i alone exceeds maxWidth, since an
                    // empty row has width 0. Child i is then taken into this row by itself.
                    if (left > right) {
                        //只有一个数据结点且超过了最大行宽
                        consumed = true;
                        right++;//right加一使left=right ,进入下面的语句

                        width += children.get(right).metrics.width;
                        //left > right已失效
                    }
                    double baseX = metrics.x;
                    //找到相比其他孩纸最高或最低的一个
                    maxAscent = 0;
                    maxDescent = 0;
                    // Shrinks a lone oversized child to fit exactly: with maxWidth 300, width 600
                    // and scale 1, the new scale is 0.5. The child is then remeasured so the row
                    // uses its new width. This also covers a row opened by a wide child in the
                    // else branch below, which does no width check.
                    if (left == right && children.get(right).metrics.width > maxWidth) {

                        FormulaData fd = children.get(right);
                        fd.scale = maxWidth * fd.scale / fd.metrics.width;
                        fd.rescale();//调整子结点一整套值
                        fd.updateBaseline();//update baseline值
                        fd.measure();//取得width,ascent,descent等
                        width = fd.metrics.width;
                    }
                    for (int j = left; j <= right; j++) {//取同一行中最高的那个
                        maxAscent = maxAscent > children.get(j).metrics.ascent ? maxAscent : children.get(j).metrics.ascent;
                        maxDescent = maxDescent > children.get(j).metrics.descent ? maxDescent : children.get(j).metrics.descent;
                    }
                    FormulaData child;
                    // Adding the row's largest ascent turns offset from the row's top into its
                    // shared baseline, which each child receives as y.
                    offset += maxAscent;
                    //布局本行的所有孩纸
                    for (int j = left; j <= right; j++) {
                        child = children.get(j);
                        child.layout(baseX, offset);
                        //需要使用baseX来获取孩子的x,移动不能把baseX覆盖了
                        baseX += child.metrics.width;
                    }
                    //下一行的基准位置：加上本行的下沉高度和行距
                    offset += FormulaMetrics.gap + maxDescent;
                    // The formula width is the widest row so far and never less than the default
                    // set at the start; offset then drops by the row's deepest descent plus the
                    // line gap.
                    metrics.width = metrics.width > width ? metrics.width : width;
                    if (consumed) {
                        //释放掉了一个Data
                        // Child i made a row by itself: the next row starts empty at i + 1.
                        width = 0;//进入一个新的行
                        right = i;
                        left = i + 1;
                    } else {
                        // Otherwise child i, which did not fit or follows a newline, opens the
                        // next row alone.
                        width = 0;
                        width += children.get(i).metrics.width;
                        left = i;
                        right = i;

                    }
                } else {
                    width += children.get(i).metrics.width;
                    right++;
                }
            }
            // The last row never meets the break test inside the loop, so it is scaled, aligned
            // and laid out here with the same steps.
            double baseX = metrics.x;

            //只有一个孩子结点的超出最大行宽的特殊处理
            if (left == right && children.get(right).metrics.width > maxWidth) {
                FormulaData fd = children.get(right);
                fd.scale = maxWidth * fd.scale / fd.metrics.width;
                fd.rescale();//调整子结点一整套值
                fd.updateBaseline();//update baseline值
                fd.measure();//取得width,ascent,descent等
                width = fd.metrics.width;
            }
            //找到相比其他孩纸最高或最低的一个
            maxAscent = 0;
            maxDescent = 0;
            // After an oversized last child the row is empty (left > right), and nothing is laid out.
            for (int j = left; j <= right && j < children.size(); j++) {//取同一行中最高的那个
                maxAscent = maxAscent > children.get(j).metrics.ascent ? maxAscent : children.get(j).metrics.ascent;
                maxDescent = maxDescent > children.get(j).metrics.descent ? maxDescent : children.get(j).metrics.descent;
            }
            FormulaData child;

            offset += maxAscent;
            //布局本行的所有孩纸
            for (int j = left; j <= right && j < children.size(); j++) {
                child = children.get(j);
                child.layout(baseX, offset);
                //需要使用baseX来获取孩子的x,对baseX的移动不能把baseX覆盖了
                baseX += child.metrics.width;
            }

            metrics.width = metrics.width > width ? metrics.width : width;

            // offset is now the last row's baseline, so adding its descent and subtracting the top
            // gives the total height. With no children this is 0, leaving the default height.
            double height = maxDescent - metrics.y + offset;

            if (mathView.getMode() == 2) {//编辑模式下加上边框占用的高度
                // Reserves room for the frame: the top inset rootY, plus a gap below the last row
                // for the bottom line.
                height += FormulaMetrics.rootY + FormulaMetrics.gap;
            }
            metrics.height = metrics.height > height ? metrics.height : height;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mathView.getMode() == 2) {//编辑模式

            //绘制框

            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(3);

            // Each side tick is 10 pixels tall, rising from the bottom line. Insetting it by 1.5,
            // half the stroke width of 3, keeps the stroke inside the box.
            canvas.drawLine((float) (metrics.x + 1.5), (float) (metrics.height + metrics.y - 10), (float) (metrics.x + 1.5), (float) (metrics.height + metrics.y), paint);//左侧
            canvas.drawLine((float) (metrics.width + metrics.x - 1.5), (float) (metrics.height + metrics.y - 10), (float) (metrics.width + metrics.x - 1.5), (float) (metrics.height + metrics.y), paint);//右侧

            canvas.drawLine((float) (metrics.x), (float) (metrics.height + metrics.y), (float) (metrics.width + metrics.x), (float) (metrics.height + metrics.y), paint);//底部
        }

        // The frame is drawn first, so anything super.draw paints lies over it.
        super.draw(canvas);
    }
}
