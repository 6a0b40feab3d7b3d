/*
 * Main-thread handler for CommonLoading. Message 512 shows the shared loading dialog with its
 * animation and no way to cancel it. Message 513 acts only if that dialog is still showing: it
 * shows the network_error toast, acts on GGGApplication.game, then calls CommonLoading.close.
 */
package com.talritia.ggg.audio;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.Logger;

import java.lang.reflect.Field;

import sfs2x.client.SmartFox;

final class LoadingHandler extends Handler {
	
	private final String tag = getClass().getSimpleName();

	public LoadingHandler() {
		super(ActivityHolder.activity.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {

		try {
			if (msg.what == 512) {

				CommonLoading.dialog = CommonLoading.getDialog();
				if (null != CommonLoading.dialog && !CommonLoading.dialog.isShowing()) {

					Logger.debug(tag, "LoadingDialog show.");
					CommonLoading.dialog.setCancelable(false);
					CommonLoading.dialog.setCanceledOnTouchOutside(false);
					CommonLoading.dialog.startAnimation();
					CommonLoading.dialog.show();
				}
			} else if (msg.what == 513) {

				if (null != CommonLoading.dialog && CommonLoading.dialog.isShowing()) {

					ToastUtils.showLongToast(ActivityHolder.activity, ActivityHolder.activity.getString(R.string.network_error));

					// When game.n() is true, the boolean field p declared by SmartFox is set to
					// false on the game object through reflection. Otherwise s() runs only when
					// p() returns true. Errors in either branch are logged and do not stop the
					// close call below.
					if(GGGApplication.game.n()){
						try{
							Logger.error(tag, "SFS正在连接，强制取消连接尝试。");
							final Field f = SmartFox.class.getDeclaredField("p");
							f.setAccessible(true);
							f.setBoolean(GGGApplication.game, false);
						}catch(Exception ex){
							Logger.error(tag, ex.getMessage());
							ex.printStackTrace();
						}
					}else{
						try {
							if(GGGApplication.game.p()){
								GGGApplication.game.s();
							}
						} catch (NullPointerException ex) {
							Logger.error(tag, ex.getMessage());
						} catch (Exception ex) {
							Logger.error(tag, ex.getMessage());
						}
					}
					CommonLoading.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
