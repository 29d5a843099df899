package com.altania.formula.math_edit.util;

/**
 * Size of the default image box, in pixels.
 */
public class Dimens {
	public static double imageWidth = 240, imageHeight = 180;
}
