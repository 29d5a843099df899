package com.altania.formula.math_edit.util;

/**
 * Sizes shared by every formula view, in pixels. setScale scales the sizes of the formula itself;
 * handles, panel and margins keep theirs.
 */
public class FormulaMetrics {

	public static double handleWidth = 40, handleHeight = 40, panelMargin = 10, padding = 10;
	public static double rootX = 10, rootY = 10;

	public static double defaultWidth, defaultHeight, gap;
	public static double level2Width, level2Height, level3Width, level3Height;
	/**
	 * Font sizes of the three size levels: formula, scripts, scripts of scripts.
	 */
	public static double[] fontSizes = new double[3];

	static {
		setScale(1);
	}

	public static void setScale(double scale) {
		fontSizes[0] = 36 * scale;
		fontSizes[1] = 26 * scale;
		fontSizes[2] = 18 * scale;
		defaultWidth = 20 * scale;
		defaultHeight = 40 * scale;
		level2Width = 14 * scale;
		level2Height = 30 * scale;
		level3Width = 10 * scale;
		level3Height = 22 * scale;
		gap = 8 * scale;
	}
}
