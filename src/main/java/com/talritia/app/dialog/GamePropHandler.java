/*
 * Handles results for GamePropDialog on its looper's thread. Message 2 reloads the prop list,
 * message 3 reports a purchase and message 4 reports a prop use, each with its result code in
 * arg1. Other message codes are ignored.
 */
package com.talritia.app.dialog;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.R;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.BackgroundDialogManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GamePropHandler extends Handler
{
	/**
	 * Weak, so a queued message does not keep a closed dialog alive; once the dialog is collected,
	 * messages are dropped.
	 */
	WeakReference dialogRef;

	GamePropHandler(GamePropDialog gamePropDialog)
	{
		dialogRef = new WeakReference(gamePropDialog);
	}

	public final void handleMessage(Message message)
	{
		GamePropDialog gamePropDialog = (GamePropDialog)dialogRef.get();
		if(gamePropDialog==null){
			return;
		}
		int resCode = message.arg1;
		Logger.info(gamePropDialog.logTag, "收到handler：" + message.what);

		switch (message.what)
		{
		case 2:
			gamePropDialog.loadProps();
			gamePropDialog.adapter.notifyDataSetChanged();
			break;
		case 3: 
			// Code 0 means success and code 2 means too few coins, which opens a pay dialog for
			// GameConfig.limitJ. Any other code shows a failure toast.
			if(resCode==0){
				BackgroundDialogManager.show(R.drawable.buy_ok);
				HashMap<String, String> mapBuy = new HashMap<String, String>(); 
				mapBuy.put("prop_name", gamePropDialog.selectedPropName); 
			    EventReporter.reportEventWithParams("prop_step_3",mapBuy); 
				Message msg = new Message();
				msg.what=9;
				MainActivity.getInstance().handler.sendMessage(msg);
			}else if(resCode==2){//余额不足，弹提示
				int amount = GameConfig.limitJ;
				String message1 = GameUtils.buildPayPrompt(amount, "才能继续购买道具！");
				String payStepId1 = "GamePropDialog_" + amount;
				GameUtils.showPayDialog(gamePropDialog.context, false, message1, payStepId1, amount);
			}else{
				ToastUtils.showShortToast(gamePropDialog.context, "购买道具失败");
			}
			break;
		case 4: 
			if(resCode==1){//使用道具失败，弹提示
				String putisFailTxt = (String)message.obj;
				// An optional reason in obj is appended after a comma, so a reason x gives the
				// failure text, a comma, then x. Any arg1 other than 1 counts as success.
				if((putisFailTxt==null)||(putisFailTxt.length()==0)){
					putisFailTxt = "";
				}else{
					putisFailTxt = "，"+putisFailTxt;
				}
				Logger.info(gamePropDialog.logTag, "使用道具失败，弹提示");
				ToastUtils.showShortToast(gamePropDialog.context, "使用道具失败"+putisFailTxt);
			}else{
				BackgroundDialogManager.show(R.drawable.props_use_ok);
			}
			break;
		}
	}
}
