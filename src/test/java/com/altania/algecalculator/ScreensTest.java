/*
 * Drives the app's screens through their views and checks visibility, dialogs, started activities
 * and drawn output. The main view shows either the history list or a reminder, loaded from the
 * database at app start. The exit dialog and the index menu both open from the main screen. The
 * size slider scales FormulaMetrics, and the scale is stored only when the settings screen closes.
 * Two PercentTouchViews share a drag whose percent drives scale and background alpha. The update
 * dialog leads to a download dialog whose round bar ends full.
 */
package com.altania.algecalculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import chen.xiaowu.pub.view.PercentTouchView;
import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.algecalculator.service.ServiceMessage;
import com.altania.algecalculator.util.DateUtils;
import com.altania.algecalculator.util.Question;
import com.altania.formula.math_edit.ViewMath;
import com.altania.formula.math_edit.util.FormulaMetrics;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** The app's screens: main view, exit dialog, index menu, settings, login, service, drag, update download. */
public class ScreensTest extends AppTestBase
{
	private static int vis(MainActivity m, int id)
	{
		return m.findViewById(id).getVisibility();
	}

	@Test
	public void mainShowsHistoryOrReminderAndKeepsSolvedQuestionsOverRestart()
	{
		MainActivity main = startMain();
		// A fresh user has no history, so the reminder shows and the list does not.
		assertEquals(View.GONE, vis(main, R.id.login_show));
		assertEquals(View.GONE, vis(main, R.id.qq_release));
		assertEquals(View.VISIBLE, vis(main, R.id.null_remind));
		assertNotEquals(View.VISIBLE, vis(main, R.id.history_list));

		Question q = new Question(null);
		q.id = "7";
		q.exam = "x+1=0";
		q.answer = "x=-1";
		// The time is set to now, so the row's time label is the text checked below.
		q.time = DateUtils.formatDate(new Date().getTime(), DateUtils.DEFAULT_FORMAT);
		App.dbHelper.insert(q);
		// Running the app's onCreate again reloads the history from the database, like a restart.
		app.onCreate();
		main = startMain();
		assertEquals(View.VISIBLE, vis(main, R.id.history_list));
		assertNotEquals(View.VISIBLE, vis(main, R.id.null_remind));
		ListView list = (ListView)main.findViewById(R.id.history_list);
		// The list fills its rows later, so the test waits for the one row.
		waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("x+1=0", ((ViewMath)row.findViewById(R.id.item_math)).getFormula());
		assertEquals("刚刚", ((TextView)row.findViewById(R.id.item_time)).getText().toString());
	}

