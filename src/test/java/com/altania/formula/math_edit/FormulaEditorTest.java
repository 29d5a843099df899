/*
 * Tests the formula editor at three levels. The first is through the app's screens: the settings
 * preview, calculator keypads, the selection panel with the clipboard, and history paging. The
 * second drives the layout boxes directly through parse, prepare, computeSize, setMaxWidth and
 * layout. The third uses FormulaCodec and FormulaModel with no view. FormulaCodec.parse turns the
 * LaTeX-like text into a RootBox whose children are FormulaData boxes, and toText writes the same
 * text back. Tests that measure positions or text widths run in native graphics mode.
 */
package com.altania.formula.math_edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altania.algecalculator.ActivityAlgecalCulator;
import com.altania.algecalculator.ActivityItem;
import com.altania.algecalculator.ActivitySet;
import com.altania.algecalculator.App;
import com.altania.algecalculator.AppTestBase;
import com.altania.algecalculator.MainActivity;
import com.altania.algecalculator.R;
import com.altania.algecalculator.util.Question;
import com.altania.formula.math_edit.layout.*;
import com.altania.formula.math_edit.util.FormulaMetrics;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The formula editor: preview, keypad editing, clipboard, history paging; codec and cursor rules. */
public class FormulaEditorTest extends AppTestBase
{
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsPreviewSetsScripts()
	{
		Activity set = Robolectric.buildActivity(ActivitySet.class).setup().get();
		ViewMathEdit edit = ((ViewMath)set.findViewById(R.id.view_math)).mathEdit;
		// Draws once into an offscreen 480x240 bitmap so that the preview's boxes are laid out and
		// their metrics can be read.
		edit.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
		// The preview's first box is a script box with base A, subscript B and superscript C.
		ScriptBox s = (ScriptBox)edit.layout.children.get(0);
		FormulaData a = s.children.get(0).children.get(0), b = s.sub.children.get(0), c = s.sup.children.get(0);
		assertEquals("A B C", a.text + " " + b.text + " " + c.text);
		// y grows downward, so the subscript's larger baseline puts it below the base and the
		// superscript's smaller one puts it above. Both scripts start at the same x, right of the
		// base.
		assertTrue(b.getBaseY() > a.getBaseY() && c.getBaseY() < a.getBaseY());
		assertTrue(a.metrics.width > 0 && b.metrics.x >= a.metrics.x + a.metrics.width && c.metrics.x == b.metrics.x);
	}

