/*
 * Runs start-up off the main thread and reports to MainActivity only through its handler: after 50
 * ms it posts code 2, and after another 1500 ms it registers an account if no user name is stored,
 * then logs in with device details. Login code 0 saves the user and posts 1; any other code posts
 * -1 with ApiClient's error text, the two codes MainHandler acts on.
 */
package com.altania.algecalculator;

import android.annotation.SuppressLint;
import android.os.Message;

import com.altania.algecalculator.api.ApiClient;
import com.altania.algecalculator.util.DeviceInfo;

/**
 * Thread that registers (if needed) and logs in the user when the app starts
 */
class StartupThread extends Thread
{
	
	
	final MainActivity mainActivity;
	
	StartupThread(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void run()
	{
		try
		{
			sleep(50);
		}
		catch (InterruptedException e)
		{
			// An interrupted sleep is only logged, and start-up continues without the rest of the
			// delay.
			e.printStackTrace();
		}
		mainActivity.handler.sendEmptyMessage(2);
		
		try 
		{
			sleep(1500);
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		
		// A missing or empty name means no account yet, so the device's unique id becomes the
		// name, with MainActivity.defaultPassword as password.
		if(App.userInfo.getName() == null || App.userInfo.getName().isEmpty())
		{
			App.userInfo.setName(DeviceInfo.getUniqueId(mainActivity));
			App.userInfo.setPassword(MainActivity.defaultPassword);
			
			ApiClient.register(
					App.userInfo.getName(), 
					App.userInfo.getPassword(), 
					null, 
					"3");
		}
		
		String[] result = ApiClient.login(
                App.userInfo.getName(),
                App.userInfo.getPassword(),
                DeviceInfo.getPhoneNumber(mainActivity),
                DeviceInfo.getMacAddress(mainActivity),
                DeviceInfo.getDeviceId(mainActivity),
                DeviceInfo.getModel(),
                DeviceInfo.getTag(),
                DeviceInfo.getOsVersion(),
                DeviceInfo.getChannel(mainActivity),
                String.valueOf(DeviceInfo.getVersionCode(mainActivity)),
                DeviceInfo.getSdkVersion(),
                DeviceInfo.getScreenSize(mainActivity));
		
		// result[0] must be a decimal code; otherwise parseInt throws and the thread ends without
		// posting a result.
		if(Integer.parseInt(result[0]) == 0)
		{
			App.saveUser();
			
			mainActivity.handler.sendEmptyMessage(1);
		}
		else
		{
			Message msg = new Message();
			
			msg.what = -1;
			msg.obj = ApiClient.getErrorMessage(mainActivity, Integer.parseInt(result[0]));
			
			mainActivity.handler.sendMessage(msg);
		}
				
		super.run();
	}

}
