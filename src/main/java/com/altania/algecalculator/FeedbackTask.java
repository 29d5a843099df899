/*
 * Submits feedback text in the background using the stored user's name and password, showing a
 * LoadingView on the activity's rootLayout from onPreExecute until the result arrives.
 * handleResult then removes the view and reads the first array element as a status code: 0 shows a
 * thank-you toast and closes the activity, and any other code shows the error text ApiClient gives
 * for it.
 */
package com.altania.algecalculator;

import android.os.AsyncTask;

import com.altania.algecalculator.api.ApiClient;
import com.altania.algecalculator.view.LoadingView;
import com.altania.formula.math_edit.util.MessageUtil;

class FeedbackTask extends AsyncTask
{
	final ActivityFeedBack feedbackActivity;

	private final String content;


	private final LoadingView dialog;

	FeedbackTask(ActivityFeedBack feedbackActivity, String content, LoadingView dialog)
	{
		this.feedbackActivity = feedbackActivity;
		this.content = content;
		this.dialog = dialog;
	}


	protected void handleResult(String[] result)
	{
		dialog.detachFrom(feedbackActivity.rootLayout);

		// A code that is not a decimal integer throws NumberFormatException here, after the
		// loading view is already gone.
		int code = Integer.parseInt(result[0]);
		if(code == 0)
		{
			MessageUtil.showToast(feedbackActivity,"谢谢您的反馈,反馈成功");
			feedbackActivity.finish();
		}
		else
		{
			MessageUtil.showToast(feedbackActivity,ApiClient.getErrorMessage(feedbackActivity, code));
		}

		super.onPostExecute(result);

	}


	protected String[] sendFeedback(Integer ... params)
	{
		return ApiClient.submitSuggestion(App.userInfo.getName(), App.userInfo.getPassword(), content);

	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return sendFeedback((Integer []) params);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		handleResult((String[])result);
	}

	@Override
	protected void onPreExecute()
	{
		dialog.attachTo(feedbackActivity.rootLayout);
		super.onPreExecute();
	}

}
