package com.altania.formula;

/**
 * Formula模块使用的的Styleables
 * 
 */
public final class Styleables {

	// ---------------------------------------------------------------------------------
	// styleable.
	// ---------------------------------------------------------------------------------

	public static final int[] MathEdit = { 0x7f01000b };

	/**
	 * The mode attribute for MathEdit.
	 */
	public static final int MathEdit_model = 0;

	/**
	 * Attribute index constants point into this array, not into declaration order.
	 * RoundProgressBar_max is 5, so it reads 0x7f010005, and style at 7 reads the last entry.
	 * Reordering the array changes what every index reads.
	 */
	public static final int[] RoundProgressBar = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007 };


	/**
	 * The max attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_max = 5;
	/**
	 * The roundColor attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_roundColor = 0;
	/**
	 * The roundProgressColor attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_roundProgressColor = 1;
	/**
	 * The roundWidth attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_roundWidth = 2;
	/**
	 * The style attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_style = 7;
	/**
	 * The textColor attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_textColor = 3;
	/**
	 * The textIsDisplayable attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_textIsDisplayable = 6;
	/**
	 * The textSize attribute for RoundProgressBar.
	 */
	public static final int RoundProgressBar_textSize = 4;
	/**
	 * textNormalColor is index 0, textSelectColor is 1 and textNormalSize is 2, following entry
	 * order.
	 */
	public static final int[] TextSlide = { 0x7f010008, 0x7f010009, 0x7f01000a };

	/**
	 * The textNormalColor attribute for TextSlide.
	 */
	public static final int TextSlide_textNormalColor = 0;
	/**
	 * The textNormalSize attribute for TextSlide.
	 */
	public static final int TextSlide_textNormalSize = 2;
	/**
	 * The textSelectColor attribute for TextSlide.
	 */
	public static final int TextSlide_textSelectColor = 1;
}
