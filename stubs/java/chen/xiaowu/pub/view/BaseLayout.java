// Stand-in for the outside library chen.xiaowu.pub: a FrameLayout that keeps its context and builds itself in init().
package chen.xiaowu.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseLayout extends FrameLayout {
	public Context context;

	public BaseLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public abstract void init();

	public void refresh() {
		invalidate();
	}
}
