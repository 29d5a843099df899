/*
 * A list bound to a TitleAnswerAdapter. init attaches a new adapter built with this view, and
 * setAnswer stores a Question in the shared field and then calls refresh.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.view.BaseListView;

import com.altania.algecalculator.util.Question;

public class ViewTitleAnswer extends BaseListView {
	Question question;
	public ViewTitleAnswer(Context context) {
		super(context);
	}

	public ViewTitleAnswer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewTitleAnswer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		showAnswers();
	}
	

	public void setAnswer(Question question){
		this.question = question;
		this.refresh();
	}
	
	/**
	 * Each call replaces the adapter with a new one built around this list.
	 */
	public void showAnswers(){
		TitleAnswerAdapter adapter = new TitleAnswerAdapter(this);
		this.setAdapter(adapter);
	}
	
}