	@Test
	public void backKeyAndIndexExitAskBeforeFinishing()
	{
		MainActivity main = startMain();
		// Any key other than back is not consumed and opens no dialog.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// Dismissing only closes the dialog; sure closes the screen.
		exit.findViewById(R.id.dismiss).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.index_exit).performClick();
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.sure).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void indexMenuOpensScreensAndDialogs()
	{
		MainActivity main = startMain();
		main.findViewById(R.id.index_about).performClick();
		ActivityAbout about = next(main, ActivityAbout.class);
		assertEquals("V1.0", ((TextView)about.findViewById(R.id.about_vs)).getText().toString());
		about.findViewById(R.id.to_protocol).performClick();
		ActivityProtocol protocol = next(about, ActivityProtocol.class);
		// The protocol screen loads the bundled HTML asset into its WebView.
		assertEquals("file:///android_asset/user_protocol.html", shadowOf((WebView)protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
		protocol.findViewById(R.id.title_back).performClick();
		assertTrue(protocol.isFinishing());
		about.findViewById(R.id.title_back).performClick();
		assertTrue(about.isFinishing());

		main.findViewById(R.id.index_feedback).performClick();
		next(main, ActivityFeedBack.class);
		main.findViewById(R.id.index_set).performClick();
		next(main, ActivitySet.class);
		main.findViewById(R.id.index_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof com.altania.algecalculator.view.ShareDialog && share.isShowing());
	}

	@Test
	public void chosenFormulaSizeIsPreviewedSavedAndUsedAtNextStart()
	{
		ActivitySet set = Robolectric.buildActivity(ActivitySet.class).setup().get();
		ViewTextSlide slide = (ViewTextSlide)set.findViewById(R.id.slide);
		assertEquals("标准", slide.getCurrentText());
		double size = FormulaMetrics.fontSizes[0];
		// The fifth label picks scale 1.5, which is previewed at once: a font size of 36 becomes
		// 54.
		slide.getChildAt(4).performClick();
		assertEquals(size * 1.5, FormulaMetrics.fontSizes[0], 1e-6);
		// Nothing is stored until the screen closes; the stored value is then 1.5.
		assertEquals(1, app.getSharedPreferences("sharedataname", 0).getFloat("penalzoomscale", 1), 0);
		set.findViewById(R.id.title_back).performClick();
		assertTrue(set.isFinishing());
		assertEquals(1.5, app.getSharedPreferences("sharedataname", 0).getFloat("penalzoomscale", 1), 0);

		// next start: the scale comes back from the prefs
		App.zoomScale = 1;
		FormulaMetrics.setScale(1);
		App.loadUser(null);
		assertEquals(size * 1.5, FormulaMetrics.fontSizes[0], 1e-6);
		set = Robolectric.buildActivity(ActivitySet.class).setup().get();
		// The slider opens on the label for 1.5.
		assertEquals("大", ((ViewTextSlide)set.findViewById(R.id.slide)).getCurrentText());
	}

	@Test
	public void loginScreenAndMessageService() throws Exception
	{
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// The first text in the login layout shows the app name.
		ViewGroup content = (ViewGroup)((ViewGroup)login.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.app_name), ((TextView)content.getChildAt(0)).getText().toString());

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceMessage.class.getName(), started.getComponent().getClassName());
		assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, ServiceMessage.class), 0));
		// The login screen starts ServiceMessage; the service is declared in the manifest and
		// accepts a start command.
		assertNotNull(Robolectric.buildService(ServiceMessage.class, started).create().startCommand(0, 1).get());
	}

	private static boolean drag(View v, float dx)
	{
		long t = SystemClock.uptimeMillis();
		// Only the return value of ACTION_DOWN is reported, which tells whether the view takes the
		// drag; the moves go halfway and then all the way.
		boolean taken = v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160 + dx, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 160 + dx, 20, 0));
		return taken;
	}

	@Test
	public void dragOpensIndexMenuAndDragsBack()
	{
		MainActivity main = startMain();
		PercentTouchView left = (PercentTouchView)main.findViewById(R.id.main_id_1);
		PercentTouchView right = (PercentTouchView)main.findViewById(R.id.main_id_2);
		View toIndex = main.findViewById(R.id.to_index);
		int w = left.getWidth();
		assertTrue(w > 0);
		assertEquals(1, left.getPercent(), 0);
		assertEquals(0, right.getPercent(), 0);
		// While the main view is fully open the index handle does not take a drag.
		assertFalse(drag(toIndex, w / 4f));

		long t = SystemClock.uptimeMillis();
		left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 20, 0));
		// A quarter-width drag left gives percents 0.75 and 0.25; scale 0.875 fits 0.5 + 0.5 ×
		// percent, as do 0.5 and 1 below, and the background alpha follows the right view's
		// percent.
		left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 160 - w / 4f, 20, 0));
		assertEquals(0.75, left.getPercent(), 1e-3);
		assertEquals(0.25, right.getPercent(), 1e-3);
		assertEquals(0.875, left.getScaleX(), 1e-3);
		assertEquals(0.25, main.findViewById(R.id.main_change_bg).getAlpha(), 1e-3);
		left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160 - w / 4f, 20, 0));
		// After release the view settles fully open on the index side within 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, left.getPercent(), 0);
		assertEquals(1, right.getPercent(), 0);
		assertEquals(0.5, left.getScaleX(), 1e-6);
		assertEquals(1, right.getScaleX(), 1e-6);
		// With the index shown, the left view does not take a drag, while the handle does and
		// brings the main view back.
		assertFalse(drag(left, -w / 4f));

		assertTrue(drag(toIndex, w / 4f));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, left.getPercent(), 0);
		assertEquals(0, right.getPercent(), 0);
		assertEquals(1, left.getScaleX(), 1e-6);
		assertTrue(drag(left, -w / 4f));
	}

	@Test
	public void updateDownloadShowsItsProgress()
	{
		MainActivity main = startMain();
		main.findViewById(R.id.index_update).performClick();
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update instanceof com.altania.algecalculator.view.UpdateDialog && update.isShowing());
		// The update button appears only once the check says a newer version exists.
		waitFor(() -> update.findViewById(R.id.update).getVisibility() == View.VISIBLE);
		update.findViewById(R.id.update).performClick();
		Dialog down = ShadowDialog.getLatestDialog();
		assertNotSame(update, down);
		// Pressing update hides the check dialog and opens a separate download dialog.
		assertFalse(update.isShowing());
		View bar = down.findViewById(R.id.round_progress_bar);
		waitFor(() -> !down.isShowing());
		Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// Drawn after the download closes, the bar shows a full 360° arc and 100%.
		assertEquals(360, drawn.getDrawnArc(0).sweepAngle, 0);
		assertEquals("100%", drawn.getDrawnTextEvent(0).text);
	}
}
