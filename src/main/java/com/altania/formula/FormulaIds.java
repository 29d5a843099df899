/*
 * Holds fixed integer ids for the formula module. ViewMath inflates its layout and then calls
 * findViewById with the com_altania_formula_math_edit_* values. Each of those values must
 * therefore equal the id of the matching view in that layout, or the lookup returns null and the
 * field stays null.
 */
package com.altania.formula;

/**
 * Formula模块使用的的ID、别名等信息
 * 
 */
public final class FormulaIds {

	// ---------------------------------------------------------------------------------
	// id.
	// ---------------------------------------------------------------------------------

	public static final int STROKE = 0x7f050000;
	public static final int FILL = 0x7f050001;

	public static final int EDIT = 0x7f050002;
	public static final int SHOW = 0x7f050003;
	public static final int SET = 0x7f050004;

	/**
	 * 公式编辑器
	 */
	public static final int com_altania_formula_math_edit_view_math_edit = 0x7f050027;
	
	public static final int com_altania_formula_math_edit_view_math_select = 0x7f050028;

	public static final int com_altania_formula_math_edit_left = 0x7f050029;

	/**
	 * The numbers do not follow declaration order (middle is greater than right, and opare_before
	 * comes after paste), so check a new value against every entry to keep them distinct.
	 */
	public static final int com_altania_formula_math_edit_middle = 0x7f05002b;

	public static final int com_altania_formula_math_edit_right = 0x7f05002a;

	public static final int com_altania_formula_math_edit_opare_after = 0x7f05002c;

	public static final int com_altania_formula_math_edit_opare_before = 0x7f050030;

	public static final int com_altania_formula_math_edit_cut = 0x7f05002d;

	public static final int com_altania_formula_math_edit_copy = 0x7f05002e;

	public static final int com_altania_formula_math_edit_paste = 0x7f05002f;

	public static final int com_altania_formula_math_edit_clear = 0x7f050031;

	public static final int com_altania_formula_math_edit_select = 0x7f050033;

	public static final int com_altania_formula_math_edit_select_all = 0x7f050032;

	public static final int com_altania_formula_math_edit_paste_before = 0x7f050034;
}
