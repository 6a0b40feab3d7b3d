/*
 * Runnable that asks the SoundManager singleton to load the tile sounds; run delegates to a
 * private helper that makes this one call.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.audio.SoundManager;

/**
 * 处理初始化的任务.
 * 
 */
final class SplashInitTask implements Runnable {
	final SplashActivity splash;

	SplashInitTask(SplashActivity splash) {
		this.splash = splash;
	}
	
	@Override
	public void run() {
		loadSounds();
	}
	
	private void loadSounds() {
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.loadTileSounds();
	}
}
