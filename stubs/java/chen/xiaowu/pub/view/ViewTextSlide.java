// Stand-in for the outside library chen.xiaowu.pub: a row of texts of which one is selected.
package chen.xiaowu.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altania.formula.Styleables;

/**
 * Lays out one equally wide TextView per item in a row; a tap marks that item in bold selectColor
 * and the rest in normalColor, then reports the index it carries as its view tag.
 */
public class ViewTextSlide extends LinearLayout implements View.OnClickListener {
	private int normalColor = Color.GRAY;
	private int selectColor = Color.BLACK;
	private float normalSize;
	private int selected;
	private OnItemSelectListener listener;

	public ViewTextSlide(Context context) {
		this(context, null);
	}

	public ViewTextSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		normalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleables.TextSlide);
			normalColor = a.getColor(Styleables.TextSlide_textNormalColor, normalColor);
			selectColor = a.getColor(Styleables.TextSlide_textSelectColor, selectColor);
			normalSize = a.getDimension(Styleables.TextSlide_textNormalSize, normalSize);
			a.recycle();
		}
	}

	// One equally wide TextView per item; the first one starts selected.
	public void setItems(String[] items) {
		removeAllViews();
		for (int i = 0; i < items.length; i++) {
			TextView text = new TextView(getContext());
			text.setText(items[i]);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
			text.setTag(i);
			text.setOnClickListener(this);
			addView(text, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setSelection(0);
	}

	public void setSelection(int index) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView text = (TextView)getChildAt(i);
			text.setTextColor(i == index ? selectColor : normalColor);
			text.setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}

	public String getCurrentText() {
		return ((TextView)getChildAt(selected)).getText().toString();
	}

	public void setOnSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer)v.getTag();
		setSelection(index);
		if (listener != null)
			listener.onItemSelected(index);
	}
}
