/*
 * Supplies the lifecycle and key handling shared by the game's activities. onCreate and onResume
 * store the activity in ActivityHolder.activity, which other code uses as the current context.
 * onPause and onResume pair SoundManager music control with the MobclickAgent and XGGame
 * callbacks. Volume keys are intercepted so the music stream, the setting table, the loaded
 * Setting, SoundManager and any SettingActivity seek bars all hold the same percentage. dispatch
 * accepts listener callbacks but does nothing, so subclasses that register with the server client
 * override it.
 */
package com.talritia.ggg.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.PlayerRound;
import com.umeng.analytics.MobclickAgent;
import com.xgdata.XGGame;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

public class BaseActivity extends Activity implements IEventListener {

	public boolean running = false;

	public final String logTag = this.getClass().getSimpleName();

	public PlayerRound helper = new PlayerRound();

	private int index;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.error(logTag, "onCreate");
		// Overwritten by each newly created activity and again in onResume, so
		// ActivityHolder.activity tracks the most recently created or resumed one.
		ActivityHolder.activity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.error(logTag, "onDestroy");
		// The loading indicator is closed every time, but the shared alert dialog is closed only
		// when this activity owns it, so destroying a background activity leaves another
		// activity's dialog showing.
		CommonLoading.close();
		if (CommonAlertDialog.dialog != null
				&& CommonAlertDialog.dialog.isShowing()
				&& CommonAlertDialog.dialog.getContext() == this) {
			CommonAlertDialog.close();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean volume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonLoading.close();
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			Logger.error(logTag, "\u97f3\u91cfDOWN");
			// Only the first key-down of a press changes the volume; auto-repeat events leave
			// volume false and go to super.onKeyDown.
			if (event.getRepeatCount() == 0) {
				AudioManager mAudioManager = (SoundManager
						.getInstance().audioManager);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				volume = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			Logger.error(logTag, "\u97f3\u91cfUP");
			if (event.getRepeatCount() == 0) {
				AudioManager mAudioManager = (SoundManager
						.getInstance().audioManager);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				volume = true;
			}
		}
		// Rereads the stream level after the step and turns it into a percentage, for example 7
		// against maxVolume 15 gives 0.466 and a rate of 46, since the int cast truncates; volume
		// and effect both receive that rate.
		if (volume) {
			// 获得当前音量
			AudioManager am = (SoundManager.getInstance().audioManager);
			float streamVolume = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Logger.error(logTag, "MusicManagermaxVolume:"
					+ SoundManager.getInstance().maxVolume + ";streamVolume:"
					+ streamVolume);
			float tempVolume = streamVolume / SoundManager.getInstance().maxVolume;
			int rate = (int) (tempVolume * 100);
			String sql = "update setting set volume=" + rate;
			DatabaseManager.getInstance().execute(sql);
			String sql2 = "update setting set effect=" + rate;
			DatabaseManager.getInstance().execute(sql2);
			AppData.getInstance();
			Setting setting = AppData.loadSetting();
			setting.setVolume(String.valueOf(rate));
			setting.setEffect(String.valueOf(rate));
			SoundManager.getInstance().volumeRatio = tempVolume;
			SoundManager.getInstance().setMusicVolume(tempVolume, tempVolume);
			if (SettingActivity.instance != null) {
				SettingActivity.instance.volumeSeekBar.setProgress(rate);
				SettingActivity.instance.effectSeekBar.setProgress(rate);
				SettingActivity.instance.volumeSeekBar.invalidate();
				SettingActivity.instance.effectSeekBar.invalidate();
			}
			// Returning true marks the volume key as handled; every other key, including back
			// after the loading indicator is closed, goes to super.onKeyDown.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.error(logTag, "onPause");
		SoundManager.getInstance().pauseMusic();
		MobclickAgent.onPause(this);
		XGGame.onPause(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.error(logTag, "onNewIntent");
	}

	@Override
	public void dispatch(BaseEvent event) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.error(logTag, "onResume");
		// Music resumes here only while GGGApplication.initialized is false, while onPause pauses
		// it in every case.
		if (!GGGApplication.initialized) {
			SoundManager.getInstance().resumeMusic();
		}
		MobclickAgent.onResume(this);
		XGGame.onResume(this);
		ActivityHolder.activity = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.error(logTag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.error(logTag, "onStop");
	}

}
