/*
 * Sends one typed expression to ApiClient.askQuestion in the background with the stored
 * credentials, then builds a Question from the reply, stores it and opens its history entry.
 * onPreExecute lays the LoadingView over the InputPanel, and handleParseResult removes it and
 * hides the panel.
 */
package com.altania.algecalculator.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import com.altania.algecalculator.ActivityAlgecalCulator;
import com.altania.algecalculator.App;
import com.altania.algecalculator.api.ApiClient;
import com.altania.algecalculator.util.DateUtils;
import com.altania.algecalculator.util.Question;
import com.altania.formula.math_edit.util.MessageUtil;

class ParseInputTask extends AsyncTask<String, Integer, String[]> {

	private final String input;
	private final LoadingView loading;
	final InputPanel inputPanel;

	ParseInputTask(InputPanel inputPanel, String input, LoadingView loading) {
		this.inputPanel = inputPanel;
		this.input = input;
		this.loading = loading;
	}

	protected String[] parseInBackground(String... args) {
		String[] question = { input };
		String[] result = ApiClient.askQuestion(App.userInfo.getName(),
				App.userInfo.getPassword(), question);

		// On a non-zero status the reply slot is overwritten with the original input, so the
		// main-thread step can keep what the user typed.
		if (Integer.valueOf(result[0]) != 0) {
			result[1] = input;
		}
		return result;
	}

	@SuppressLint("NewApi")
	protected void handleParseResult(String[] result) {
		Question question;
		if (Integer.valueOf(result[0]) != 0) {
			MessageUtil.showToast(
					inputPanel.context,
					ApiClient.getErrorMessage(inputPanel.context,
							Integer.valueOf(result[0])));
			// On failure the question is built from the typed text instead of from server data.
			question = new Question(null);
			question.exam = result[1];
		} else {
			question = new Question(result[1]);
		}
		
		question.time = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

		// A question without an answer is reported with a toast and is neither stored nor shown.
		if (question.answer == null || question.answer.isEmpty()) {
			MessageUtil.showToast(inputPanel.context, "无法得到解析，请检查您的输入");
		}else{
			// Newest first: inserted at index 0 of the shared list, then written to the database.
			App.historyItems.add(0, question);
			App.dbHelper.insert(question);
			// The stored row is read back by id and its id goes to showHistory, which needs the
			// context to be an ActivityAlgecalCulator.
			Question q = App.dbHelper.findById(question.id);
			
			((ActivityAlgecalCulator) inputPanel.context).showHistory(q.id);
			
		}
		// Runs after both branches, so the overlay and the panel go away on success and on
		// failure.
		loading.detachFrom(inputPanel);
		inputPanel.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(String... params) {
		return parseInBackground(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		handleParseResult(result);
	}

	@Override
	protected void onPreExecute() {
		loading.attachTo(inputPanel);
		super.onPreExecute();
	}
}
