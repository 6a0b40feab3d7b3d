/*
 * Handles Game2Activity's UI-thread messages: the what code selects an action, and arg1, arg2 and
 * obj carry its inputs. These include desktop return, clock stop, drawn-game and result dialogs,
 * and a countdown that hosts seat 3 when time runs out. There are also toasts, sounds, bubbles,
 * animations and server reactions through requestHelper or GameNetwork. Clearing running here ends
 * Game2EventQueueThread. Codes 18 and 19 also rerun hosted play after replying. A missing activity
 * or a bad payload throws into one outer catch that only prints it.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastHelper;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.ResultDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;

import sfs2x.client.requests.ExtensionRequest;

final class Game2MessageHandler extends Handler {

	/**
	 * Weak so pending messages do not pin a closed activity; after collection get() yields null
	 * and the message fails in the outer catch.
	 */
	WeakReference activityRef;

	Game2MessageHandler(Game2Activity activity) {
		activityRef = new WeakReference<Game2Activity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			Game2Activity activity = (Game2Activity) activityRef.get();
			// Codes 2, 3, 5 and values above 24 match nothing, and 13 does nothing; those only
			// reach super.handleMessage.
			switch (msg.what) {
				// Listeners for this activity are removed before DesktopActivity opens, and the
				// local seat's ready flag is cleared.
				case 1: Logger.error(activity.logTag5, "执行回到桌面消息"); //回到桌面
					GameNetwork.removeListeners(activity);
					activity.dismissDialogs();
					activity.userData.seatReady[3] = false;
					Intent intent1 = new Intent(activity, DesktopActivity.class);
					activity.startActivity(intent1);
					break;
				// Clearing running stops Game2EventQueueThread's loop; cancelClock is called
				// alongside it.
				case 4:
					activity.cancelClock();
					activity.running = false;
					break;
				// State 4 is what the countdown case checks before hosting, so it is set first.
				// The clock stops, the event thread's loop ends, and a CountdownDialog opens.
				case 6: Logger.error(activity.logTag5, "GameActivity~~~~流局~~流局");
					activity.setIndex(4);
					activity.cancelClock();
					activity.running = false;
					activity.userData.seatReady[3] = false;
					activity.tipDialog = new CountdownDialog(activity);
					activity.tipDialog.show();
					break;
				// A tick shows clickAble only while it is ≥ 0, then decrements it. From 2: ticks
				// show 2 then 1, and the second reaches 0 and calls setIndex(0). The next shows 0
				// and leaves -1. The one after reaches -2, resets to 15 and, if awaitingOwnAction
				// is set and the index is not 4, hosts seat 3 and selects its tiles.
				case 7: // 倒计时
					if (activity.clickAble >= 0) {
						activity.helper.countdownSeconds = activity.clickAble;
					}
					activity.clickAble--;
					if (activity.clickAble == 0) {
						activity.setIndex(0);
					} else if (activity.clickAble < -1) {
						activity.clickAble = 15;
						activity.helper.countdownSeconds = activity.clickAble;
						Logger.error(activity.logTag5, "应该为 true 的 isWaitMe："+ activity.awaitingOwnAction +"~Click_able："+ activity.getIndex());
						if (activity.awaitingOwnAction && activity.getIndex() != 4) { // 如果正在等待我方出牌
							activity.awaitingOwnAction = false;
							activity.hosted = true;
							//开启自动托管
							activity.userData.seats.get(3).setAutoPlay(true);
							activity.runHostedAction();//处理自动托管
							activity.selectTileAt(3);
						}
					}
					activity.helper.setState(GameValues.valueF);
					break;
				case 8: 	//显示消息
					// Toast.LENGTH_LONG is 1; obj must be a String.
					Toast.makeText(activity, (String)msg.obj, 1).show();
					break;
				// A null obj fails the Integer unboxing before the inner try and ends in the outer
				// catch.
				case 9: //播放音效
					int soundType = msg.arg1;
					int count = msg.arg2;
					int delay = (Integer) msg.obj;
					try {
						activity.playActionSound(soundType, count, delay);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Unlike the drawn-game case, this one clears the ready flag before building the
				// dialog. Any showing ResultDialog is cancelled, and a new undismissable one is
				// built from obj.
				case 10: // 本局结束，显示结算信息
					activity.setIndex(4);
					activity.userData.seatReady[3] = false;
					ISFSObject obj = (ISFSObject) msg.obj;
					if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
						try {
							activity.resultDialog.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.resultDialog = new ResultDialog(activity, obj);
					activity.resultDialog.setCancelable(false);
					activity.resultDialog.setCanceledOnTouchOutside(false);
					activity.resultDialog.show();
					activity.running = false;
					// A LOTTERY extension request follows, carrying the current room id (getId())
					// as "source".
					SFSObject params = new SFSObject();
					params.a("source", AppData.getInstance().getCurrentPlayer().getId());
					ExtensionRequest request0 = new ExtensionRequest("LOTTERY",params, (byte)0);
					GGGApplication.game.send(request0);
					break;
				// For bracketed text, only what lies between the first [ and the next ] is shown.
				// Its last two characters, when it is longer than two, choose girlDialogs[mode]:
				// "[go12]" gives 12. A value of 0 or below becomes 1. A parse failure or an
				// out-of-range index leaves the image null, so style 1 is used.
				case 11: // 显示气泡
					String text = (String) msg.obj;
					int index = msg.arg1;
					if (text.contains("[") && text.contains("]")) {
						String title = text.split("\\[")[1].split("\\]")[0];
						Bitmap store = null;
						// 如果有带大小的气泡信息，那么准备对应的气泡图信息
						if ( title.length() > 2) {
							String num = title.substring(title.length() - 2);
							try {
								int mode = Integer.parseInt(num);
								if (mode <= 0) {
									mode = 1;
								}
								store = activity.gameConfig.girlDialogs[mode];
							} catch (Exception e) {}
						}
						if (store != null) {
							ToastHelper helper = new ToastHelper(activity);
							helper.show(title, index, activity.assetLoader.tileSizes[index][0],
									activity.assetLoader.tileSizes[index][1], 2, store, 0, 0);
						} else {
							ToastHelper helper = new ToastHelper(activity);
							helper.show(title, index, activity.assetLoader.tileSizes[index][0],
									activity.assetLoader.tileSizes[index][1], 1, store, 0, 0);
						}
					} else {
						ToastHelper helper = new ToastHelper(activity);
						helper.show(text, index, activity.assetLoader.tileSizes[index][0],
								activity.assetLoader.tileSizes[index][1], 1, null, 0, 0);
					}
					break;
				// arg2 1 offsets the surprise bitmap by half the difference between selectedIndex
				// or pageIndex and its size: 480 and a 80-high bitmap give y 200. arg2 2 shows
				// obj's Bitmap at seat 3's tileSizes; any other arg2 shows nothing.
				case 12: // Toast自己的该显示的图片
					ToastHelper helper;
					if (msg.arg2 == 1) {
						int selectedX1 = activity.userData.selectedIndex;
						int currentX1 = activity.userData.pageIndex;
						int x = (selectedX1 - activity.gameConfig.surprise.getWidth()) / 2;
						int y = (currentX1 - activity.gameConfig.surprise.getHeight()) / 2;

						helper = new ToastHelper(activity);
						helper.show(null, 0, x, y, 2, activity.gameConfig.surprise, 0, 0);

					} else if (msg.arg2 == 2) {
						Bitmap b = (Bitmap) msg.obj;
						int x = (int) activity.assetLoader.tileSizes[3][0];
						int y = (int) activity.assetLoader.tileSizes[3][1];
						helper = new ToastHelper(activity);
						helper.show(null, 0, x, y, 2, b, 0, 0);
					}
					break;
				case 13:
					break;
				case 14: // 发送退出自动模式
					GameNetwork.sendQuitAutoMod();
					break;
				// obj is an Integer style and arg2 goes to show's last argument; arg1 picks the
				// tileSizes position.
				case 15: // 播放吃碰杆胡动画
					int direct1 = msg.arg1;
					int times = msg.arg2;

					Logger.error(activity.logTag5, "播放吃碰杆胡动画:播放吃碰杆胡动画~~~~" + times );
					int style1 = (Integer) msg.obj;
					helper = new ToastHelper(activity);
					helper.show(null, direct1, activity.assetLoader.tileSizes[direct1][0],
							activity.assetLoader.tileSizes[direct1][1], 3,
							null, style1, times);
					break;
				// Cases 16 to 19 pass arg1, obj's int[] and arg2 to sendReaction with codes 5, 3,
				// 2 and 1.
				case 16:
					int target = msg.arg1;
					int[] ids = (int[]) msg.obj;
					int place = msg.arg2;
					activity.requestHelper.sendReaction(5, target, ids, place);
					break;
				case 17:
					int[] ids1 = (int[]) msg.obj;
					int stand = msg.arg1;
					int holder = msg.arg2;
					activity.requestHelper.sendReaction(3, stand, ids1, holder);
					break;
				case 18:
					int[] ids0 = (int[]) msg.obj;
					int pos = msg.arg1;
					int loc = msg.arg2;
					activity.requestHelper.sendReaction(2, pos, ids0, loc);
					// After reaction codes 2 and 1, hosted play runs again.
					activity.runHostedAction();
					break;
				case 19:
					int[] ids2 = (int[]) msg.obj;
					int chair = msg.arg1;
					int sit = msg.arg2;
					activity.requestHelper.sendReaction(1, chair, ids2, sit);
					activity.runHostedAction();
					break;
				// arg1 is sent as the discarded tile id.
				case 20: // 出牌动作
					int id = msg.arg1;
					GameNetwork.sendDiscard(id);
					break;
				// Codes 8 and 4 go out with no id array.
				case 21:
					int who = msg.arg1;
					int from = msg.arg2;
					activity.requestHelper.sendReaction(8, who, null, from);
					break;
				case 22:
					int idx = msg.arg1;
					int cont = msg.arg2;
					activity.requestHelper.sendReaction(4, idx, null, cont);
					break;
				// Shows the discard named by arg1 in topImageView for seat 3's hand.
				case 23:
					int target1 = msg.arg1;
					PlayerHand hand = activity.gameCore.players[3];
					ImageView image = activity.topImageView;
					float[][] points = activity.gameView.handCoordinates;
					GameUtils.showLastDiscard(image, hand, target1, activity);
					break;
				// Clears the hand's drawnTile before adding the arg1 tile to seat arg2. The hand
				// is then reset, reselected and drawn in bottomImageView.
				case 24:
					int value = msg.arg1;
					int temp = msg.arg2;
					PlayerHand hand0 = (PlayerHand) msg.obj;
					activity.userData.setCurrentTile(value);
					hand0.drawnTile = 0;
					activity.gameCore.addTileToHand(value, temp);
					GameUtils.resetHandTiles(temp);
					activity.selectTileAt(temp);
					GameUtils.showDiscardTile(activity.bottomImageView, hand0, value, temp);
					break;
			}
			// Handler's base handleMessage is a no-op, so this adds nothing to any case.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
