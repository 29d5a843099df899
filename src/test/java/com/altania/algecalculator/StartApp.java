/*
 * Runs the app's startup under Robolectric as a device would. It grants every permission the
 * manifest requests, then builds the activity named by the package's launch intent. It polls the
 * main looper until the login view hides, the activity finishes or 30 seconds pass, and prints
 * which of these happened. It then dumps the visible view tree through print and draws the decor
 * view into target/start-screen.png. Native graphics mode makes that drawing produce real pixels.
 */
package com.altania.algecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (README: mvn -q test -Dtest=StartApp): grants what the manifest asks for, opens the
 * launcher activity, waits for the startup login against the server stand-in, then prints the main screen's visible
 * texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		App app = (App)RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// requestedPermissions is filled only because GET_PERMISSIONS is passed; the whole list is
		// granted at once, so permission checks during startup see every one as granted.
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the launch intent's component name, so the test follows
		// whichever activity the manifest marks as launcher; setup() takes it through create,
		// start, resume and visible.
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View login = main.findViewById(R.id.login_show);
		// The loop stops at the first of three conditions: the login view leaves VISIBLE, the
		// activity finishes, or 30000 ms of wall-clock time pass. Each round sleeps 100 ms so
		// background work can post its results, then idle() runs whatever reached the main looper.
		for(long end = System.currentTimeMillis() + 30000; login.getVisibility() == View.VISIBLE && !main.isFinishing() && System.currentTimeMillis() < end;)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(main.isFinishing() ? "login failed: the screen closed" : login.getVisibility() == View.VISIBLE ? "login still running after 30 s" : "logged in; main screen:");
		View root = main.getWindow().getDecorView();
		print(root, "");
		// setup() has laid out the decor view, so its width and height size the bitmap; a zero
		// side would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start-screen.png");
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE is skipped with its whole subtree. A
	 * visible view prints a line only if it has an app id or non-empty text, but its children are
	 * walked either way, two spaces deeper per level.
	 */
	private static void print(View v, String indent)
	{
		if(v.getVisibility() != View.VISIBLE)
			return;
		// Only ids whose top byte is 0x7f, the package id of the app's own resources, are named;
		// for example 0x7f0a0012 >>> 24 is 0x7f. Framework and other ids give an empty name.
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		// A TextView gives its text and a ViewMath its formula string; other views give no text.
		String text = v instanceof TextView ? ((TextView)v).getText().toString()
				: v instanceof com.altania.formula.math_edit.ViewMath ? ((com.altania.formula.math_edit.ViewMath)v).getFormula() : "";
		if(!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : "  \"" + text + "\""));
		if(v instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
				print(((ViewGroup)v).getChildAt(i), indent + "  ");
	}
}
