/*
 * A menu page whose six entries all go through one click handler. init inflates the layout and
 * registers this view on each entry. onClick then either starts the about, feedback or settings
 * activity, or shows the exit, update or share dialog. Each tap builds a fresh intent or dialog,
 * and nothing is kept between taps.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;


import chen.xiaowu.pub.view.BaseLayout;

import com.altania.algecalculator.ActivityAbout;
import com.altania.algecalculator.ActivityFeedBack;
import com.altania.algecalculator.ActivitySet;
import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.ViewUtil;

public class ViewIndex extends BaseLayout implements View.OnClickListener{
	
	public ViewIndex(Context context) {
		super(context);
	}

	public ViewIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void init() {
		ViewUtil.inflate(context, R.layout.view_index, this);
		
		this.findViewById(R.id.index_about).setOnClickListener(this);
		this.findViewById(R.id.index_exit).setOnClickListener(this);
		this.findViewById(R.id.index_feedback).setOnClickListener(this);
		this.findViewById(R.id.index_set).setOnClickListener(this);
		this.findViewById(R.id.index_share).setOnClickListener(this);
		// Each id registered here needs a matching case in onClick; an entry that is registered
		// but not handled falls to the default case and does nothing.
		this.findViewById(R.id.index_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.index_about:{
			Intent intent = new Intent(context, ActivityAbout.class);
			context.startActivity(intent);
			break;
		}
		case R.id.index_feedback:{
			Intent intent = new Intent(context, ActivityFeedBack.class);
			context.startActivity(intent);
			break;
		}
		case R.id.index_set:{
			Intent intent = new Intent(context, ActivitySet.class);
			context.startActivity(intent);
			break;
		}
		// Exit, update and share open a dialog on the same context instead of starting an
		// activity, and a new dialog object is made on every tap.
		case R.id.index_exit:{
			
			new ExitDialog(context).show();
			break;
		}
		case R.id.index_update:{
			
			new UpdateDialog(context).show();
			break;
		}
		case R.id.index_share:{
			new ShareDialog(context).show();
			break;
		}
		default:
			break;
		}
	}

}
