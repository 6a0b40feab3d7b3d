/*
 * Runnable that fetches the TileBitmapCache and ScreenLayout singletons, passing the splash
 * activity to ScreenLayout, so that both getInstance calls run inside this task.
 */
package com.talritia.ggg.activity;

import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

/**
 * 处理初始化的任务.
 * 
 */
final class SplashMajiangInitTask implements Runnable {
	final SplashActivity splash;

	SplashMajiangInitTask(SplashActivity splash) {
		this.splash = splash;
	}
	
	@Override
	public void run() {
		loadMajiang();
	}
	
	private void loadMajiang() {
		// The returned instance is discarded; the call is made only for its effect.
		TileBitmapCache.getInstance();
		ScreenLayout.getInstance(splash);
	}
}
