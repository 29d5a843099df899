/*
 * A list of past questions. init attaches a HistoryAdapter built around this list, and tapping a
 * row whose tag is a Question opens ActivityItem for that question's id.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.BaseListView;

import com.altania.algecalculator.ActivityItem;
import com.altania.algecalculator.util.Question;

public class ViewHistory extends BaseListView implements View.OnClickListener{

	public ViewHistory(Context context) {
		super(context);
	}

	public ViewHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewHistory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		HistoryAdapter adapter = new HistoryAdapter(this);
		this.setAdapter(adapter);
	}

    /**
     * This is static so a question can be opened by id without a list instance; the id travels as
     * the "id" string extra of the intent.
     */
    public static void openItemActivity(Context c, String id){
  	    Intent intent = new Intent(c, ActivityItem.class);
  	    intent.putExtra("id", id);
  	    c.startActivity(intent);
    }
    
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Views with no tag, or tagged with anything other than a Question, are ignored.
		if(tag instanceof Question){
			Question question = (Question)tag;
			openItemActivity(this.context, question.id);
		}
	}
}
