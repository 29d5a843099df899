// Stand-in for the outside library chen.xiaowu.pub: a title-less Dialog that builds itself in initView().
package chen.xiaowu.pub.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public abstract class BaseDialog extends Dialog {
	public Context context;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	public abstract void initView();

	public void setLayout(int layoutId) {
		setContentView(layoutId);
	}
}
