package com.altania.formula.math_edit;

import android.content.Context;

/**
 * Shows the editor's notices to the user.
 */
public interface Messenger {
	void show(Context context, String message);
}
