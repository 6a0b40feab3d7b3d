/*
 * Closes the shared CommonAlertDialog when clicked; PayClickListener installs it as the negative
 * button of its pay confirmation prompt.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.audio.CommonAlertDialog;

/** 弹窗关闭点击类 */
final class CloseDialogClickListener implements OnClickListener {
	
	final PayClickListener parent;
	
	CloseDialogClickListener(PayClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
	}
}
