/*
 * Custom view that owns the formula: a RootBox tree built by FormulaCodec and a FormulaModel that
 * holds the cursor and selection over it. Both are drawn in onDraw after updateLayout has sized
 * and positioned the tree. setFormula must run first, because its first call creates both objects
 * and nearly every other method dereferences them. The dragging flag keeps this view in step with
 * the parent's selection panel: showSelectionPanelAt sets it, and refresh or insertAtCursor clears
 * it and hides that panel.
 */
package com.altania.formula.math_edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chen.xiaowu.pub.image.BitmapCallback;

import com.altania.formula.math_edit.layout.FormulaCodec;
import com.altania.formula.math_edit.layout.FormulaModel;
import com.altania.formula.math_edit.layout.RootBox;
import com.altania.formula.math_edit.util.FormulaMetrics;
import com.altania.formula.math_edit.util.ViewUtil;

/**
 * Math组件中负责显示渲染的组件。
 */
public class ViewMathEdit extends View implements BitmapCallback {

	// data
	FormulaModel formulaModel;
	/**
	 * Created in init and used to request a redraw when a bitmap finishes loading.
	 */
	RedrawTask redrawTask;
	InputHelper inputHelper;

	// view data
	RootBox layout = null;
	BlinkThread blinkThread = null;

	// Parameters
	double scale = 1.0;
	boolean inlineMode = false;

	boolean blinking = true;
	boolean drawGrid = true;
	boolean dirty = false;
	/**
	 * True between showSelectionPanelAt and the next refresh or insertAtCursor; while it is set,
	 * those calls leave selection mode instead of editing.
	 */
	boolean dragging = false;

	/**
	 * Maximum layout width. -1 or 0 means not yet computed, and updateLayout computes it only in
	 * that state, so a later size change keeps the first value.
	 */
	double fitWidth = -1;
	/**
	 * Set to 1 by onMeasure when the height is unspecified, and never reset to 0 there;
	 * updateLayout then resizes this view to fit the content.
	 */
	int autoHeight = 0;
	/**
	 * 1 lays the tree out at the origin with the full width; other values use base coordinates and
	 * subtract padding.
	 */
	int mode = 1;

	ViewMath parentMath = null;
	Context context;

	public ViewMathEdit(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ViewMathEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ViewMathEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	private void init() {
		redrawTask = new RedrawTask(this);
		setOnTouchListener(new TouchHandler(this));
	}

	// Layout.
	private void updateLayout() {
		if (layout != null) {
			// Width 480 with padding 10 in mode 2 gives 460. A zero width, as before the first
			// layout pass, falls back to defaultWidth, also when the padding made it negative.
			if (fitWidth == -1 || fitWidth == 0) {
				if (1 == mode) {
					fitWidth = getWidth();
				} else {
					fitWidth = getWidth() - 2.0 * FormulaMetrics.padding;
				}
				if (fitWidth <= 0) {
					fitWidth = FormulaMetrics.defaultWidth;
				}
				layout.setMaxWidth(fitWidth);
			}
			layout.prepare();
			layout.computeSize();
			if (1 == mode) {
				layout.layout(0, 1.0);
			} else {
				layout.layout(layout.getBaseX(), layout.getBaseY());
			}
			// 高度未指定时，随内容调整高度
			if (autoHeight == 1
					&& (int) (layout.getContentHeight() + layout.getBaseY()) != this
					.getHeight() - 1) {
				// The check above compares with height - 1, so the params change only when the
				// content height differs. Example: content 120 and baseY 10 give 131; on the next
				// draw getHeight() - 1 is 130, which matches, so no further layout is requested.
				ViewGroup.LayoutParams layoutParam = this.getLayoutParams();
				layoutParam.height = (int) (layout.getContentHeight() + layout.getBaseY() + 1.0);
				this.setLayoutParams(layoutParam);
			}
		}
	}

	// Blinking thread.
	private void startBlinking() {
		// Starts a new thread on each call; setFormula calls this only on its first call.
		blinkThread = new BlinkThread(this);
		blinkThread.start();
	}

	/**
	 * 获得公式文本。
	 */
	public String getFormula() {
		return FormulaCodec.toText(layout);
	}

	/**
	 * 设置度量缩放比例。
	 */
	public void setMetricScale(double factor) {
		// The scale is set through FormulaMetrics itself, not through this instance; the tree is
		// then re-measured and laid out again.
		FormulaMetrics.setScale(factor);
		layout.updateMetrics();
		layout.computeSize();
		layout.layout(layout.getBaseX(), layout.getBaseY());

		this.invalidate();
	}

	/**
	 * 设置插入位置。
	 */
	public void setCursorPosition(double x, double y) {
		formulaModel.setCursor(x, y);
		invalidate();
	}

	/**
	 * 设置选择区域为所给的矩形框。
	 */
	public void setSelectionRect(double leftX, double leftY, double rightX,
			double rightY) {
		formulaModel.setSelection(leftX, leftY, rightX, rightY);
		invalidate();
	}

	/**
	 * 在光标位置显示上下文编辑模式。
	 */
	public void showSelectionPanelAt(float x, float y) {
		this.parentMath.showSelectionPanelAt(x, y);
		dragging = true;
	}

	/**
	 * 配置Math组件。
	 */
	public void configure(int mode, boolean inlineMode, boolean blinking,
			boolean drawGrid) {
		this.mode = mode;
		this.blinking = blinking;
		this.inlineMode = inlineMode;
		this.drawGrid = drawGrid;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			redrawTask.requestRedraw(1);
		}
	}

