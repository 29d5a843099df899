/*
 * Base class for the keyboard sub-panels. init calls the subclass's inflateLayout, then walks the
 * inflated tree and registers this view on each RelativeLayout, so every tap reaches onPanelTap.
 * setPanel gives the subclass the owning ViewPanel to send text to.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.view.BaseLayout;

public abstract class ViewPanelBase extends BaseLayout implements View.OnClickListener{

	public ViewPanelBase(Context context) {
		super(context);
	}
	
	public ViewPanel panel = null;
	
	public void setPanel(ViewPanel panel){
		this.panel = panel;
	}
	
	// Every RelativeLayout in the inflated tree acts as a key of the panel.
	private void bindClickListeners(View view){
		if(view instanceof RelativeLayout)
			view.setOnClickListener(this);
		// The recursion also goes into the children of a RelativeLayout that has itself just
		// received the listener.
		if(view instanceof ViewGroup){
			for(int i=0;i<((ViewGroup)view).getChildCount();++i){
				bindClickListeners(((ViewGroup) view).getChildAt(i));				
			}
			return ;
		} 

	}
	

	@Override
	public void init() {
		inflateLayout();
		// This has to run after inflateLayout, since the walk only sees views that are already in
		// the tree.
		bindClickListeners(this);
	}

	@Override
	public void onClick(View v) {
		onPanelTap(v);
	}

	public abstract void onPanelTap(View v);
	public abstract void inflateLayout();
}
