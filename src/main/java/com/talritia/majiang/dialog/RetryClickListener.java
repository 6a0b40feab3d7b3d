/*
 * Cancel-button handler for the prompt that leaveRoom shows in practice modes. It closes the
 * prompt, then starts another local round on the host activity: startRound in mode 4, startGame in
 * mode 5. Any other mode only closes the prompt.
 */
package com.talritia.majiang.dialog;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game5Activity;
import com.talritia.majiang.core.GameTable;

final class RetryClickListener implements View.OnClickListener {
	
	final ResultDialog owner;
	RetryClickListener(ResultDialog owner) {
		this.owner = owner;
	}

	
	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
		
		if(GameTable.getInstance().gameMode == 4) {
			((Game3Activity)owner.context).startRound();
		} else if(GameTable.getInstance().gameMode == 5) {
			((Game5Activity)owner.context).startGame();
		}
	}
}
