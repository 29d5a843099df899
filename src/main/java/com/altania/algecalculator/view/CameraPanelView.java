/*
 * Camera screen panel: inflateLayout puts view_panel_camera into this panel. After that, showImage
 * loads a bitmap from a file path into the pic view, showMessage sets the message text and showTip
 * shows a toast. A tap on the panel does nothing.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chen.xiaowu.pub.image.BitmapLoader;

import com.altania.algecalculator.R;
import com.altania.formula.math_edit.util.MessageUtil;
import com.altania.formula.math_edit.util.ViewUtil;

public class CameraPanelView extends ViewPanelBase {


	public CameraPanelView(Context context) {
		super(context);
	}

	@Override
	public void onPanelTap(View panel) {

	}

	public void showImage(String imgPath) {
		ImageView img = (ImageView) findViewById(R.id.pic);
		img.setImageBitmap(BitmapLoader.load(imgPath));
	}

	@Override
	public void inflateLayout() {
		ViewUtil.inflate(context, R.layout.view_panel_camera, this);
	}

	public void showMessage(String message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	public void showTip(String tip) {
		MessageUtil.showToast(context, tip);
	}
}
