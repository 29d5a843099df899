/*
 * Shows one saved question from App.historyItems with previous and next buttons and an n/total
 * counter. It opens on the entry whose id came in the intent extras, and closes when no entry
 * matches or the position leaves the list.
 */
package com.altania.algecalculator;

import android.view.View;
import android.widget.TextView;

import com.altania.algecalculator.view.ViewTitleAnswer;

public class ActivityItem extends BaseHandlerActivity implements View.OnClickListener
{
	ViewTitleAnswer answerView;
	TextView indexText;
	int index = 0;
	public void showAnswer(String id,int index)
	{
		// An id overrides the index argument and is searched for linearly; a miss leaves index at
		// the list size, so the range check below closes the screen.
		if(id != null)
		{
			//未找到时越界，界面随之关闭
			index = App.historyItems.size();
			for(int idx = 0;idx < App.historyItems.size();idx++)
			{
				if(App.historyItems.get(idx).id.compareTo(id) == 0)
				{
					index = idx;
					break;
				}
			}
		}
		if(index >= App.historyItems.size() || index < 0)
			finish();
		else 
		{
			// Previous is hidden on the first entry and next on the last, so clicks cannot step
			// past either end. Example: three items at index 2 show previous, hide next and set
			// the counter to 3/3.
			if(index == 0)
				this.findViewById(R.id.last).setVisibility(View.INVISIBLE);
			else 
				this.findViewById(R.id.last).setVisibility(View.VISIBLE);
			if(index + 1 == App.historyItems.size())
				this.findViewById(R.id.next).setVisibility(View.INVISIBLE);
			else 
				this.findViewById(R.id.next).setVisibility(View.VISIBLE);
			// The field is stored before the local index is raised by one for the 1-based counter.
			this.index = index;
			answerView.setAnswer(App.historyItems.get(index));
			this.indexText.setText((++index)+"/"+App.historyItems.size());
		}
	}
	
	@Override
	public void initLayout()
	{
		this.setContentView(R.layout.activity_item);
		((TextView)this.findViewById(R.id.title_name)).setText("计算结果");
		this.findViewById(R.id.title_back).setOnClickListener(new ItemCloseListener(this));
		answerView = (ViewTitleAnswer)this.findViewById(R.id.view_title_answer);
		indexText = (TextView)this.findViewById(R.id.index_show);
		this.findViewById(R.id.last).setOnClickListener(this);
		this.findViewById(R.id.next).setOnClickListener(this);
		showAnswer(this.getIntent().getExtras().getString("id"), 0);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.last:
				// The field moves one step, and showAnswer redraws the screen from it.
				--index;
				break;
			case R.id.next:
				++index;
				break;
		}
		showAnswer(null, index);
	}
}
