/*
 * Lazily created singleton that owns one SoundPool for short effects and one MediaPlayer for
 * looping music. init must come first: it stores the Context, builds the pool and derives
 * volumeRatio from the music stream. The load methods turn raw resource names into ids for
 * loadSound, and playEffect looks those ids up. Music goes through playMusic to create the player
 * and startMusic or resumeMusic to play it.
 */
package com.talritia.ggg.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.util.Logger;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class SoundManager {

	private static SoundManager instance;

	private MediaPlayer musicPlayer;
	private SoundPool soundPool = null;

	/**
	 * Keys are raw resource ids, and values are the ids that SoundPool.load returned. release
	 * empties the map.
	 */
	private final HashMap soundIds = new HashMap();

	public float volumeRatio;
	private int streamVolume;
	public float maxVolume;
	private Context context;
	public AudioManager audioManager;
	private static String tag = "MusicManager";
	private int currentResId;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void loadSoundEffects() {
		
		// Indexes 0-26 hold sc_t0_1..27 and 27-53 hold sc_t1_1..27, while 54-82 are fixed names.
		// For example, i = 1 in the second loop writes rawNames[27] = sc_t1_1.
		String[] rawNames = new String[83];

		for (int i = 1; i < 28; i++) {
			rawNames[i - 1] = "sc_t0_" + i;
		}
		for (int i = 1; i < 28; i++) {
			rawNames[i - 1 + 27] = "sc_t1_" + i;
		}
		
		rawNames[54] = "sc_wind";
		rawNames[55] = "sc_rain";
		
		rawNames[56] = "sc_t0_peng0";
		rawNames[57] = "sc_t1_peng0";
		rawNames[58] = "sc_t0_gang0";
		rawNames[59] = "sc_t1_gang0";
		rawNames[60] = "sc_t0_hu0";
		rawNames[61] = "sc_t1_hu0";
		rawNames[62] = "sc_t0_peng1";
		rawNames[63] = "sc_t1_peng1";
		rawNames[64] = "sc_t0_gang1";
		rawNames[65] = "sc_t1_gang1";
		rawNames[66] = "sc_t0_hu1";
		rawNames[67] = "sc_t1_hu1";
		rawNames[68] = "sc_t0_peng2";
		rawNames[69] = "sc_t1_peng2";
		rawNames[70] = "sc_t0_gang2";
		rawNames[71] = "sc_t1_gang2";
		rawNames[72] = "sc_t0_hu2";
		rawNames[73] = "sc_t1_hu2";
		rawNames[74] = "sc_t0_peng3";
		rawNames[75] = "sc_t1_peng3";
		rawNames[76] = "sc_t0_gang3";
		rawNames[77] = "sc_t1_gang3";
		rawNames[78] = "sc_t0_hu3";
		rawNames[79] = "sc_t1_hu3";
		
		rawNames[80] = "t0_ting";
		rawNames[81] = "t1_ting";

		rawNames[82] = "coindrop";

		for (int i = 0; i < rawNames.length; i++) {

			String rawName = rawNames[i];
			int res = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
			loadSound(res);
		}
	}

	public void loadTileSounds() {
		
		// Indexes 0-33 hold t0_1..34 and 34-67 hold t1_1..34 (i = 34 writes rawNames[67]), while
		// 68-80 are fixed names.
		String[] rawNames = new String[81];

		for (int i = 1; i < 35; i++) {
			rawNames[i - 1] = "t0_" + i;
		}

		for (int i = 1; i < 35; i++) {
			rawNames[i - 1 + 34] = "t1_" + i;
		}
		
		rawNames[68] = "t0_chi";
		rawNames[69] = "t1_chi";
		rawNames[70] = "t0_peng";
		rawNames[71] = "t1_peng";
		rawNames[72] = "t0_gang";
		rawNames[73] = "t1_gang";
		rawNames[74] = "t0_hu";
		rawNames[75] = "t1_hu";

		rawNames[76] = "win";

		rawNames[77] = "sound_click";
		
		rawNames[78] = "t0_ting";
		rawNames[79] = "t1_ting";

		rawNames[80] = "coindrop";

		for (int i = 0; i < rawNames.length; i++) {

			final String rawName = rawNames[i];
			int res = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
			loadSound(res);
		}
	}

	private synchronized void loadSound(int soundId) {

		if (soundPool != null) {
			// A resource already in the map is not loaded again, so names shared by both lists,
			// such as coindrop and t0_ting, load once.
			if (!soundIds.containsKey(soundId)) {
				int soundId2 = soundPool.load(context, soundId, 1);
				// SoundPool.load returns 0 on failure, so only real sound ids are recorded.
				if (soundId2 != 0) {
					soundIds.put(soundId, soundId2);
				}
			}
		}
	}

	public void playMusic(int resId) {
		// A new player is made only for a different resource or after stopMusic. It is not started
		// here; startMusic does that.
		if (musicPlayer == null || currentResId != resId) {
			stopMusic();
			musicPlayer = MediaPlayer.create(context, resId);
			currentResId = resId;
		}
	}

	public void pauseMusic() {
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
	}

	public void playEffect(String idName) {
		int res = context.getResources().getIdentifier(idName, "raw", context.getPackageName());
		if (soundPool != null && soundIds.containsKey(res)) {
			// Effects play only while GGGApplication.initialized is false.
			if (!GGGApplication.initialized) {
				Setting setting = null;
				if (AppData.getInstance() != null) {
					AppData.getInstance();
					setting = AppData.loadSetting();
				}
				if(!GGGApplication.initialized){
					// A stored effect setting is a percentage string: "80" gives 80 / 100 = 0.8 on
					// both channels. A null or empty setting falls back to volumeRatio.
					if (setting.getEffect() != null && !setting.getEffect().equals("")) {
						soundPool.play((Integer) soundIds.get(res), Float.valueOf(setting.getEffect()) / 100,
								Float.valueOf(setting.getEffect()) / 100, 1, 0, 1F);
					} else {
						soundPool.play((Integer) soundIds.get(res), volumeRatio, volumeRatio, 1, 0, 1F);
					}
				}
			}
		}
	}

	public void startMusic() {
		if (musicPlayer != null && !GGGApplication.initialized) {
			musicPlayer.setLooping(true);
			Setting setting = null;
			if (AppData.getInstance() != null) {
				AppData.getInstance();
				setting = AppData.loadSetting();
			}

			// Same percentage rule as playEffect, applied through setMusicVolume.
			if (setting.getVolume() != null && !setting.getVolume().equals("")) {
				setMusicVolume(Float.valueOf(setting.getVolume()) / 100,
						Float.valueOf(setting.getVolume()) / 100);
			} else {
				setMusicVolume(volumeRatio, volumeRatio);
			}

			musicPlayer.start();
		}
	}

	public void init(Context context) {
		this.context = context;
		try {
			// Only the first call builds the pool, which allows up to 5 streams at once. Later
			// calls just replace the Context, and exceptions are dropped.
			if (soundPool == null) {
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
				audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
				streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				Logger.debug(tag, "MusicManagermaxVolume:" + maxVolume + ";streamVolume:" + streamVolume);
				// For example, a stream volume of 6 with a maximum of 15 gives 0.4.
				volumeRatio = (float) streamVolume / maxVolume;
			}
		} catch (Exception ex) {
		}
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
			// Clearing the map lets the next init and load calls load every sound again.
			soundIds.clear();
			soundPool = null;
		}
	}

	public void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	public void setMusicVolume(float left, float right) {
		// Needs a player from playMusic, because musicPlayer is not checked for null here.
		musicPlayer.setVolume(left, right);
	}

	public void resumeMusic() {
		if (musicPlayer != null && !GGGApplication.initialized) {
			musicPlayer.start();
		}
	}

}
