/*
 * Feedback form: the user types a message and an optional contact, and tapping submit starts
 * FeedbackTask with a loading view.
 */
package com.altania.algecalculator;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.algecalculator.view.LoadingView;
import com.altania.formula.math_edit.util.MessageUtil;

public class ActivityFeedBack extends BaseHandlerActivity implements View.OnClickListener
{
	RelativeLayout rootLayout;
	EditText contentInput;
	EditText contactInput;
	TextView submitButton;
	
	private void submitFeedback()
	{
		LoadingView loadingView = new LoadingView(this);
		// The contact follows a fixed label, so message hello with contact 123 becomes hello+
		// ContactWay:123.
		String content = contentInput.getText().toString()+"+ ContactWay:"+contactInput.getText().toString();
		// Only the message is required; an empty contact still submits.
		if(contentInput.getText().toString().isEmpty())
		{
			MessageUtil.showToast(this, "您没有输入反馈内容！");
			return;
		}
		// The task receives the combined text and the loading view, and is started with an empty
		// parameter array.
		new FeedbackTask(this,content,loadingView).execute(new Integer[0]);
	}
	
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_feedback);
		((TextView)this.findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.feedback));
		this.findViewById(R.id.title_back).setOnClickListener(new FeedbackCloseListener(this));
		contentInput = (EditText)this.findViewById(R.id.feedback_text);
		contactInput = (EditText)this.findViewById(R.id.feedback_contactway);
		submitButton = (TextView)this.findViewById(R.id.feedback_input);
		rootLayout = (RelativeLayout)this.findViewById(R.id.feedback_root);
		submitButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view)
	{
		// Only the submit button has this activity as its click listener.
		switch (view.getId())
		{
			case R.id.feedback_input:	
			{
				submitFeedback();
				break;
			}
		}
	}
}
