/*
 * Handles messages on the main thread for MainActivity: code -1 shows the message object as alert
 * text and closes the activity, and code 1 shows mainView, hides the login_show view and refreshes
 * the main and history views. Other codes reach only the superclass handler.
 */
package com.altania.algecalculator;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.altania.formula.math_edit.util.MessageUtil;

/**
 * Class that handles messages from network thread
 */
class MainHandler extends Handler 
{
	final MainActivity mainActivity;
	
	MainHandler(MainActivity mainActivity)
	{
		this.mainActivity  = mainActivity;
	}
	
    @Override
    public void handleMessage(Message msg) 
    {  
    	switch(msg.what)
    	{
    	case -1:
    		MessageUtil.showAlert(mainActivity, (String)msg.obj);
    		mainActivity.finish();
    		break;
    	case 1:
    		mainActivity.mainView.setVisibility(View.VISIBLE);
    		mainActivity.findViewById(R.id.login_show).setVisibility(View.GONE);
    		
    		mainActivity.mainView.refresh();    		
    		mainActivity.historyView.refreshHistory();

    		break;
    	}

    	super.handleMessage(msg);

    }
}
