/*
 * Holds public static settings that other code reads: a retry count, feature flags, two timeouts,
 * a service phone string, a comma-separated level list, four limits, and the drawable ids of the
 * mahjong frame images. Every field except resourceIds is non-final, so any code can change it at
 * runtime. The order of resourceIds is the index callers use to pick a frame.
 */
package com.talritia.ggg.util;

import com.talritia.ggg.R;

public final class GameConfig {

	// 重试次数
	public static int retryCount = 2;

	public static boolean enableFlagB = true;

	public static boolean enableFlagC = false;

	public static boolean enableFlagD = false;

	public static int timeoutMs = 3000;

	public static int timeoutMsAlt = 3000;

	public static String servicePhone = "400-0000-000";

	public static boolean enableFlagH = true;

	public static String levelList = "5,6,8,10,15";
	
	public static int limitJ = 10;
	public static int limitK = 6;
	public static int limitL = 5;
	public static int limitM = 8;
	
	public static final int[] resourceIds = {
		R.drawable.majiang_frame_challenge,
		R.drawable.majiang_frame_generic,
		R.drawable.majiang_frame_locked,
		R.drawable.majiang_frame_m,
		R.drawable.majiang_frame_player,
		R.drawable.majiang_frame_putun,
		R.drawable.majiang_frame_tongchike,
		R.drawable.majiang_frame_vip
	};
}
