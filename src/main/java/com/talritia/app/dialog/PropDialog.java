/*
 * Game-table menu dialog. onCreate inflates slidingdrawerdialog and sends the clicks of eight
 * controls through one onClick switch on view id, while grid taps go to PropItemClickListener.
 * PropListHandler, made in the constructor, rebuilds propData and the grid adapter on message 1,
 * which the item listener posts after using a prop. Several branches cast context to
 * Game1Activity, Game2Activity or Game4Activity according to GameTable.gameMode, so the dialog
 * must be created with the activity for the current mode.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.activity.Game2Activity;
import com.talritia.majiang.activity.Game4Activity;
import com.talritia.majiang.core.GameTable;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Vector;

import sfs2x.client.requests.ExtensionRequest;

public final class PropDialog extends Dialog implements View.OnClickListener {

	final String tag = getClass().getSimpleName();
	final Context context;
	private ImageView itemButton;
	private ImageView titleButton;
	private ImageView recordButton;
	private ImageView coinButton;
	private ImageView trusteeButton;
	private TextView closeButton;
	private ImageView sendButton;
	private ImageView cancelButton;
	private EditText messageInput;
	GridView propGrid;
	/**
	 * propData backs the grid adapter and is cleared and refilled in place. PropItemClickListener
	 * reads its pid entries by grid position.
	 */
	final ArrayList propData;
	SimpleAdapter propAdapter;
	Vector propIds;
	String querySql;
	ArrayList propList;
	private SettingDialog subDialog;

	Handler handler = null;

	public PropDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;

		this.propData = new ArrayList();

		// PropListHandler binds to the looper of the constructing thread, so the dialog must be
		// built on a looper thread such as the main thread.
		handler = new PropListHandler(this);

	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.slidingdrawerdialog_bao:
			// Props are refused after players[3] has won, or when the current room's getBaseFan()
			// is nonzero. Both cases toast and close the menu.
			if (GameTable.getInstance().players[3].isPassed) {
				ToastUtils.showShortToast(ActivityHolder.activity, "胡了之后不能使用道具哦，亲");
				cancel();
				break;
			} else {
				// Past both refusals, this branch only shows the loading dialog of the activity
				// for gameMode 1, 3 or 2 and leaves this menu open. Any other mode does nothing.
				if (AppData.getInstance().getCurrentPlayer().getBaseFan() != 0) {
					ToastUtils.showShortToast(ActivityHolder.activity, "比赛场不能使用道具哦，亲");
					cancel();
					break;
				} else if (GameTable.getInstance().gameMode == 1) {
					((Game1Activity)this.context).loadingDialog.show();
					break;
				} else if (GameTable.getInstance().gameMode == 3) {
					((Game4Activity)this.context).loadingDialog.show();
					break;
				}else if(GameTable.getInstance().gameMode == 2){
					((Game2Activity)this.context).loadingDialog.show();
					break;
				}
				break;
			}
		case R.id.prop_button_cancel:
			cancel();
			break;
		case R.id.slidingdrawerdialog_set:
			// A new SettingDialog is built on every tap, and this menu is not cancelled.
			subDialog = new SettingDialog(this.context);
			subDialog.setCanceledOnTouchOutside(true);
			subDialog.show();
			break;

		case R.id.slidingdrawerdialog_msg:

			// Unlike the settings and horn branches, this branch closes the menu after opening its
			// dialog.
			ChatDialog chatDialog = new ChatDialog(this.context);
			chatDialog.setCanceledOnTouchOutside(true);
			chatDialog.show();
			cancel();
			break;
	    
		case R.id.slidingdrawerdialog_naba:

			HornDialog hornDialog = new HornDialog(this.context);
			hornDialog.setCanceledOnTouchOutside(true);
			hornDialog.show();
			
			break;

		case R.id.slidingdrawerdialog_tuo:
			// Auto-play is refused when seat 3 already has it or players[3] has won. Otherwise the
			// activity for the mode switches it on, through a differently named method for each of
			// modes 1, 3 and 2.
			if (AppData.getInstance().seats.get(3).getAutoPlay() || GameTable.getInstance().players[3].isPassed) {
				ToastUtils.showShortToast(this.context, "您已经不需要托管啦，小乐乐在帮您打牌呢。");
			} else {
				if (GameTable.getInstance().gameMode == 1) {
					((Game1Activity) this.context).enableAutoPlay();
				} else if (GameTable.getInstance().gameMode == 3) {
					((Game4Activity) this.context).enableTrustee();
				} else if(GameTable.getInstance().gameMode == 2){
					((Game2Activity) this.context).enterHosting();
				}
			}
			
			// The menu closes in both cases. An exception from dismiss is printed and swallowed.
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.prop_button_close:
			cancel();	
			break;
		case R.id.slidingdrawer_sendmsg:
			// Every path ends by cancelling the menu, including the empty-input toast and the pay
			// prompt.
			String content = messageInput.getText().toString();
			if (content.equals("")) {
				ToastUtils.showShortToast(this.context, "请输入内容");
			} else {
				// Broadcasting needs getCoin() of at least 20000. Below that, a pay dialog
				// asks for GameConfig.limitJ, tagged with the amount, e.g.
				// "SlidingDrawerDialog_30" for 30.
				if (AppData.getInstance().userInfo.getCoin() < 20000) {
					int diamonds = GameConfig.limitJ;
					String hint = "您的金币不足以发广播！"
							+ GameUtils.buildPayPrompt(diamonds, "才能发广播哦！");
					String tag = "SlidingDrawerDialog_" + diamonds;
					GameUtils.showPayDialog(this.context, false, hint, tag,
							diamonds);
				} else {
					// Otherwise the text is handed to an SFSObject with the key content, and that
					// object becomes the parameters of a BROADCAST ExtensionRequest.
					ISFSObject data = new SFSObject();
					data.a("content", content);
					ExtensionRequest er = new ExtensionRequest("BROADCAST",
							data, (byte) 0);
					GGGApplication.game.a(er);
				}
			}
			cancel();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slidingdrawerdialog);
		this.itemButton = ((ImageView) findViewById(R.id.slidingdrawerdialog_bao));
		this.titleButton = ((ImageView) findViewById(R.id.slidingdrawerdialog_set));
		this.recordButton = ((ImageView) findViewById(R.id.slidingdrawerdialog_msg));
		this.coinButton = ((ImageView) findViewById(R.id.slidingdrawerdialog_naba));
		this.trusteeButton = ((ImageView) findViewById(R.id.slidingdrawerdialog_tuo));
		this.closeButton = ((TextView) findViewById(R.id.prop_button_close));
		this.sendButton = ((ImageView) findViewById(R.id.slidingdrawer_sendmsg));
		this.cancelButton = ((ImageView) findViewById(R.id.prop_button_cancel));
		messageInput = ((EditText) findViewById(R.id.slidingdrawer_edittext));
		this.propGrid = ((GridView) findViewById(R.id.prop_grid));

		this.itemButton.setOnClickListener(this);
		this.titleButton.setOnClickListener(this);
		this.recordButton.setOnClickListener(this);
		this.coinButton.setOnClickListener(this);
		this.trusteeButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);

		this.propGrid.setOnItemClickListener(new PropItemClickListener(this));
	}
}