	public void drawBackground(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
	}

	/**
	 * 设置Math组件的父容器。
	 */
	public void setViewMath(ViewMath viewMath) {
		this.parentMath = viewMath;
	}

	/**
	 * 设置公式。
	 */
	public void setFormula(String formulaText) {
		// Every call sets the formula: later calls empty it and insert the text. Only the first
		// call builds the model and starts blinking.
		if (formulaModel != null) {
			this.layout.clear();
			this.insertText(formulaText);
			invalidate();
		} else {
			layout = FormulaCodec.parse(formulaText, this);
			formulaModel = new FormulaModel();
			formulaModel.setRoot(layout);
			formulaModel.update();
			if (blinking) {
				startBlinking();
			}
		}
	}

	/**
	 * 若当前处于选取模式，将退出选取模式，否则交由公式模型处理光标处内容；随后重绘屏幕。
	 */
	public void refresh() {
		if (dragging) {
			formulaModel.clearSelection();
			dragging = false;
			parentMath.hideSelectPanel();
		} else {
			formulaModel.deleteAtCursor();
		}
		invalidate();
	}

	/**
	 * 插入一段公式文本。
	 */
	public void insertText(String formulaText) {
		// Parses the text as a fragment and inserts it into the tree, then updates the model so
		// the cursor and selection match the new tree. This method does not invalidate the view.
		layout.insert(FormulaCodec.parseFragment(formulaText, this));
		formulaModel.update();
	}

	/**
	 * 清空公式。
	 */
	public void clearFormula() {
		this.layout.clear();
		invalidate();
		formulaModel.setCursor(0, 0);
		invalidate();
	}

	/**
	 * 将{@code text}插入到输入指定的位置。
	 */
	public void insertAtCursor(String text) {
		// Leaves selection mode the same way refresh does before the model inserts the text.
		if (dragging) {
			formulaModel.clearSelection();
			dragging = false;
			parentMath.hideSelectPanel();
		}
		formulaModel.insert(text, this);
		invalidate();
	}

	public void showCursor() {
		formulaModel.selectAtCursor();
		invalidate();
	}

	/**
	 * 显示当前组件的提示信息。
	 */
	public void showMessage(String message) {
		if (MessengerHolder.messenger != null) {
			MessengerHolder.messenger.show(context, message);
		}
	}

	public void hideCursor() {
		formulaModel.selectAll();
		invalidate();
	}

	/**
	 * 获取当前选定区域边界。
	 */
	public RectF getBounds() {
		return formulaModel.getSelectionBounds();
	}

	public void resetLayout() {
		layout.reset();
	}

	/**
	 * 取得选定区域的公式文本
	 */
	public String getFormulaText() {
		// Returns only the selected part; ViewMath copies this text to the clipboard.
		return formulaModel.getSelectedText(layout);
	}

	/**
	 * 调用{@link #refresh()}。
	 */
	public void refreshView() {
		this.refresh();
	}

	public double getCursorX() {
		return formulaModel.getCursorX();
	}

	public double getCursorY() {
		return formulaModel.getCursorY();
	}

	/**
	 * 获得当前Math组件的模式。
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 重新布局并绘制。
	 */
	public void relayout() {
		layout.updateMetrics();
		layout.computeSize();
		layout.layout(layout.getBaseX(), layout.getBaseY());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lays the tree out before every draw. Until setFormula has built the model, nothing
		// beyond the background is drawn.
		updateLayout();
		drawBackground(canvas);
		if (formulaModel != null && layout != null) {
			if (blinking) {
				// The cursor is drawn only when blinking was configured, and it is drawn before
				// the tree.
				formulaModel.drawCursor(canvas);
			}
			layout.draw(canvas);
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = ViewUtil.measureWidth(widthSpec);
		int height = ViewUtil.measureHeight(heightSpec);

		if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
			autoHeight = 1;
		}
		setMeasuredDimension(width, height);
	}

}
