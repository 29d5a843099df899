/*
 * Drives the share dialog opened by the main screen's index_share button and checks the Intent
 * each target receives. start opens the main screen and waits for the share picture file. share
 * clicks a target, checks that the dialog closed and takes the next started activity. The tests
 * compare that Intent's package, subject, text and image extras with ShareHelper's fields. WeChat
 * is installed into the shadow package manager only in shareToEachTarget; without it, both WeChat
 * targets show a toast and start nothing.
 */
package com.altania.algecalculator.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.altania.algecalculator.AppTestBase;
import com.altania.algecalculator.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app from the index menu to QQ, Qzone, WeChat and Weibo. */
public class ShareTest extends AppTestBase
{
	/**
	 * Set by start and read by share, so start must run first in each test.
	 */
	private Activity main;

	/** Opens the main screen once the share picture that App writes at start is there. */
	private Bitmap start()
	{
		main = startMain();
		// Polls until the file decodes to a bitmap, then decodes it again so the caller can
		// compare its width and height with the extras.
		waitFor(() -> BitmapFactory.decodeFile(ShareHelper.appImagePath) != null);
		return BitmapFactory.decodeFile(ShareHelper.appImagePath);
	}

	/** Picks a target in the share dialog; the dialog closes and the Intent handed to the target app is returned. */
	private Intent share(int target, String pkg)
	{
		main.findViewById(R.id.index_share).performClick();
		// The latest dialog is the one this click just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(target).performClick();
		assertFalse(dialog.isShowing());
		// A null package means no Intent is expected, so only the dialog closing is checked and
		// nothing is waited for.
		if(pkg == null)
			return null;
		Intent[] sent = new Intent[1];
		// The one-element array carries the Intent out of the lambda. getNextStartedActivity also
		// removes it from the queue, so the next share call sees only its own Intent.
		waitFor(() -> (sent[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(pkg, sent[0].getPackage());
		assertEquals(ShareHelper.appTitle, sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
		return sent[0];
	}

	@Test
	public void shareToEachTarget()
	{
		Bitmap img = start();
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Needed for the WeChat targets; weChatNotInstalled shows that without this package they
		// start nothing.
		shadowOf(main.getPackageManager()).installPackage(wx);
		String[] qq = {"qq", "qzone"};
		int[] qqIds = {R.id.share_qq, R.id.share_qqzone};
		// QQ and Qzone go to one package and differ only in the share_to extra; their text ends
		// with appUrl.
		for(int i = 0; i < 2; i++)
		{
			Intent sent = share(qqIds[i], "com.tencent.mobileqq");
			assertEquals(qq[i], sent.getStringExtra("share_to"));
			assertEquals(ShareHelper.appDescription + "\n" + ShareHelper.appUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(Uri.fromFile(new File(ShareHelper.appImagePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		int[] wxIds = {R.id.share_weixin, R.id.share_weixin_group};
		// The scene extra equals the loop index: 0 for share_weixin, 1 for share_weixin_group.
		// WeChat text ends with appDownloadUrl, and the thumb size equals the decoded share
		// picture's size.
		for(int scene = 0; scene < 2; scene++)
		{
			Intent sent = share(wxIds[scene], "com.tencent.mm");
			assertEquals(scene, sent.getIntExtra("scene", -1));
			assertEquals(ShareHelper.appDescription + "\n" + ShareHelper.appDownloadUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(img.getWidth(), sent.getIntExtra("thumb_width", 0));
			assertEquals(img.getHeight(), sent.getIntExtra("thumb_height", 0));
		}
		Intent sent = share(R.id.share_sina, "com.sina.weibo");
		assertEquals(ShareHelper.appDescription + "\n" + ShareHelper.appUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(img.getWidth(), sent.getIntExtra("image_width", 0));
		assertEquals(img.getHeight(), sent.getIntExtra("image_height", 0));
	}

	@Test
	public void weChatNotInstalled()
	{
		start();
		for(int target : new int[]{R.id.share_weixin, R.id.share_weixin_group})
		{
			// Reset so that the toast checked is the one this round's click showed, not the one
			// from the round before.
			ShadowToast.reset();
			share(target, null);
			assertEquals("您没有安装微信!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}
