/*
 * Lets the player set vibration, music volume and effect volume. onCreate reads the vibration flag
 * from a private preferences file and the two volumes from the saved Setting, then gives each
 * control its listener. The static instance lets other code reach the live screen and its public
 * seek bars.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.util.Logger;

public class SettingActivity extends BaseActivity {
	/**
	 * Set in onCreate and never cleared here, so it refers to the most recently created screen.
	 */
	public static SettingActivity instance;
	public SeekBar volumeSeekBar;
	public SeekBar effectSeekBar;

	final String tag = this.getClass().getSimpleName();
	private final SeekBar.OnSeekBarChangeListener effectListener = new EffectSeekListener(this);
	private final SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Logger.debug(tag, "onCreate");
		instance = this;

		// 设置振动
		ToggleButton vibrate = (ToggleButton) this.findViewById(R.id.vibrate_tg);
		SharedPreferences sp = this.getSharedPreferences("MAJIANG_talritia", MODE_PRIVATE);
		// Vibration defaults to on when no value has been stored.
		boolean shake = sp.getBoolean("vibrate", true);
		vibrate.setChecked(shake);
		vibrate.setOnCheckedChangeListener(new VibrateToggleListener(this, vibrate, sp));

		// 背景音乐
		volumeSeekBar = (SeekBar) this.findViewById(R.id.setting_volume_seekbar);
		// The listener is attached before setProgress, so it is also notified of the initial
		// value.
		volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
		AppData.getInstance();
		Setting setting = AppData.loadSetting();
		// A missing or empty saved volume falls back to volumeRatio scaled to 0-100, so 0.6 gives
		// 60. A stored non-numeric string makes parseInt throw.
		if (setting.getVolume() == null || setting.getVolume().equals("")) {
			volumeSeekBar.setProgress((int) (SoundManager.getInstance().volumeRatio * 100));
		} else {
			volumeSeekBar.setProgress(Integer.parseInt(setting.getVolume()));
		}

		// 游戏音效
		effectSeekBar = (SeekBar) this.findViewById(R.id.setting_effect_seekbar);
		effectSeekBar.setOnSeekBarChangeListener(effectListener);
		// The effect bar falls back to the same volumeRatio used for music, not to a separate
		// effect value.
		if (setting.getEffect() == null || setting.getEffect().equals("")) {
			effectSeekBar.setProgress((int) (SoundManager.getInstance().volumeRatio * 100));
		} else {
			effectSeekBar.setProgress(Integer.parseInt(setting.getEffect()));
		}

		// 设置返回键
		backButton = (ImageView) this.findViewById(R.id.setting_close_btn);
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens MainActivity, then passes the key on, so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
