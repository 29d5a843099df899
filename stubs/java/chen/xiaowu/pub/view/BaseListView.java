// Stand-in for the outside library chen.xiaowu.pub: a ListView that keeps its context and builds itself in init().
package chen.xiaowu.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class BaseListView extends ListView {
	public Context context;

	public BaseListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public abstract void init();

	// Makes the list read its adapter again.
	public void refresh() {
		((BaseAdapter)getAdapter()).notifyDataSetChanged();
	}
}
