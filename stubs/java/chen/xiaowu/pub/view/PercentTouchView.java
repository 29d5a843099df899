// Stand-in for the outside library chen.xiaowu.pub: a layout driven by a percent (0..1) that drags change.
package chen.xiaowu.pub.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class PercentTouchView extends BaseLayout implements View.OnTouchListener {
	protected Rect bounds = new Rect();
	public PercentAnimator animator = new PercentAnimator(this);
	private float percent = 1;
	// No initializer: subclasses call setDirection from init(), which runs before field initializers.
	private boolean leftward;
	private boolean touchEnabled = true;
	private PercentTouchView linked;
	private OnSlideListener listener;
	private float lastRawX;
	private float lastDx;

	public PercentTouchView(Context context) {
		super(context);
	}

	public PercentTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void applyPercent(float per);

	public abstract void move(float dx);

	public float getPercent() {
		return percent;
	}

	// The linked view always holds 1 - percent.
	public void setPercent(float per) {
		per = Math.max(0, Math.min(1, per));
		show(per);
		if (linked != null)
			linked.show(1 - per);
	}

	private void show(float per) {
		percent = per;
		applyPercent(per);
		if (listener != null)
			listener.onSlide(per);
	}

	// -1: the view moves left as its percent falls; 1 (default): right.
	public void setDirection(int direction) {
		leftward = direction < 0;
	}

	// This view starts at 1 - the linked view's percent.
	public void setLinkedView(PercentTouchView view) {
		linked = view;
		setPercent(1 - view.getPercent());
	}

	public void setTouchView(View view) {
		view.setOnTouchListener(this);
	}

	public void setTouchInView(View view) {
		view.setOnTouchListener(this);
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setPercentListener(OnSlideListener listener) {
		this.listener = listener;
	}

	// Called when a settle animation ends: only a view at percent 1 takes touches.
	void settle() {
		setTouchEnabled(percent == 1);
		if (linked != null)
			linked.setTouchEnabled(linked.percent == 1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bounds.set(0, 0, w, h);
		applyPercent(percent);
	}

	// A release settles toward 0 when the last drag went the view's way, else back toward 1.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!touchEnabled)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = event.getRawX();
			lastDx = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - lastRawX;
			move(dx);
			lastRawX = event.getRawX();
			if (dx != 0)
				lastDx = dx;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			animator.start(percent, (leftward ? -lastDx : lastDx) > 0 ? 0 : 1);
			break;
		}
		return true;
	}
}
