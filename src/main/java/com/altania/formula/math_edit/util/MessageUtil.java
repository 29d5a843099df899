/*
 * Shows a message either as a short toast or as an alert whose one positive button has no
 * listener, so it just dismisses.
 */
package com.altania.formula.math_edit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
