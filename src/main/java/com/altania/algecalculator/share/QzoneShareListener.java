/*
 * Receives the Qzone share SDK's cancel, completion and error callbacks for one
 * QzoneShareRunnable; each callback returns without acting on them.
 */
package com.altania.algecalculator.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener for Qzone Share action
 *
 */
class QzoneShareListener implements IUiListener
{

	
	final QzoneShareRunnable task;
	
	QzoneShareListener(QzoneShareRunnable task)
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
