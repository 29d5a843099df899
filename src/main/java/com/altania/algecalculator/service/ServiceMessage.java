package com.altania.algecalculator.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service App starts; it is not bound.
 */
public class ServiceMessage extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
