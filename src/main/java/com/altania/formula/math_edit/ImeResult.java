/*
 * Receives an InputMethodManager result code and prints which of the four show/hide outcomes it
 * is, or the raw code, tagged with source. It then wakes one thread that is blocked in wait() on
 * this object.
 */
package com.altania.formula.math_edit;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class ImeResult extends ResultReceiver {
	private String source;

	protected ImeResult() {
		// With a null Handler the callback runs directly on whichever thread delivers the result,
		// rather than being posted to a looper.
		super(null);
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
		case InputMethodManager.RESULT_SHOWN:
			System.out
					.println("onReceiveResult().=======RESULT_SHOWN, from "
							+ source);
			break;

		case InputMethodManager.RESULT_HIDDEN:
			System.out
					.println("onReceiveResult().=======RESULT_HIDDEN, from "
							+ source);
			break;

		case InputMethodManager.RESULT_UNCHANGED_SHOWN:
			System.out
					.println("onReceiveResult().=======RESULT_UNCHANGED_SHOWN, from "
							+ source);
			break;

		case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
			System.out
					.println("onReceiveResult().=======RESULT_UNCHANGED_HIDDEN, from "
							+ source);
			break;

		default:
			System.out.println("onReceiveResult().=======unknown resultCode: "
					+ resultCode + ", from " + source);
			break;
		}
		synchronized (this) {
			notify();
		}
	}

}
