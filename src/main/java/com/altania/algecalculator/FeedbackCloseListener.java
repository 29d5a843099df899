package com.altania.algecalculator;

import android.view.View;

/**
 * Listener for "Close Feedback Activity" button click event
 * in ActivityFeedBack
 */
class FeedbackCloseListener implements View.OnClickListener
{
	final ActivityFeedBack feedbackActivity;

	FeedbackCloseListener(ActivityFeedBack feedbackActivity)
	{
		this.feedbackActivity = feedbackActivity;
	}
	@Override
	public void onClick(View view) 
	{
		// Finishes the feedback screen without sending anything.
		feedbackActivity.finish();
	}
}
