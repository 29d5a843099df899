/*
 * Login screen that only sets its layout through the base class's initLayout hook.
 */
package com.altania.algecalculator;

import android.annotation.SuppressLint;

//登陆界面
public class ActivityLogin extends BaseHandlerActivity
{
	static String defaultPassword = "123456";
	
	@Override
	@SuppressLint("NewApi")
	public void initLayout()
	{
		this.setContentView(R.layout.activity_login);
	}
}
