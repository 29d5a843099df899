package com.altania.formula.math_edit.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class ViewUtil {

	/**
	 * Inflates the layout, attached to parent when there is one.
	 */
	public static View inflate(Context context, int layoutId, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutId, parent, parent != null);
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("formula", text));
	}

	/**
	 * The clipboard's text, or "" when it holds none.
	 */
	public static String getClipboardText(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
		return text == null ? "" : text.toString();
	}

	/**
	 * The given width, or the default width when the parent sets no bound.
	 */
	public static int measureWidth(int spec) {
		return measure(spec, FormulaMetrics.defaultWidth);
	}

	public static int measureHeight(int spec) {
		return measure(spec, FormulaMetrics.defaultHeight);
	}

	private static int measure(int spec, double unbounded) {
		return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? (int) unbounded : MeasureSpec.getSize(spec);
	}
}
