/*
 * Passes each message's what and obj to the owning activity's onHandlerMessage; obj must be a
 * String or null, or the cast throws.
 */
package com.altania.algecalculator;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{
	final BaseHandlerActivity owner;
	
	MessageHandler(BaseHandlerActivity owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		owner.onHandlerMessage(msg.what, (String)msg.obj);
		
		super.handleMessage(msg);
	}
}
