package com.altania.formula;

/**
 * Formula模块使用的的Layout
 * 
 */
public final class LayoutIds {

	// ---------------------------------------------------------------------------------
	// layout.
	// ---------------------------------------------------------------------------------

	/**
	 * 公式编辑器布局
	 */
	public static final int com_altania_formula_math_edit_view_math = 0x7f03000a;
}
