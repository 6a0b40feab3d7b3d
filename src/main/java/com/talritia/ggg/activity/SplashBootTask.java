/*
 * Runnable that loads sound effects through the SoundManager singleton.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.audio.SoundManager;

/**
 * 处理初始化的任务.
 * 
 */
final class SplashBootTask implements Runnable {
	final SplashActivity splash;

	SplashBootTask(SplashActivity splash) {
		this.splash = splash;
	}
	
	@Override
	public void run() {
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.loadSoundEffects();
	}
}
