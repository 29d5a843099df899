/*
 * Fades the owner's changeBg as a panel slides: percent 0 keeps it opaque, 0.25 gives alpha 0.75,
 * and 1 makes it transparent.
 */
package com.altania.algecalculator.view;

import chen.xiaowu.pub.view.OnSlideListener;

class PanelAlphaListener implements OnSlideListener {

	final ViewMain owner;
	
	PanelAlphaListener(ViewMain owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSlide(float percent) {
		owner.changeBg.setAlpha(1 - percent);
	}

}
