/*
 * Applies changes from the personal info screen. Message 0 copies the edited nickname, avatar
 * index, derived sex and signature into the shared UserInfo2, then asks the main screen to redraw.
 * Message 1 only toasts, and message 2 swaps the avatar preview. Message 3 stores a chosen title
 * locally, shows its frame and sends the title text to the server. The activity is held weakly,
 * and every message is dropped once it is gone.
 */
package com.talritia.ggg.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;

import sfs2x.client.requests.ExtensionRequest;

/** PersonInfoActivity 的Handler类 */
public final class PersonInfoHandler extends Handler {
	
	WeakReference activityRef;
	
	PersonInfoHandler(PersonInfoActivity activity){
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		PersonInfoActivity activity = (PersonInfoActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		
		switch (msg.what) {
		case 0:// 修改个人资料
			UserInfo2 userInfo = AppData.getInstance().userInfo;
			String nickname = activity.nicknameEdit.getText().toString();
			userInfo.setName(nickname);
			userInfo.setImage(activity.avatarIndex);
			// Avatar indices 1 to 4 set sex to 0, and any other index sets it to 1. This is the
			// value logged as 性别.
			if(activity.avatarIndex >0 && activity.avatarIndex <5)
			{
				userInfo.setSex(0);
			}else{
				userInfo.setSex(1);
			}
			Logger.error(activity.tag, "当前性别:"+ userInfo.getSex());
			String desc = activity.descriptionEdit.getText().toString();
			userInfo.setSignature(desc);
			AppData.getInstance().userInfo = userInfo;

			// 修改当前主界面的名字和图像
			MainActivity.instance.handler.sendEmptyMessageDelayed(17, 20);
			ToastUtils.showShortToast(activity.context, "" + msg.obj);
			break;
		case 1:// 提示用户
			ToastUtils.showShortToast(activity.context, "" + msg.obj);
			break;
		case 2:// 更换头像
			// The bundle's face value replaces the avatar only when one is already chosen (index
			// above 0), and it must be a valid index into faces.
			if (activity.avatarIndex > 0) {
				Bundle data = msg.getData();
				int face = data.getInt("face");
				activity.avatarIndex = face;
				activity.avatarImage.setImageBitmap(TileBitmapCache
						.getInstance().faces[face]);
			}
			Logger.error(activity.tag, "更换头像" + activity.avatarIndex);
			break;
		case 3:// title修改
			Bundle titleData = msg.getData();
			int titleImgId = titleData.getInt("titleImgID");
			String titleString = titleData.getString("titleImgString");
			// The title text is saved in "MAJIANG_talritia" with mode 0. commit() writes
			// synchronously.
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"MAJIANG_talritia", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("title", titleString);
			editor.commit();
			AppData.getInstance().userInfo.titleIcon = titleImgId;
			activity.avatarFrame.setBackgroundResource(titleImgId);
			ISFSObject param = new SFSObject();
			param.a("title", titleString);
			// The request carries only the title text, while titleImgId stays on this device as
			// titleIcon and the frame background.
			ExtensionRequest request = new ExtensionRequest(
					"SWITCHTITLE", param, (byte) 0);
			GGGApplication.game.send(request);
			Logger.error(activity.tag, "更换title：" + titleString);
			break;
		default:
			break;
		}
	}
}