	@Test
	public void calculatorKeysEditTheInput()
	{
		Activity calc = Robolectric.buildActivity(ActivityAlgecalCulator.class).setup().get();
		ViewMath input = calc.findViewById(R.id.input_math);
		// tap clicks keys on whichever keypad is visible, so a keypad switch such as panel_formula
		// must come before the keys that are on it.
		tap(calc, "2", "x", "+", "1", "=", "5");
		assertEquals("2x+1=5", input.getFormula());
		// delete removes the last symbol; clear leaves an empty formula string.
		calc.findViewById(R.id.panel_delete).performClick();
		assertEquals("2x+1=", input.getFormula());
		calc.findViewById(R.id.panel_clear).performClick();
		assertEquals("", input.getFormula());
		calc.findViewById(R.id.panel_formula).performClick();
		// Inserts an empty fraction. The 1 typed next fills the numerator and the x fills the
		// denominator, giving \frac{1}{x}.
		tap(calc, "\\frac{}{}");
		calc.findViewById(R.id.panel_123).performClick();
		tap(calc, "1", "x");
		assertEquals("\\frac{1}{x}", input.getFormula());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void selectAllCopyCutPasteUseClipboard()
	{
		Activity calc = Robolectric.buildActivity(ActivityAlgecalCulator.class).setup().get();
		ViewMath input = calc.findViewById(R.id.input_math);
		tap(calc, "2", "x", "=", "1");
		// Holding the touch opens the selection panel; copy then puts the whole text on the
		// clipboard and leaves the input unchanged.
		longPress(input.mathEdit);
		assertEquals(View.VISIBLE, input.selectPanel.getVisibility());
		input.selectAllButton.performClick();
		input.copyButton.performClick();
		ClipboardManager clip = (ClipboardManager)calc.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("2x=1", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("2x=1", input.getFormula());
		longPress(input.mathEdit);
		input.selectAllButton.performClick();
		input.cutButton.performClick();
		assertEquals("", input.getFormula());
		longPress(input.mathEdit);
		// The input is empty after the cut, so pasting gives back exactly the copied text.
		input.pasteBeforeButton.performClick();
		assertEquals("2x=1", input.getFormula());

		// the middle handle, dragged and let go, comes to rest under the cursor
		longPress(input.mathEdit);
		long t = SystemClock.uptimeMillis();
		// The events go straight to onTouch with the handle as the source, skipping hit testing.
		// The handle is dragged from x 20 to 200 on the same y and then released.
		input.onTouch(input.middleHandle, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		input.onTouch(input.middleHandle, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 20, 0));
		input.onTouch(input.middleHandle, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 20, 0));
		double x = input.mathEdit.getCursorX(), y = input.mathEdit.getCursorY();
		assertTrue(x + " " + y, Math.abs(x - y) > 1);
		// After release, the handle is centred on the cursor's x: its left is x minus half of
		// handleWidth, truncated to int. For example, x 150.7 with handleWidth 40 gives 130. Its
		// top equals the cursor's y.
		assertEquals((int)(x - FormulaMetrics.handleWidth / 2), input.middleHandle.getLeft());
		assertEquals((int)y, input.middleHandle.getTop());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsShrinkEachOversizedChildAndSumsHoldTheirSign()
	{
		ViewMathEdit edit = new ViewMathEdit(app);
		// Two fractions with long numerators, so each is wider than the limit set below.
		RootBox root = FormulaCodec.parse("\\frac{123456789}{2}\\frac{123456789}{3}", edit);
		root.prepare();
		root.computeSize();
		// The limit is 60% of the first fraction's natural width, so both fractions must shrink;
		// the +1 allows for rounding.
		double max = root.children.get(0).metrics.width * 0.6;
		root.setMaxWidth(max);
		root.layout(0, 1);
		for(FormulaData f : root.children)
			assertTrue(f.metrics.width + " > " + max, f.metrics.width <= max + 1);
		assertTrue(root.metrics.width <= max + 1);
		// A larger baseline y places the second fraction below the first, not beside it.
		assertTrue(root.children.get(1).getBaseY() > root.children.get(0).getBaseY());

		root = FormulaCodec.parse("\\sum_{}^{}{x}", edit);
		root.setMaxWidth(1000);
		root.prepare();
		root.computeSize();
		root.layout(0, 1);
		// Child 2 of the sum is the summand; children 0 and 1 are the lower and upper limits.
		FormulaData sum = root.children.get(0), x = sum.children.get(2);
		Paint p = new Paint();
		// sizeLevel counts from 1, so fontSizes is indexed at sizeLevel - 1, scaled by the box's
		// scale. The summand must start at least one ∑ glyph width right of the box's left edge.
		p.setTextSize((float)(FormulaMetrics.fontSizes[sum.sizeLevel - 1] * sum.scale));
		assertTrue(x.metrics.x - sum.metrics.x >= p.measureText("\u2211"));
	}

	@Test
	public void historyAndItemShowEachFormula()
	{
		// The items are added before startMain, so the history list is built from them; index 0
		// shows first.
		App.historyItems.add(question("7", "{x}^{2}=4", "x=2"));
		App.historyItems.add(question("8", "\\frac{1}{x}=2", "x=\\frac{1}{2}"));
		MainActivity main = startMain();
		ViewGroup list = main.findViewById(R.id.history_list);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("{x}^{2}=4", formula(list.getChildAt(0), R.id.item_math));
		assertEquals("\\frac{1}{x}=2", formula(list.getChildAt(1), R.id.item_math));
		// Row 1 opens the second item; last steps back to index 0, and next returns to index 1.
		list.getChildAt(1).performClick();
		ActivityItem item = next(main, ActivityItem.class);
		ViewGroup answer = item.findViewById(R.id.view_title_answer);
		waitFor(() -> answer.getChildCount() == 1);
		assertEquals("\\frac{1}{x}=2", formula(answer.getChildAt(0), R.id.item_title));
		item.findViewById(R.id.last).performClick();
		waitFor(() -> "{x}^{2}=4".equals(formula(answer.getChildAt(0), R.id.item_title)));
		assertEquals("x=2", formula(answer.getChildAt(0), R.id.item_answer));
		item.findViewById(R.id.next).performClick();
		waitFor(() -> "\\frac{1}{x}=2".equals(formula(answer.getChildAt(0), R.id.item_title)));
	}

	private static Question question(String id, String exam, String answer)
	{
		// Builds the JSON that Question reads. Each backslash is doubled so that the JSON string
		// decodes back to the formula text; the single backslash of \frac is written as two.
		return new Question("{\"id\":\"" + id + "\",\"time\":\"2020-01-01 00:00:00\",\"exam\":\"" + exam.replace("\\", "\\\\") + "\",\"answer\":\"" + answer.replace("\\", "\\\\") + "\"}");
	}

	private static String formula(View row, int id)
	{
		return ((ViewMath)row.findViewById(id)).getFormula();
	}

	/** Taps the keys with these tags on the keypad shown. */
	private static void tap(Activity calc, String... keys)
	{
		// add_sub_panel holds the keypads. The last VISIBLE child is used, and if none is visible,
		// shown stays null and the first key throws.
		ViewGroup panels = calc.findViewById(R.id.add_sub_panel);
		View shown = null;
		for(int i = 0; i < panels.getChildCount(); i++)
			if(panels.getChildAt(i).getVisibility() == View.VISIBLE)
				shown = panels.getChildAt(i);
		for(String key : keys)
			shown.findViewWithTag(key).performClick();
	}

	private static void longPress(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Moves the main looper's clock one second on with the finger still down, which is longer
		// than the system long-press timeout. The long-press callback therefore runs before the
		// release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void codecReadsAndWritesEachConstruct()
	{
		// Pairs of input text and expected shape: the box class name, then toText of each child
		// row joined by "|". Empty slots still count as rows, so \frac{}{} gives "FractionBox |".
		// Row order can differ from text order: \sqrt[3]{x} lists the radicand before the index.
		String[] cases = {"{x}^{2}", "ScriptBox x|2", "{a}_{1}", "ScriptBox a|1", "{A}_{B}^{C}", "ScriptBox A|B|C",
				"\\frac{1}{x}", "FractionBox 1|x", "\\sqrt{2}", "SqrtBox 2", "\\sqrt[3]{x}", "NthRootBox x|3",
				"\\sum_{i=1}^{n}{i}", "SumBox i=1|n|i", "\\underline{ab}", "UnderlineBox ab", "\\arc{AB}", "ArcAccentBox AB",
				"\\frac{}{}", "FractionBox |", "{}_{}^{}", "ScriptBox ||", "\\sum_{}^{}{}", "SumBox ||"};
		for(int i = 0; i < cases.length; i += 2)
		{
			RootBox root = FormulaCodec.parse(cases[i], null);
			assertEquals(cases[i], 1, root.children.size());
			FormulaData box = root.children.get(0);
			String rows = box.getClass().getSimpleName(), sep = " ";
			for(FormulaData row : box.children)
			{
				// Each row's parent link must point back at its box.
				assertSame(box, row.parent);
				rows += sep + FormulaCodec.toText(row);
				sep = "|";
			}
			assertEquals(cases[i + 1], rows);
			assertEquals(cases[i], FormulaCodec.toText(root));
		}
		ScriptBox power = (ScriptBox)FormulaCodec.parse("{x}^{2}", null).children.get(0), sub = (ScriptBox)FormulaCodec.parse("{a}_{1}", null).children.get(0);
		// A script box with one side keeps null for the other side. Its second child is then sup
		// or sub, so the child order alone does not say which side it is.
		assertTrue(power.sub == null && power.sup == power.children.get(1) && sub.sup == null && sub.sub == sub.children.get(1));
		// The children are a, the newline as its own child, b, +, the powered fraction and the
		// root: six in all. The text must come back unchanged.
		String mixed = "a\nb+{\\frac{1}{x}}^{2}\\sqrt{{y}_{1}}";
		RootBox root = FormulaCodec.parse(mixed, null);
		assertEquals("\n", root.children.get(1).text);
		assertEquals(6, root.children.size());
		assertEquals(mixed, FormulaCodec.toText(root));
	}

	@Test
	public void modelInsertsIntoEmptySlotsAndDeletes()
	{
		RootBox root = FormulaCodec.parse("", null);
		FormulaModel model = new FormulaModel();
		model.setRoot(root);
		model.update();
		// The fraction's empty slots take the next keys: 1 fills the numerator and x the
		// denominator.
		for(String key : new String[]{"2", "\\frac{}{}", "1", "x"})
			model.insert(key, null);
		assertEquals("2\\frac{1}{x}", FormulaCodec.toText(root));
		// The first delete removes x and leaves the denominator empty. The second delete removes
		// the whole fraction along with its numerator, leaving "2".
		model.deleteAtCursor();
		assertEquals("2\\frac{1}{}", FormulaCodec.toText(root));
		model.deleteAtCursor();
		assertEquals("2", FormulaCodec.toText(root));
		// A multi-letter key inserts its text as it is, and the next key follows it.
		model.insert("ab", null);
		model.insert("c", null);
		assertEquals("2abc", FormulaCodec.toText(root));
		// The root's index is filled first, then the radicand: 3 goes in the brackets and x under
		// the root.
		for(String key : new String[]{"\\sqrt[]{}", "3", "x"})
			model.insert(key, null);
		assertEquals("2abc\\sqrt[3]{x}", FormulaCodec.toText(root));
	}
}
