/*
 * Handles the pay screen's back button according to the flag PayActivity was started with. Flags 1
 * to 4 finish the pay screen, and flags 1, 3 and 4 also notify the result, countdown or lottery
 * dialog respectively. Any other flag opens MainActivity without finishing. RankPayClickListener
 * starts the screen with flag 2.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.R;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.LotteryDialog;
import com.talritia.majiang.dialog.ResultDialog;

/** 充值界面返回按钮的点击类 */
final class PayBackClickListener implements OnClickListener {
	
	final PayActivity activity;
	private final int flag;
	
	PayBackClickListener(PayActivity activity, int flag){
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public final void onClick(View v) {
		// Only btn_back reacts.
		switch (v.getId()) {
		case R.id.btn_back:
			if (flag == 1) {
				activity.finish();
				Message message = new Message();
				// ResultDialog and LotteryDialog get what 2, while CountdownDialog gets what 1.
				message.what = 2;
				ResultDialog.instance.handler.sendMessage(message);
			} else if (flag == 2) {
				activity.finish();
			}else if (flag == 3) {
				activity.finish();
				CountdownDialog.instance.handler.sendEmptyMessage(1);
			}else if (flag == 4) {
				activity.finish();
				Message message = new Message();
				message.what = 2;
				LotteryDialog.instance.uiHandler.sendMessage(message);
			} else {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}
			
			break;
		default:
			break;
		}
	}
}
