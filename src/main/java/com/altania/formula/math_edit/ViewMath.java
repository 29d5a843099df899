/*
 * Hosts the formula editor: initViews inflates a layout holding the ViewMathEdit that renders the
 * formula, three drag handles and two floating button bars, and wires every handle and button to
 * this object. Dragging the middle handle moves the cursor, and dragging the left or right handle
 * reshapes the selection, both by passing view coordinates to mathEdit. The bars run cut, copy,
 * paste, select and clear. mathEdit calls back into showSelectionPanelAt and hideSelectPanel, and
 * keyboard input arrives through MathInputConnection as insertText and refresh.
 */
package com.altania.formula.math_edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altania.formula.FormulaIds;
import com.altania.formula.LayoutIds;
import com.altania.formula.Styleables;
import com.altania.formula.math_edit.util.FormulaMetrics;
import com.altania.formula.math_edit.util.MessageUtil;
import com.altania.formula.math_edit.util.ViewUtil;

/**
 * Math组件对外公开的接口，构成<code>{@link ViewMathEdit}</code>的父容器。
 */
public class ViewMath extends BaseFormulaView implements View.OnClickListener,
		View.OnTouchListener {

	// 输入法接口
	private InputMethodManager inputMethodManager = null;
	/**
	 * Created lazily in onCreateInputConnection and returned again on later calls.
	 */
	private MathInputConnection imeConnection = null;
	/**
	 * Field value 2 is the only one for which onCreateInputConnection returns the custom
	 * connection; the constructors set it from the MathEdit model attribute.
	 */
	private int inputMode = 1;

	// control
	ViewMathEdit mathEdit;
	ImageView leftHandle, rightHandle, middleHandle;
	Button cutButton, copyButton, pasteButton, clearButton, selectButton,
			selectAllButton, pasteBeforeButton;
	LinearLayout beforePanel, afterPanel;
	RelativeLayout selectPanel;

	public ViewMath(Context context) {
		super(context);
	}

	/**
	 * 构造器
	 */
	public ViewMath(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleables.MathEdit);
		// Attribute 1, also the default, becomes field mode 2 with blinking, grid, focus and the
		// input method service. Attribute 2 configures mathEdit with the field's current value 1
		// and no blinking or grid. Attribute 3 keeps 3 and turns on inline mode. Any other value
		// leaves mathEdit unconfigured. mathEdit is read here, so it must already be assigned when
		// super returns.
		int inputMode = a.getInt(Styleables.MathEdit_model, 1);
		if (inputMode == 1) {
			this.inputMode = 2;
			mathEdit.configure(this.inputMode, false, true, true);
			setFocusable(true);
			setFocusableInTouchMode(true);
			inputMethodManager = (InputMethodManager) this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		} else if (inputMode == 2) {
			mathEdit.configure(this.inputMode, false, false, false);
		} else if (inputMode == 3) {
			this.inputMode = 3;
			mathEdit.configure(this.inputMode, true, false, false);
		}
		a.recycle();
		// This is the first setFormula call on this mathEdit, so it builds the empty formula model
		// and starts the blink thread if blinking was configured; later calls only replace the
		// content.
		mathEdit.setFormula("");
	}

	public ViewMath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleables.MathEdit);
		int inputMode = a.getInt(Styleables.MathEdit_model, 1);
		if (inputMode == 1) {
			this.inputMode = 2;
			mathEdit.configure(this.inputMode, false, true, true);
			setFocusable(true);
			setFocusableInTouchMode(true);
			inputMethodManager = (InputMethodManager) this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		} else if (inputMode == 2) {
			mathEdit.configure(this.inputMode, false, false, false);
		} else if (inputMode == 3) {
			this.inputMode = 3;
			mathEdit.configure(this.inputMode, true, false, false);
		}
		a.recycle();
		mathEdit.setFormula("");
	}

	// /////////////////////////////////////////////////////
	// Control position and visibility.
	// /////////////////////////////////////////////////////

	@SuppressLint("NewApi")
	private void positionLeftHandle(double lx, double ly) {
		layoutView(leftHandle, (float) lx, (float) ly);
		// The selection runs from just past the left handle (5 right of its right edge, 10 above
		// its top) to the right handle's current position, also 10 above.
		mathEdit.setSelectionRect(lx + FormulaMetrics.handleWidth + 5.0,
				ly - 10.0, rightHandle.getX(),
				rightHandle.getY() - 10.0F);
	}

	private void positionMiddleHandle(double mx, double my) {
		layoutView(middleHandle, (float) mx, (float) my);
		// The cursor point is the handle's horizontal centre, 10 above its top.
		mathEdit.setCursorPosition(FormulaMetrics.handleWidth / 2.0 + mx,
				my - 10.0);
	}

	@SuppressLint("NewApi")
	private void positionRightHandle(double rx, double ry) {
		layoutView(rightHandle, (float) rx, (float) ry);
		// Mirrors positionLeftHandle: the left end comes from the left handle's current position
		// and the right end from the new one.
		mathEdit.setSelectionRect(leftHandle.getX() + FormulaMetrics.handleWidth + 5.0,
				leftHandle.getY() - 10.0F, rx, ry
						- 10.0);
	}

	private void showAfterPanelAt(float x, float y) {
		afterPanel.setVisibility(View.VISIBLE);
		centerHorizontally(afterPanel, x, y);
	}

	// /////////////////////////////////////////////////////
	// Before/after selected panel handlers.
	// /////////////////////////////////////////////////////

	private void cutSelection() {
		// Copy must run before refresh, because copySelection reads the selected text and refresh
		// clears the selection in selection mode (or deletes at the cursor otherwise).
		copySelection();
		mathEdit.refresh();
	}

	@SuppressLint("NewApi")
	private void copySelection() {
		String selectedFormula = mathEdit.getFormulaText();
		ViewUtil.copyToClipboard(context, selectedFormula);
	}

	@SuppressLint("NewApi")
	private void pasteReplacing() {
		// Refresh first drops the current selection, or deletes at the cursor when none is active;
		// the clipboard text is then inserted at the cursor.
		mathEdit.refresh();
		String pasteFormula = ViewUtil.getClipboardText(context);
		if (pasteFormula.isEmpty()) {
			MessageUtil.showToast(context, "当前无内容可粘贴");
		}
		mathEdit.insertAtCursor(pasteFormula);
	}

	@SuppressLint("NewApi")
	private void pasteAtCursor() {
		String pasteFormula = ViewUtil.getClipboardText(context);
		if (pasteFormula.isEmpty()) {
			MessageUtil.showToast(context, "当前无内容可粘贴");
		}
		mathEdit.insertAtCursor(pasteFormula);
	}

	// ////////////////////////////////////////////////////
	// Selection visibility handling.
	// ////////////////////////////////////////////////////

	private void showSelectionPanel() {
		leftHandle.setVisibility(View.VISIBLE);
		rightHandle.setVisibility(View.VISIBLE);
		// showCursor selects at the cursor, whereas showSelectAllPanel calls hideCursor, which
		// selects the whole formula; both then place the handles around the selection bounds.
		mathEdit.showCursor();
		positionSelectPanel();
	}

	private void positionSelectPanel() {
		RectF b = mathEdit.getBounds();
		// The left handle's right edge meets the selection's left side at its top, and the right
		// handle's top-left corner sits at the bottom-right. layoutView sizes each to handleWidth
		// by handleHeight.
		layoutView(leftHandle, (float) (b.left - FormulaMetrics.handleWidth), b.top);
		layoutView(rightHandle, b.right, b.bottom);

		// Example: bounds left 100 and right 300 with a bar 120 wide give dX = 200 - 60 = 140. A
		// negative result is clamped to 0, and the bar width is halved in integer arithmetic.
		float dX = (b.left + b.right) / 2 - afterPanel.getWidth() / 2;
		if (dX < 0)
			dX = 0;

		float dY;
		// A selection taller than a handle plus the bar places the bar inside it, handleHeight
		// below its top; otherwise the bar goes directly above the top. Example: top 50, bottom
		// 70, bar 40 high, with handleHeight not negative: 20 is not more than handleHeight + 40,
		// so dY = 50 - 40 = 10.
		if (Math.abs(b.bottom - b.top) > FormulaMetrics.handleHeight
				+ afterPanel.getHeight()) {
			dY = (float) ((b.top < b.bottom ? b.top : b.bottom) + FormulaMetrics.handleHeight);
		} else {
			dY = (b.top < b.bottom ? b.top : b.bottom)
					- afterPanel.getHeight();
		}
		showAfterPanelAt(dX, dY);
	}

	private void showSelectAllPanel() {
		leftHandle.setVisibility(View.VISIBLE);
		rightHandle.setVisibility(View.VISIBLE);
		mathEdit.hideCursor();
		positionSelectPanel();
	}

	// //////////////////////////////////////////////////////

	@Override
	public void initViews() {
		Log.d("examplesoft", "ininini");
		// Every view field is assigned from this inflated layout, so this must run before the
		// other methods here.
		ViewUtil.inflate(context, LayoutIds.com_altania_formula_math_edit_view_math, this);
		mathEdit = (ViewMathEdit) findViewById(FormulaIds.com_altania_formula_math_edit_view_math_edit);
		mathEdit.setViewMath(this);
		leftHandle = (ImageView) findViewById(FormulaIds.com_altania_formula_math_edit_left);
		rightHandle = (ImageView) findViewById(FormulaIds.com_altania_formula_math_edit_right);
		middleHandle = (ImageView) findViewById(FormulaIds.com_altania_formula_math_edit_middle);
		cutButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_cut);
		copyButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_copy);
		pasteButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_paste);
		clearButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_clear);
		selectButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_select);
		selectAllButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_select_all);
		pasteBeforeButton = (Button) findViewById(FormulaIds.com_altania_formula_math_edit_paste_before);
		beforePanel = (LinearLayout) findViewById(FormulaIds.com_altania_formula_math_edit_opare_before);
		afterPanel = (LinearLayout) findViewById(FormulaIds.com_altania_formula_math_edit_opare_after);
		selectPanel = (RelativeLayout) findViewById(FormulaIds.com_altania_formula_math_edit_view_math_select);
		leftHandle.setOnTouchListener(this);
		rightHandle.setOnTouchListener(this);
		middleHandle.setOnTouchListener(this);
		cutButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		pasteBeforeButton.setOnClickListener(this);
	}

	// ////////////////////////////////////////////////////
	// Public interfaces.
	// ////////////////////////////////////////////////////

	/**
	 * 在屏幕上的(x,y)处显示选择对话框。
	 */
	@SuppressLint("NewApi")
	public void showSelectionPanelAt(float x, float y) {
		// Enters cursor mode: the panel container and the before bar show, the after bar and both
		// selection handles hide, and the middle handle is placed at (x, y).
		selectPanel.setVisibility(View.VISIBLE);
		beforePanel.setVisibility(View.VISIBLE);
		afterPanel.setVisibility(View.INVISIBLE);
		leftHandle.setVisibility(View.INVISIBLE);
		rightHandle.setVisibility(View.INVISIBLE);

		selectPanel.layout(0, 0, selectPanel.getWidth(), this.getHeight());
		middleHandle.setVisibility(View.VISIBLE);
		positionHandles(x, y);
	}

	/**
	 * 将<code>child</code>在本组件内横向居中，并且将Y坐标设置为<code>childY</code>。
	 */
	@SuppressLint("NewApi")
	public void centerHorizontally(View child, float childX, float childY) {
		// The widths are ints, so the offset is truncated: a parent 481 wide and a child 200 wide
		// give X = 140.
		child.setX((getWidth() - child.getWidth()) / 2);
		child.setY(childY);
	}

	/**
	 * 设置公式。
	 */
	public void setFormula(String formula) {
		mathEdit.setFormula(formula);
	}

	/**
	 * 获得公式。
	 */
	public String getFormula() {
		return mathEdit.getFormula();
	}

	/**
	 * 在光标(x,y)所在位置显示拖动句柄及其上方的操作栏。
	 */
	public void positionHandles(float x, float y) {
		// Centres the middle handle on x with its top at y, then places the before bar its own
		// height plus panelMargin above y.
		layoutView(middleHandle, (float) (x - FormulaMetrics.handleWidth / 2.0), y);
		float dX = (float) (x - FormulaMetrics.handleWidth / 2.0);
		if (dX < 0)
			dX = 0;
		float dY = (float) (y - (beforePanel.getHeight() + FormulaMetrics.panelMargin));
		centerHorizontally(beforePanel, dX, dY);
	}

	/**
	 * 将<code>view</code>置于屏幕（X，Y）。
	 */
	public void layoutView(View view, float x, float y) {
		// Gives every positioned view the size handleWidth by handleHeight, whatever its measured
		// size, with coordinates truncated to ints.
		view.layout((int) x, (int) y,
				(int) (x + FormulaMetrics.handleWidth),
				(int) (y + FormulaMetrics.handleHeight));
	}

	/**
	 * 在光标处插入<code>text</code>。
	 */
	public void insertText(String text) {
		mathEdit.insertAtCursor(text);
	}

	/**
	 * 刷新编辑组件。
	 */
	public void refresh() {
		mathEdit.refreshView();
	}

	/**
	 * 隐藏选择编辑器并退回至编辑模式。
	 */
	public void hideSelection() {
		selectPanel.setVisibility(View.INVISIBLE);
		mathEdit.resetLayout();
	}

	/**
	 * 清空公式并隐藏选择编辑器。
	 */
	public void selectAllAndHide() {
		mathEdit.clearFormula();
		selectPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * 隐藏上下文编辑器。
	 */
	public void hideSelectPanel() {
		selectPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * 重新布局。
	 */
	public void relayout() {
		mathEdit.relayout();
	}

	@Override
	public void onClick(View v) {
		// Handle clicks.
		if (selectButton == v) {
			// The first four buttons act from the cursor bar, so each hides the middle handle and
			// the before bar after its action. The last three act on a selection and end with
			// hideSelection.
			showSelectionPanel();
			middleHandle.setVisibility(View.INVISIBLE);
			beforePanel.setVisibility(View.INVISIBLE);
		} else if (clearButton == v) {
			selectAllAndHide();
			middleHandle.setVisibility(View.INVISIBLE);
			beforePanel.setVisibility(View.INVISIBLE);
		} else if (selectAllButton == v) {
			showSelectAllPanel();
			middleHandle.setVisibility(View.INVISIBLE);
			beforePanel.setVisibility(View.INVISIBLE);
		} else if (pasteBeforeButton == v) {
			pasteAtCursor();
			middleHandle.setVisibility(View.INVISIBLE);
			beforePanel.setVisibility(View.INVISIBLE);
		} else if (copyButton == v) {
			copySelection();
			hideSelection();
		} else if (cutButton == v) {
			cutSelection();
			hideSelection();
		} else if (pasteButton == v) {
			pasteReplacing();
			hideSelection();
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = null;
		// Only field mode 2 (model attribute 1) gets the custom connection, with no extract UI and
		// multi-line text input. The same instance is returned on later calls.
		if (inputMode == 2) {
			outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
			outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT
					| EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
					| EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
			if (imeConnection == null) {
				imeConnection = new MathInputConnection(this, this, false);
			}
			ic = imeConnection;
		} else {
			ic = super.onCreateInputConnection(outAttrs);
		}
		return ic;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view == leftHandle || view == rightHandle) {
				// Stops the parent from intercepting the drag, for example to scroll it; this is
				// released again on ACTION_UP.
				this.getParent().requestDisallowInterceptTouchEvent(true);
				afterPanel.setVisibility(View.INVISIBLE);
				return true;
			} else if (view == middleHandle) {
				beforePanel.setVisibility(View.INVISIBLE);
				this.getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		// Moves the dragged handle so its horizontal centre follows the finger and its bottom sits
		// at the finger. Example: handle at x 100, handleWidth 40, touch at local x 30 gives new x
		// = 100 + 30 - 20 = 110, so the centre is at 130, the finger's x in this view.
		case MotionEvent.ACTION_MOVE:
			if (view == leftHandle) {
				positionLeftHandle(leftHandle.getX() + event.getX()
						- FormulaMetrics.handleWidth / 2.0, leftHandle.getY()
						+ event.getY() - FormulaMetrics.handleHeight);
				return true;
			} else if (view == rightHandle) {
				positionRightHandle(rightHandle.getX() + event.getX()
						- FormulaMetrics.handleWidth / 2.0, rightHandle.getY()
						+ event.getY() - FormulaMetrics.handleHeight);
				return true;
			} else if (view == middleHandle) {
				positionMiddleHandle(middleHandle.getX() + event.getX()
						- FormulaMetrics.handleWidth / 2.0, middleHandle.getY()
						+ event.getY() - FormulaMetrics.handleHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (view == leftHandle || view == rightHandle) {
				// Releasing a selection handle snaps both handles back to the selection bounds and
				// shows the after bar again. Releasing the middle handle re-places it and the
				// before bar at the model's cursor.
				positionSelectPanel();
				this.getParent().requestDisallowInterceptTouchEvent(false);
				afterPanel.setVisibility(View.VISIBLE);
				return true;
			} else if (view == middleHandle) {
				positionHandles((float) mathEdit.getCursorX(), (float) mathEdit.getCursorY());
				beforePanel.setVisibility(View.VISIBLE);
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		}
		return false;
	}
}
