/*
 * Feeds soft-keyboard input into a ViewMath. Committed text is inserted at the formula cursor, and
 * key presses become inserts (digits, newline) or calls to refresh, which deletes at the cursor or
 * leaves selection mode.
 */
package com.altania.formula.math_edit;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

class MathInputConnection extends BaseInputConnection {

	final ViewMath math;

	public MathInputConnection(ViewMath math, View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
		this.math = math;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		String formula = text.toString();
		System.out.println(" --------------commitText: " + formula + ", length: "
				+ text.length());
		math.insertText(formula);
		return true;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {

		boolean success = true;
		String text = event.getCharacters();

		int kc = event.getKeyCode();
		System.out.println(" --------------sendKeyEvent, text: " + text
				+ ", keycode: " + kc);
		// Only events without characters are mapped. For those, ACTION_DOWN is handled by the
		// switch below and any other action goes to the base class; events carrying characters
		// skip both branches and report success. Example: pressing 5 inserts "5" on down, and its
		// up event goes to super.
		if (text == null) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(kc){
			case KeyEvent.KEYCODE_DEL:
				math.refresh();
				break;
			case KeyEvent.KEYCODE_BACK:
				math.refresh();
				break;
			case KeyEvent.KEYCODE_ENTER:
				math.insertText("\n");
				break;
			case KeyEvent.KEYCODE_0:
				math.insertText("0");
				break;
			case KeyEvent.KEYCODE_1:
				math.insertText("1");
				break;
			case KeyEvent.KEYCODE_2:
				math.insertText("2");
				break;
			case KeyEvent.KEYCODE_3:
				math.insertText("3");
				break;
			case KeyEvent.KEYCODE_4:
				math.insertText("4");
				break;
			case KeyEvent.KEYCODE_5:
				math.insertText("5");
				break;
			case KeyEvent.KEYCODE_6:
				math.insertText("6");
				break;
			case KeyEvent.KEYCODE_7:
				math.insertText("7");
				break;
			case KeyEvent.KEYCODE_8:
				math.insertText("8");
				break;
			case KeyEvent.KEYCODE_9:
				math.insertText("9");
				break;
			}	
			
			
		} else {
			success = super.sendKeyEvent(event);
		}
		}
		return success;
	}
}
