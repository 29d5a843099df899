// Stand-in for the outside library chen.xiaowu.pub: told the percent of a PercentTouchView as it slides.
package chen.xiaowu.pub.view;

public interface OnSlideListener {
	void onSlide(float percent);
}
