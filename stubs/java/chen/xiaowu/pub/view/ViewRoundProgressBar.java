// Stand-in for the outside library chen.xiaowu.pub: a ring that shows a progress arc and its percent.
package chen.xiaowu.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altania.formula.Styleables;

/**
 * Draws a roundColor ring, then an arc from the top over 360 × progress / max degrees (progress 25
 * of max 100 gives 90° and "25%" in the centre); setProgress redraws through postInvalidate, so
 * other threads may call it.
 */
public class ViewRoundProgressBar extends View {
	private static final int STROKE = 0;
	private static final int FILL = 1;

	private int roundColor = Color.LTGRAY;
	private int roundProgressColor = Color.GREEN;
	private float roundWidth = 5;
	private int textColor = Color.BLACK;
	private float textSize = 15;
	private int max = 100;
	private boolean textIsDisplayable = true;
	private int style = STROKE;
	private volatile int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewRoundProgressBar(Context context) {
		this(context, null);
	}

	public ViewRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleables.RoundProgressBar);
			roundColor = a.getColor(Styleables.RoundProgressBar_roundColor, roundColor);
			roundProgressColor = a.getColor(Styleables.RoundProgressBar_roundProgressColor, roundProgressColor);
			roundWidth = a.getDimension(Styleables.RoundProgressBar_roundWidth, roundWidth);
			textColor = a.getColor(Styleables.RoundProgressBar_textColor, textColor);
			textSize = a.getDimension(Styleables.RoundProgressBar_textSize, textSize);
			max = a.getInteger(Styleables.RoundProgressBar_max, max);
			textIsDisplayable = a.getBoolean(Styleables.RoundProgressBar_textIsDisplayable, textIsDisplayable);
			style = a.getInt(Styleables.RoundProgressBar_style, style);
			a.recycle();
		}
	}

	// Called from the download thread, so it asks for a redraw with postInvalidate.
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStrokeWidth(roundWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// The arc starts at the top and runs clockwise; FILL draws a filled sector instead.
		paint.setColor(roundProgressColor);
		paint.setStyle(style == FILL ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(oval, -90, 360f * progress / max, style == FILL, paint);

		if (textIsDisplayable) {
			String text = (int)(100f * progress / max) + "%";
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 2, paint);
		}
	}
}
