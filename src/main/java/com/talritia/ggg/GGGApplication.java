/*
 * Process-wide state lives in static fields: the Application instance, the SmartFox client built
 * in onCreate, the startup flag, and the lobby's ground cells with a LoopPagerAdapter. The
 * instance and client are null until onCreate has run, and items and manager are filled elsewhere.
 */
package com.talritia.ggg;

import android.app.Application;
import android.view.View;

import com.talritia.ggg.adapter.LoopPagerAdapter;
import com.talritia.ggg.network.ResendableSmartFox;

import java.util.ArrayList;

/**
 * The Application the manifest names: holds the one SmartFox client and the lobby's ground cells.
 */
public class GGGApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null if called before the Application is
	 * created.
	 */
	private static GGGApplication instance;
	public static ResendableSmartFox game;
	// Set from SplashActivity's "fromSurvival" extra; while true, music, effects and pay toasts stay off.
	public static boolean initialized;
	public static ArrayList<View> items;
	public static LoopPagerAdapter manager;

	public static GGGApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Created before SmartFoxController.getInstance() registers its listeners on it.
		game = new ResendableSmartFox();
	}
}
