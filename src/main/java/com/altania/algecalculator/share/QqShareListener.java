/*
 * Receives the QQ share SDK's cancel, completion and error callbacks for one QqShareRunnable; each
 * callback returns without acting on them.
 */
package com.altania.algecalculator.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener for Qq Share action
 *
 */
class QqShareListener implements IUiListener
{

	
	final QqShareRunnable task;
	
	QqShareListener(QqShareRunnable task)
	{
		this.task = task;
	}
	
	
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {

		
	}

	@Override
	public void onError(UiError error) {
		
	}
}
