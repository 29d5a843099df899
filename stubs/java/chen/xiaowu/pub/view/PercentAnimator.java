// Stand-in for the outside library chen.xiaowu.pub: animates the percent of a PercentTouchView.
package chen.xiaowu.pub.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class PercentAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
	final PercentTouchView owner;
	float to;

	public PercentAnimator(PercentTouchView owner) {
		this.owner = owner;
	}

	public void start(float from, float to) {
		this.to = to;
		ValueAnimator anim = ValueAnimator.ofFloat(from, to);
		anim.setDuration(300);
		anim.addUpdateListener(this);
		anim.addListener(this);
		anim.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.setPercent((Float)animation.getAnimatedValue());
	}

	// Ends exactly on the target, then lets the pair settle which of them takes touches.
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.setPercent(to);
		owner.settle();
	}
}
