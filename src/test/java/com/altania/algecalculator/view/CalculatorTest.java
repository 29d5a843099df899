/*
 * Drives the calculator screens end to end. MainActivity's launch buttons open
 * ActivityAlgecalCulator, whose ViewPanel keypads and input-history tab fill the input. Its equal
 * key solves the input, stores a Question in App.dbHelper and App.historyItems and opens
 * ActivityItem for it. The helpers reach the panel, tap keys by tag and read formulas from
 * ViewMath rows once a ListView is laid out. After pressing equal, the tests wait on the size of
 * App.historyItems before reading the database, because the result arrives later.
 */
package com.altania.algecalculator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altania.algecalculator.ActivityAlgecalCulator;
import com.altania.algecalculator.ActivityItem;
import com.altania.algecalculator.App;
import com.altania.algecalculator.AppTestBase;
import com.altania.algecalculator.MainActivity;
import com.altania.algecalculator.R;
import com.altania.algecalculator.util.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class CalculatorTest extends AppTestBase
{
	@Test
	public void launchersOpenCalculator()
	{
		MainActivity main = startMain();
		// All three launch buttons, from mini to max, must open the same calculator activity.
		for(int id : new int[]{R.id.to_calcu_mini, R.id.to_calcu, R.id.to_calcu_max})
		{
			main.findViewById(id).performClick();
			next(main, ActivityAlgecalCulator.class);
		}
	}

	// a tall screen, so that every row of the input history shows
	@Test
	@Config(qualifiers = "h1000dp")
	public void solvedInputIsSavedShownPagedAndListed()
	{
		// Built by hand instead of with startMain, so the test keeps the controller. It can then
		// stop the main screen while the calculator is used and bring it back later, as leaving
		// and returning would.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		// Waits for main_view to become visible, which happens once startup has finished, before
		// opening the calculator.
		waitFor(() -> main.findViewById(R.id.main_view).getVisibility() == View.VISIBLE);
		ActivityAlgecalCulator calc = calculator(main);
		// The main screen is stopped here and later taken through restart and resume, after which
		// its history list is checked for the new inputs.
		home.pause().stop();
		ViewPanel p = panel(calc);

		// input history tab: the samples first time; a tapped row goes into the input
		p.findViewById(R.id.panel_editrecord).performClick();
		// On a first run, the input-history tab lists these five samples in this order.
		assertEquals(Arrays.asList("x+1=0", "\\frac{1}{x}+1=0", "\\frac{1}{x}+x=0", "{x}^{2}+2x+1", "{x}^{2}-2x+1"), rows(p.editRecordPanel));
		// Row 1 is the second sample; tapping it puts that formula in the input.
		p.editRecordPanel.getChildAt(1).performClick();
		assertEquals("\\frac{1}{x}+1=0", p.mathInput.getText());
		p.findViewById(R.id.panel_equal).performClick();
		waitFor(() -> App.historyItems.size() == 1);
		// shown gives the question, the answer and the position; it reads 1/1 because this is the
		// only saved question so far.
		assertEquals("\\frac{1}{x}+1=0 x=-1 1/1", shown(next(calc, ActivityItem.class)));

		// typed on the keypads
		p.findViewById(R.id.panel_clear).performClick();
		p.findViewById(R.id.panel_123).performClick();
		type(p, "2", "x", "+", "1", "=", "5");
		p.findViewById(R.id.panel_equal).performClick();
		waitFor(() -> App.historyItems.size() == 2);
		// Index 0 of historyItems is the newest item, here the input just solved, and its id finds
		// the stored row.
		Question q = App.dbHelper.findById(App.historyItems.get(0).id);
		assertEquals("2x+1=5 x=2", q.exam + " " + q.answer);
		Intent open = shadowOf(calc).getNextStartedActivity();
		// The Intent carries the question's id. An ActivityItem built from it shows the newest
		// item as 1 of 2.
		assertEquals(q.id, open.getStringExtra("id"));
		ActivityItem item = Robolectric.buildActivity(ActivityItem.class, open).setup().get();
		assertEquals("2x+1=5 x=2 1/2", shown(item));
		// next steps to the older item, 2/2. Pressing next again past the end finishes the
		// activity, and so does pressing last on the first item.
		item.findViewById(R.id.next).performClick();
		assertEquals("\\frac{1}{x}+1=0 x=-1 2/2", shown(item));
		item.findViewById(R.id.next).performClick();
		assertTrue(item.isFinishing());
		item = Robolectric.buildActivity(ActivityItem.class, open).setup().get();
		item.findViewById(R.id.last).performClick();
		assertTrue(item.isFinishing());

		// the new input comes first in the input history
		p.findViewById(R.id.panel_editrecord).performClick();
		// Newest input first, then the older ones; only the first three rows are compared.
		assertEquals(Arrays.asList("2x+1=5", "\\frac{1}{x}+1=0", "x+1=0"), rows(p.editRecordPanel).subList(0, 3));

		// back on the main screen the history list shows it, and a tap opens it
		home.restart().resume();
		ListView history = (ListView)main.findViewById(R.id.history_list);
		assertEquals(View.VISIBLE, history.getVisibility());
		// The main list holds exactly the two solved questions, newest first.
		assertEquals(Arrays.asList("2x+1=5", "\\frac{1}{x}+1=0"), rows(history));
		history.getChildAt(0).performClick();
		assertEquals("2x+1=5 x=2 1/2", shown(next(main, ActivityItem.class)));
	}

	@Test
	public void emptyAndUnsolvableInputSaveNothing()
	{
		ActivityAlgecalCulator calc = calculator(startMain());
		ViewPanel p = panel(calc);
		// Pressing equal on an empty input only shows a toast.
		p.findViewById(R.id.panel_equal).performClick();
		assertEquals("输入不能为空，请检查您的输入!", ShadowToast.getTextOfLatestToast());

		// "abc=" cannot be solved and two toasts appear. The latest one is awaited, the other is
		// checked with showedToast, and nothing is saved or opened.
		p.findViewById(R.id.panel_abc).performClick();
		type(p, "a", "b", "c");
		p.findViewById(R.id.panel_123).performClick();
		type(p, "=");
		p.findViewById(R.id.panel_equal).performClick();
		waitFor(() -> "无法得到解析，请检查您的输入".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("无法解析该题目"));
		assertEquals(0, App.historyItems.size());
		// findAll gives null, not an empty list, when nothing is stored.
		assertNull(App.dbHelper.findAll());
		assertNull(shadowOf(calc).getNextStartedActivity());
	}

	@Test
	public void modeIsSentAsPrefix()
	{
		ActivityAlgecalCulator calc = calculator(startMain());
		ViewPanel p = panel(calc);
		// "y" on the mode row: solved for y, where 自动判断 would take x
		p.slide.getChildAt(2).performClick();
		type(p, "x", "+", "y", "=", "2");
		p.findViewById(R.id.panel_equal).performClick();
		waitFor(() -> App.historyItems.size() == 1);
		Question q = App.dbHelper.findById(App.historyItems.get(0).id);
		assertEquals("x+y=2 y=-x+2", q.exam + " " + q.answer);
	}

	private ActivityAlgecalCulator calculator(MainActivity main)
	{
		main.findViewById(R.id.to_calcu).performClick();
		return next(main, ActivityAlgecalCulator.class);
	}

	private static ViewPanel panel(Activity calc)
	{
		// Reads the panel field of the ViewAlgeCalcuLator in the calculator's layout.
		return ((ViewAlgeCalcuLator)calc.findViewById(R.id.view_alge_calculator)).panel;
	}

	// Taps the keys (by the text they insert) on the keypad shown.
	private static void type(ViewPanel p, String... keys)
	{
		// Keys are looked up by tag only under currentPanel; a key that belongs to another keypad
		// is not found, so the click throws.
		for(String key : keys)
			p.currentPanel.findViewWithTag(key).performClick();
	}

	// The formulas the list's rows show, once laid out.
	private static List<String> rows(ListView list)
	{
		// A ListView creates child views only for rows on screen, so waiting for layout makes
		// getChildCount the rows actually built. This is why one test asks for a tall screen.
		waitFor(() -> !list.isLayoutRequested());
		List<String> rows = new ArrayList<String>();
		for(int i = 0; i < list.getChildCount(); i++)
			rows.add(formula(list.getChildAt(i), R.id.item_math));
		return rows;
	}

	private static String formula(View row, int id)
	{
		return ((com.altania.formula.math_edit.ViewMath)row.findViewById(id)).getFormula();
	}

	// Question, answer and position as ActivityItem shows them.
	private static String shown(ActivityItem item)
	{
		ListView list = (ListView)item.findViewById(R.id.view_title_answer);
		waitFor(() -> !list.isLayoutRequested());
		// Only row 0 is read, because the item list shows one question and its answer at a time.
		View row = list.getChildAt(0);
		return formula(row, R.id.item_title) + " " + formula(row, R.id.item_answer) + " " + ((TextView)item.findViewById(R.id.index_show)).getText();
	}
}
