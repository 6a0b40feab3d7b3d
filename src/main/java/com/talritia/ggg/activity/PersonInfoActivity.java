/*
 * Shows and edits the player's profile. onCreate copies the name, signature, coin, avatar, badge,
 * title frame and stats from the shared user info into the views. onClick validates the edited
 * nickname and mood, then sends a PERSONINFOMODIFY extension request; the avatar and title taps
 * open dialogs sized from two static fields. The server's COMMONRESULT reply arrives in dispatch,
 * which turns it into a Message for PersonInfoHandler. The listener is registered in onStart and
 * dropped in onStop, so replies are handled only while the screen is visible.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.FaceDialog;
import com.talritia.app.dialog.TitleDialog;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;

/**
 * 个人信息界面
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created at the end of onCreate. dispatch posts update results to it, so it must exist before
	 * any reply arrives.
	 */
	public PersonInfoHandler handler = null;
	final String tag = this.getClass().getSimpleName();
	/**
	 * The avatar index sent with the save request; it starts as the player's current image.
	 */
	int avatarIndex;
	Context context;
	private UserInfo2 player;
	private ImageView backButton;
	ImageView avatarFrame, avatarImage;
	EditText nicknameEdit, descriptionEdit;
	private ImageView saveButton;
	private TextView levelText, winsText, rankText, battleRecordText;
	private TextView coinText;
	private ImageView titleImage;
	private LinearLayout titleLayout;
	
	/** 屏幕宽度 */
	private static int screenWidth;
	/** 屏幕高度 */
	private static int screenHeight;
	private ImageButton payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_personinfo);
		backButton = (ImageView) this.findViewById(R.id.person_back_btn);
		avatarImage = (ImageView) this.findViewById(R.id.icon_btn);
		nicknameEdit = (EditText) this.findViewById(R.id.person_nickname_edit);
		descriptionEdit = (EditText) this.findViewById(R.id.person_mood_edit);
		coinText = (TextView) this.findViewById(R.id.person_coin_tv);
		titleImage = (ImageView) findViewById(R.id.image_personInfo_cong);
		avatarFrame = (ImageView) findViewById(R.id.designation);
		levelText = (TextView) this.findViewById(R.id.textView_personInfo_stage);
		rankText = (TextView) this.findViewById(R.id.textView_personInfo_level);
		battleRecordText = (TextView) this.findViewById(R.id.fight);
		saveButton = (ImageView) this.findViewById(R.id.person_submit_btn);
		payButton = (ImageButton) this.findViewById(R.id.btn_pay);
		winsText = (TextView) this.findViewById(R.id.personinfo_shortnb);
		payButton.setOnClickListener(this);
		titleLayout = (LinearLayout) this.findViewById(R.id.desChange_ll);
		titleLayout.setOnClickListener(this);
		player = AppData.getInstance().userInfo;
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		nicknameEdit.setText(player.getName());
		nicknameEdit.setSelection(player.getName().length());
		descriptionEdit.setText(player.getSignature());
		coinText.setText(String.valueOf(player.getCoin()));
		// The image and exp level are used directly as indexes into the cached bitmap arrays, so
		// out-of-range values throw.
		avatarImage.setImageBitmap(TileBitmapCache.getInstance().faces[player.getImage()]);
		titleImage.setImageBitmap(TileBitmapCache.getInstance().levelBadges[player.getExpLevel()]);
		avatarFrame.setBackgroundResource(player.titleIcon);
		// A short number of 0 is shown as 无.
		if (player.getShortNo() == 0)
			winsText.setText("无");
		else
			winsText.setText(player.getShortNo() + "");
		levelText.setText(player.getQuitCount() + "");
		rankText.setText(player.getGold() + "");
		battleRecordText.setText(player.getPlayCount() + "战" + player.getWinCount() + "胜");
		avatarIndex = player.getImage();
		// These two fields are static, so they are shared by every instance and overwritten by
		// each onCreate. The face dialog size is derived from them.
		screenWidth = AppData.getInstance().selectedIndex;
		screenHeight = AppData.getInstance().pageIndex;
		handler = new PersonInfoHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_back_btn: {
			finish();
			break;
		}
		case R.id.person_submit_btn: {
			// The nickname is trimmed, then both fields pass through stripWhitespace. The checks
			// run in order: nickname GBK length over 12, then empty nickname, then mood GBK length
			// over 40. The first check that fails shows a toast, and no request is sent.
			String strNickname = nicknameEdit.getText().toString().trim();
			String strExp = descriptionEdit.getText().toString();
			SFSObject params = new SFSObject();
			String nickname = GameUtils.stripWhitespace(strNickname);
			String descript = GameUtils.stripWhitespace(strExp);
			if (GameUtils.getGbkLength(nickname) > 12) {
				ToastUtils.showShortToast(this, "亲，这昵称太长啦");
			} else if (nickname.equals("")) {
				ToastUtils.showShortToast(this, "亲，昵称不能为空");
			} else if (GameUtils.getGbkLength(descript) > 40) {
				ToastUtils.showShortToast(this, "亲，你的心情太多了,精简一下吧");
			} else if (!nickname.equals("")) {
				params.a("nickname", nickname);
				params.a("image", avatarIndex);
				params.a("description", descript);
				// The result comes back asynchronously through dispatch, and nothing on this
				// screen changes until then.
				GGGApplication.game.send(new ExtensionRequest("PERSONINFOMODIFY", params, (byte) 0), true);
				Logger.debug(tag, "_____<<<<<<<<________" + avatarIndex);
			}
			break;
		}
		case R.id.btn_pay: {
			Intent intent = new Intent(PersonInfoActivity.this, PayActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		}
		case R.id.icon_btn: {
			// The dialog is 80% of screenWidth plus 28 wide and 75% of screenHeight plus 28 tall.
			// For example, 1000 by 600 gives 828 by 478. The same sizes are written into the
			// window attributes as well.
			FaceDialog dialog = new FaceDialog(this, (int) (screenWidth * 0.8 + 28), (int) (screenHeight * 0.75 + 28), player.getImage());
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (screenWidth * 0.8 + 28);
			lp.height = (int) (screenHeight * 0.75 + 28);
			lp.x = 0;
			lp.y = 0;
			lp.alpha = 1.0f;
			window.setAttributes(lp);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);// 在外部触屏不能关闭
			dialog.show();
			break;
		}
		case R.id.desChange_ll: {
			TitleDialog dialog = new TitleDialog(PersonInfoActivity.this, player.titleIcon);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);// 在外部触屏不能关闭
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 处理修改个人信息的服务器响应
	@Override
	public final void dispatch(BaseEvent event) {
		// Runs for every event received, so the loading indicator is closed even when the event is
		// unrelated.
		CommonLoading.close();
		Logger.verbose(tag, "SFS dispatch event : " + event.b());
		if (event.b().equalsIgnoreCase("extensionResponse")) {
			HashMap data = (HashMap) event.c();
			String cmd = (String) data.get("cmd");
			ISFSObject params = (SFSObject) event.c().get("params");
			String command = params.i("command");
			// Only a COMMONRESULT whose command is PERSONINFOMODIFY is handled here; other
			// extension responses go straight to the base class.
			if (cmd.equals("COMMONRESULT") && command.equals("PERSONINFOMODIFY")) {
				int result = params.g("result");// 请求结果
				Logger.verbose(tag, "SFS dispatch result : " + result);
				String reason = params.i("reason");

				// 0-成功
				if (result == 0) {
					// A result of 0 sends what 0 with the success text. Any other result sends
					// what 1 with the server's reason appended, as in 更新失败,原因：<reason>. The views
					// are left to the handler and are not touched here.
					Message message = new Message();
					message.what = 0;
					message.obj = "更新成功";
					handler.sendMessage(message);
				} else {
					String ret = "更新失败" + ",原因：" + reason;
					Message message = new Message();
					message.what = 1;
					message.obj = ret;
					handler.sendMessage(message);
					Logger.debug(tag, ret);
				}
			}
		}
		// The base class still sees every event, including the one handled above.
		super.dispatch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens MainActivity and still passes the key on, so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with the call in onStop, which uses the same event name and listener. Keep the two
		// calls matched.
		GGGApplication.game.a("extensionResponse", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(tag, "Remove EXTENSION_RESPONSE");
		GGGApplication.game.b("extensionResponse", this);
	}

	
}
