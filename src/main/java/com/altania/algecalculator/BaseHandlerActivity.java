/*
 * Base activity that creates a MessageHandler for itself in onCreate and routes each received
 * message to onHandlerMessage, which does nothing unless a subclass overrides it.
 */
package com.altania.algecalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * All Activities needs to receive message should inherit this
 * Activity.
 */
public abstract class BaseHandlerActivity extends Activity
{
	protected Handler handler = null;

	public abstract void initLayout();

	public void onHandlerMessage(int what, String message)
	{
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		handler = new MessageHandler(this);

		// The handler already exists when initLayout runs, so a subclass layout may use it there.
		this.initLayout();
	}
}
