/*
 * Settings dialog for vibration, music volume and sound-effect level. onCreate reads the vibrate
 * flag from shared preferences and both bar levels from AppData's stored setting, then wires up
 * the listener classes in this package. The bar listeners write changes back to the setting table,
 * and the toggle listener writes to the preferences.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.util.Logger;

public final class SettingDialog extends Dialog {	
	 final String logTag = getClass().getSimpleName();

	private ImageView backButton;
	private TextView closeText;
	private final SeekBar.OnSeekBarChangeListener effectListener = new EffectSeekBarListener(this);
	private final SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekBarListener(this);
	private SeekBar effectBar;
	private SeekBar volumeBar;

	public SettingDialog(Context context)
	{
		 super(context,R.style.CustomDialog);
	}

	protected final void onCreate(Bundle bundle)
	{
		 super.onCreate(bundle);
		 setContentView(R.layout.setting);
		 setCanceledOnTouchOutside(true);
		 Logger.debug(logTag, "onCreate");
		 
		    ToggleButton toggleButton = (ToggleButton)findViewById(R.id.vibrate_tg);
			 SharedPreferences sharedPrefs = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0);
			 // A missing vibrate key reads as true, so vibration starts out on.
			 toggleButton.setChecked(sharedPrefs.getBoolean("vibrate", true));
			 toggleButton.setOnCheckedChangeListener(new VibrateCheckedListener(this, toggleButton, sharedPrefs));
		 
			 volumeBar = (SeekBar)findViewById(R.id.setting_volume_seekbar);
			 // Attached before setProgress, so the stored value reaches
			 // VolumeSeekBarListener.onProgressChanged whenever it changes the bar, and the music
			 // volume is applied as the dialog opens.
			 volumeBar.setOnSeekBarChangeListener(volumeListener);
			 
			 Setting setting = AppData.getInstance().loadSetting();
			 
			 String volume = setting.getVolume();
			 // A stored string must be numeric, or parseInt throws. Null or empty falls back to
			 // SoundManager's volumeRatio times 100, so 0.6 gives 60.
			 if(volume != null && !volume.equals("")){
				 int vol = Integer.parseInt(volume);
				 volumeBar.setProgress(vol);
			 } else {
				 int vol = (int)(SoundManager.getInstance().volumeRatio  * 100);
				 volumeBar.setProgress(vol);
			 }
			 
			 effectBar = (SeekBar)findViewById(R.id.setting_effect_seekbar);
			 effectBar.setOnSeekBarChangeListener(effectListener);
			 
			 String effect = setting.getEffect();
			 if(effect != null && !effect.equals("")){
				 int eff = Integer.parseInt(effect);
				 effectBar.setProgress(eff);
			 }else {
				 // The effect bar falls back to the same volumeRatio as the music bar.
				 int eff = (int)(SoundManager.getInstance().volumeRatio  * 100);
				 effectBar.setProgress(eff);
			 }

			 backButton = (ImageView)findViewById(R.id.backButton);
			 backButton.setOnClickListener(new SettingBackClickListener(this));
			 closeText = (TextView)findViewById(R.id.setting_close_btn);
			 closeText.setOnClickListener(new SettingCloseClickListener(this));
	}

	/**
	 * 响应按键事件
	 */
	   @Override
	    public final boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back cancels the dialog before the default key handling runs.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	cancel();
	    }
	    return super.onKeyDown(keyCode, event);
	    }  
}
