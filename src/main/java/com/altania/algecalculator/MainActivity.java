/*
 * Main screen: binds the main and history views, hides the release-channel view unless the channel
 * resource equals the one literal checked, and starts a StartupThread with this activity.
 */
package com.altania.algecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.altania.algecalculator.view.ExitDialog;
import com.altania.algecalculator.view.ViewHistoryShow;
import com.altania.algecalculator.view.ViewMain;

//综述界面
public class MainActivity extends Activity
{
	Handler handler = new MainHandler(this);
	ViewMain mainView;
	ViewHistoryShow historyView;
	static String defaultPassword = "123456";
	
	private void startLoading()
	{
		new StartupThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		mainView = (ViewMain)this.findViewById(R.id.main_view);
		if(!this.getResources().getString(R.string.channel).equals("QQ"))
			this.findViewById(R.id.qq_release).setVisibility(View.GONE);
		historyView = (ViewHistoryShow)this.findViewById(R.id.history_show);
		startLoading();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens an exit confirmation dialog instead of closing, and returning true consumes
		// the key; other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			new ExitDialog(this).show();
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}

	@Override
	protected void onRestart()
	{
		// Refreshes the history list when the user comes back to this screen.
		historyView.refreshHistory();
		super.onRestart();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
}
