package com.altania.formula.math_edit;

/**
 * Messenger的持有者。
 */
public class MessengerHolder {
	/**
	 * 消息提示器
	 */
	public static Messenger messenger = null;
}
