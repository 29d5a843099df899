// Stand-in for the outside library chen.xiaowu.pub: told which item of a ViewTextSlide was picked.
package chen.xiaowu.pub.view;

public interface OnItemSelectListener {
	void onItemSelected(int index);
}
