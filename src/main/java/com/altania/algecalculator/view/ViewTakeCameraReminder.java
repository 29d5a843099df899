/*
 * A camera overlay that draws a yellow 3x3 guide grid and centers a reminder string from resources
 * over it. The paint is set up once in each constructor. onDraw reads the view size, draws the
 * four grid lines, then measures the text to place it.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.altania.algecalculator.R;

public class ViewTakeCameraReminder extends View {
	private Context context;
	Paint paint;
	public ViewTakeCameraReminder(Context context) {
		super(context);
		this.context = context;
		this.initPaint();
	}

	public ViewTakeCameraReminder(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initPaint();
	}
	
	private void initPaint(){
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(20);
	}
	
	private int width = -1;
	private int height = -1;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The size is read again whenever the view has been resized since the last draw.
		if(width != this.getWidth() || height != this.getHeight()){
			
			width = this.getWidth();
			height = this.getHeight();
		}

		// 3x3 guide grid
		canvas.drawLine(width/3, 0, width/3, height, paint);
		// This is integer division, so at width 1000 the first line is at 333 and the second at
		// 666, not 667.
		canvas.drawLine(width/3 * 2, 0, width/3 * 2, height, paint);
		canvas.drawLine(0, height/3, width, height/3, paint);
		canvas.drawLine(0, height/3 *2, width, height/3 *2, paint);
		
		String remind = this.getResources().getString(R.string.remind_take_camera);
		Paint.FontMetrics fm = paint.getFontMetrics();  

		float widths[] = new float[remind.length()]; 
		float textWidth = 0;
		// Adding up each character's width gives the full text width used for horizontal
		// centering.
		paint.getTextWidths(remind, widths);
		for (int i = 0; i < widths.length; i++) {  
			textWidth += widths[i];  
		}
		float textHeight = fm.bottom - fm.top;
		// The baseline is shifted so the text box of height bottom minus top sits centered
		// vertically; for example, height 300, top -20 and bottom 5 give 150 + 12.5 - 5 = 157.5.
		canvas.drawText(remind, width/2 - textWidth/2, height/2 + textHeight/2 - fm.bottom, paint);
		super.onDraw(canvas);
	}

}
