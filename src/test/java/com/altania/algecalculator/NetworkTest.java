/*
 * Checks startup login, feedback, the update check and the update download against the server.
 * Records are counted in the JSON-lines files found in the directory named by the server.data
 * system property. Each test counts the lines before acting and checks afterwards that exactly the
 * expected ones were added. DeviceInfo's cached version name and phone number are cleared before
 * and after every test, so device values that a test changes are read again.
 */
package com.altania.algecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.altania.algecalculator.util.DeviceInfo;
import com.altania.algecalculator.util.PathConfig;
import com.altania.algecalculator.view.ViewDownFile;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Startup login, feedback, update check and update download against the server stand-in. */
public class NetworkTest extends AppTestBase
{
	static List<String> lines(String name) throws Exception
	{
		// A file the server has not written yet counts as zero lines.
		File f = new File(System.getProperty("server.data"), name);
		return f.exists() ? Files.readAllLines(f.toPath()) : new ArrayList<String>();
	}

	// DeviceInfo caches these in static fields that outlive a test
	static void clear(String field) throws Exception
	{
		Field f = DeviceInfo.class.getDeclaredField(field);
		f.setAccessible(true);
		// Both fields are static, so null is set with no instance.
		f.set(null, null);
	}

	/**
	 * Clearing after as well keeps one test's values out of the next test.
	 */
	@Before
	@After
	public void clearCaches() throws Exception
	{
		clear("versionName");
		clear("phoneNumber");
	}

	private void phone(String number) throws Exception
	{
		shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
		// Clears the cache so the next read picks up the new number.
		clear("phoneNumber");
	}

	@Test
	public void startupRegistersLogsInReusesTheSavedUserAndShowsARefusal() throws Exception
	{
		// A time-based number makes each run register a new user, named Mn_ plus the number plus
		// _.
		String number = "" + System.currentTimeMillis(), user = "Mn_" + number + "_";
		phone(number);
		int users = lines("users.jsonl").size();
		MainActivity main = startMain();
		assertEquals(View.VISIBLE, main.mainView.getVisibility());
		SharedPreferences prefs = app.getSharedPreferences("sharedataname", 0);
		assertEquals(user, prefs.getString("last_user", ""));
		assertEquals(user, prefs.getString(user + "username", ""));
		assertEquals("123456", prefs.getString(user + "userpassword", ""));
		// Registration adds exactly one line, at index users, holding the user name.
		assertEquals(users + 1, lines("users.jsonl").size());
		assertTrue(lines("users.jsonl").get(users).contains("\"user\":\"" + user + "\""));

		// next start: the saved user logs in, the device's new id is not registered
		phone(number + "9");
		App.userInfo.setName("");
		// Resetting the name and reloading makes startup start again from the saved user in the
		// prefs.
		App.loadUser(null);
		assertEquals(View.VISIBLE, startMain().mainView.getVisibility());
		// No second registration is added even though the phone number changed.
		assertEquals(users + 1, lines("users.jsonl").size());

		// commit writes at once, before the next load reads the prefs.
		prefs.edit().putString(user + "userpassword", "wrong").commit();
		App.loadUser(null);
		// A refused login closes the screen and shows the server's message in an alert.
		assertTrue(startMain().isFinishing());
		assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void feedbackIsCheckedSentAndKept() throws Exception
	{
		MainActivity main = startMain();
		main.findViewById(R.id.index_feedback).performClick();
		ActivityFeedBack feedback = next(main, ActivityFeedBack.class);
		int kept = lines("feedback.jsonl").size();
		feedback.submitButton.performClick();
		// An empty submission is refused with a toast; the later count shows nothing was sent.
		assertEquals("您没有输入反馈内容！", ShadowToast.getTextOfLatestToast());

		feedback.contentInput.setText("结果很准");
		feedback.contactInput.setText("qq 12345");
		feedback.submitButton.performClick();
		waitFor(feedback::isFinishing);
		assertEquals("谢谢您的反馈,反馈成功", ShadowToast.getTextOfLatestToast());
		List<String> all = lines("feedback.jsonl");
		assertEquals(kept + 1, all.size());
		// Content and contact are sent as one string joined by "+ ContactWay:".
		assertTrue(all.get(kept).contains("\"content\":\"结果很准+ ContactWay:qq 12345\""));
	}

	private static Dialog checkUpdate(MainActivity main)
	{
		main.findViewById(R.id.index_update).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The progress view is hidden once the check has its reply.
		waitFor(() -> d.findViewById(R.id.new_progress).getVisibility() == View.GONE);
		return d;
	}

	private static String text(Dialog d, int id)
	{
		return ((TextView)d.findViewById(id)).getText().toString();
	}

	private void installed(String versionName) throws Exception
	{
		// Changes the installed version and drops the cached copy so the check reads it again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
		clear("versionName");
	}

	@Test
	public void updateCheckShowsNewerCurrentAndServerError() throws Exception
	{
		MainActivity main = startMain();
		Dialog d = checkUpdate(main);
		assertEquals("V1.0", text(d, R.id.cur_vs));
		assertEquals("V1.10", text(d, R.id.new_vs));
		assertEquals("V1.10：解题更准确，拍照识别更快。", text(d, R.id.data_scroll));
		assertEquals(View.VISIBLE, d.findViewById(R.id.update).getVisibility());

		// versions compare part by part as numbers: 1.10 is newer than 1.9
		installed("1.9");
		// Versions compare part by part as numbers, so 1.9 against 1.10 still offers the update.
		assertEquals(View.VISIBLE, checkUpdate(main).findViewById(R.id.update).getVisibility());

		installed("1.10");
		d = checkUpdate(main);
		assertEquals(app.getString(R.string.remind_app_vs_is_new), text(d, R.id.data_scroll));
		// An equal version shows the up-to-date text and hides the update button.
		assertEquals(View.GONE, d.findViewById(R.id.update).getVisibility());

		App.userInfo.setName("nobody" + System.currentTimeMillis());
		// For an unknown user the server's error text replaces the release notes.
		assertEquals("用户不存在", text(checkUpdate(main), R.id.data_scroll));
	}

	@Test
	public void downloadedArchiveWithoutSignaturesFails() throws Exception
	{
		MainActivity main = startMain();
		checkUpdate(main).findViewById(R.id.update).performClick();
		Dialog down = ShadowDialog.getLatestDialog();
		assertTrue(down instanceof ViewDownFile);
		// The download dialog closes when the download ends, whatever the outcome.
		waitFor(() -> !down.isShowing());
		assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());
		File served = new File(new File(System.getProperty("server.data")).getParent(), "resources.ap_");
		// The saved file has the same length as the file served, so the whole file arrived but
		// failed afterwards, and no installer was started.
		assertEquals(served.length(), new File(PathConfig.systemPath + "altania.apk").length());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
