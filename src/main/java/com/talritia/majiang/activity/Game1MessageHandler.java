/*
 * Runs on the UI thread as the message switchboard for Game1Activity. Other code posts Message
 * objects whose what code picks one action, and arg1, arg2 and obj carry that action's inputs. The
 * codes cover leaving to the desktop, stopping the refresh timer, the drawn-game and result
 * dialogs, and a per-tick countdown that can switch seat 3 to auto-play. They also cover toasts,
 * sounds, speech bubbles and animations, and forwarding player choices to the server through
 * sfsHandler.sendReaction or GameNetwork. The activity is held only weakly, and a single outer
 * catch prints and drops any exception.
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

final class Game1MessageHandler extends Handler {

	/**
	 * Held weakly so that queued messages do not keep a finished activity alive. Once the activity
	 * is collected, get() returns null, the first field access throws, and the outer catch
	 * swallows that message.
	 */
	WeakReference activityRef;

	Game1MessageHandler(Game1Activity activity) {
		activityRef = new WeakReference<Game1Activity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			Game1Activity activity = (Game1Activity) activityRef.get();
			// Codes 2, 3, 5 and anything above 24 match no case, and 13 is an explicit no-op;
			// those messages only reach super.handleMessage.
			switch (msg.what) {
				// Listeners for this activity are removed before DesktopActivity starts. Seat 3's
				// ready flag is cleared before leaving.
				case 1: Logger.error(activity.tag, "执行回到桌面消息"); //回到桌面
					GameNetwork.removeListeners(activity);
					activity.disTileDialog();
					activity.gameData.seatReady[3] = false;
					Intent intent1 = new Intent(activity, DesktopActivity.class);
					activity.startActivity(intent1);
					break;
				// Stops the refresh timer and clears running, leaving any dialogs and the board as
				// they are.
				case 4:
					activity.cancelRefreshTimer();
					activity.running = false;
					break;
				// Index 4 is the state the countdown case checks before forcing auto-play, so
				// setting it here keeps a drawn game from triggering hosting. A CountdownDialog
				// then opens and the local ready flag is cleared.
				case 6: Logger.error(activity.tag, "GameActivity~~~~流局~~流局");
					activity.cancelRefreshTimer();
					activity.setIndex(4);
					activity.running = false;
					activity.dialog = new CountdownDialog(activity);
					activity.dialog.show();
					activity.gameData.seatReady[3] = false;
					break;
				// Each tick shows click_able only while it is still ≥ 0, then decrements it.
				// Starting from 1: the first tick shows 1 and reaches 0, so setIndex(0) runs. The
				// second shows 0 and leaves -1. The third reaches -2, resets to 15 and, if myturn
				// is set and the index is not 4, turns on trusted auto-play for seat 3 and runs
				// it. The helper state is refreshed on every tick.
				case 7: // 倒计时
					if (activity.click_able >= 0) {
						activity.helper.countdownSeconds = activity.click_able;
					}
					activity.click_able--;
					if (activity.click_able == 0) {
						activity.setIndex(0);
					} else if (activity.click_able < -1) {
						activity.click_able = 15;
						activity.helper.countdownSeconds = activity.click_able;
						Logger.error(activity.tag, "应该为 true 的 isWaitMe："+ activity.myturn +"~Click_able："+ activity.getIndex());
						if (activity.myturn && activity.getIndex() != 4) { // 如果正在等待我方出牌
							activity.myturn = false;
							activity.trusted = true;
							//开启自动托管
							activity.gameData.seats.get(3).setAutoPlay(true);
							activity.autoPlay();//处理自动托管
							activity.checkTileClick(3);
						}
					}
					activity.helper.setState(GameValues.valueF);
					break;
				case 8: 	//显示消息
					// Duration 1 is Toast.LENGTH_LONG; obj must be a String.
					Toast.makeText(activity, (String)msg.obj, 1).show();
					break;
				// arg1 is the sound type, arg2 the count and obj an Integer delay. A null obj
				// fails its unboxing outside the inner try, so it lands in the outer catch.
				case 9: //播放音效
					int soundType = msg.arg1;
					int count = msg.arg2;
					int delay = (Integer) msg.obj;
					try {
						activity.playSound(soundType, count, delay);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Sets state 4 so the countdown stops hosting. Any result dialog still showing is
				// cancelled and replaced by a ResultDialog built from the ISFSObject in obj, which
				// back and outside touches cannot dismiss.
				case 10: // 本局结束，显示结算信息
					activity.setIndex(4);
					ISFSObject obj = (ISFSObject) msg.obj;
					if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
						try {
							activity.progressDialog.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.progressDialog = new ResultDialog(activity, obj);
					activity.progressDialog.setCancelable(false);
					activity.progressDialog.setCanceledOnTouchOutside(false);
					activity.progressDialog.show();
					activity.running = false;
					// After the result is shown, a LOTTERY extension request is sent with the
					// current room id (getId()) as "source".
					SFSObject params = new SFSObject();
					params.a("source", AppData.getInstance().getCurrentPlayer().getId());
					ExtensionRequest request0 = new ExtensionRequest("LOTTERY",params, (byte)0);
					GGGApplication.game.send(request0);
					break;
				// obj holds the bubble text and arg1 a seat index that picks the position from
				// tileSizes[index]. For bracketed text, only the part between the first [ and the
				// next ] is shown. If that part is longer than two characters, its last two
				// characters select girlDialogs[mode]: "[hi05]" gives title "hi05" and mode 5.
				// Parsed values ≤ 0 become 1. A non-numeric ending or an index outside the array
				// leaves the image null.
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
								store = activity.manager.girlDialogs[mode];
							} catch (Exception e) {}
						}
						// Style 2 draws the title over the chosen bubble image, and style 1 draws
						// plain text. The displayed title keeps its two trailing digits.
						if (store != null) {
							ToastHelper helper1 = new ToastHelper(activity);
							helper1.show(title, index, activity.imageLoader.tileSizes[index][0],
									activity.imageLoader.tileSizes[index][1], 2, store, 0, 0);
						} else {
							ToastHelper helper1 = new ToastHelper(activity);
							helper1.show(title, index, activity.imageLoader.tileSizes[index][0],
									activity.imageLoader.tileSizes[index][1], 1, store, 0, 0);
						}
					} else {
						ToastHelper helper1 = new ToastHelper(activity);
						helper1.show(text, index, activity.imageLoader.tileSizes[index][0],
								activity.imageLoader.tileSizes[index][1], 1, null, 0, 0);
					}
					break;
				// arg2 1 shows the surprise bitmap at x = (selectedIndex − width) / 2 and y =
				// (pageIndex − height) / 2; 720 with a 100-wide bitmap gives x 310. arg2 2 shows
				// the Bitmap in obj at seat 3's tileSizes entry. Any other arg2 shows nothing.
				case 12: // Toast自己的该显示的图片
					ToastHelper helper;
					if (msg.arg2 == 1) {
						int selectedX1 = activity.gameData.selectedIndex;
						int currentX1 = activity.gameData.pageIndex;
						int x = (selectedX1 - activity.manager.surprise.getWidth()) / 2;
						int y = (currentX1 - activity.manager.surprise.getHeight()) / 2;

						helper = new ToastHelper(activity);
						helper.show(null, 0, x, y, 2, activity.manager.surprise, 0, 0);

					} else if (msg.arg2 == 2) {
						Bitmap b = (Bitmap) msg.obj;
						int x = (int) activity.imageLoader.tileSizes[3][0];
						int y = (int) activity.imageLoader.tileSizes[3][1];
						helper = new ToastHelper(activity);
						helper.show(null, 0, x, y, 2, b, 0, 0);
					}
					break;
				case 13:
					break;
				case 14: // 发送退出自动模式
					GameNetwork.sendQuitAutoMod();
					break;
				// arg1 picks the seat position from tileSizes, obj is an Integer style and arg2 is
				// passed as the last show argument. This is show's style 3 with no bitmap.
				case 15: // 播放吃碰杆胡动画
					int direct1 = msg.arg1;
					int times = msg.arg2;

					Logger.error(activity.tag, "播放吃碰杆胡动画:播放吃碰杆胡动画~~~~" + times );
					int style1 = (Integer) msg.obj;
					helper = new ToastHelper(activity);
					helper.show(null, direct1, activity.imageLoader.tileSizes[direct1][0],
							activity.imageLoader.tileSizes[direct1][1], 3,
							null, style1, times);
					break;
				// Cases 16 to 19 differ only in the reaction code given to sendReaction (5, 3, 2,
				// 1). Each passes arg1, the int[] from obj and arg2, in that order.
				case 16:
					int target = msg.arg1;
					int[] ids = (int[]) msg.obj;
					int place = msg.arg2;
					activity.sfsHandler.sendReaction(5, target, ids, place);
					break;
				case 17:
					int[] ids1 = (int[]) msg.obj;
					int stand = msg.arg1;
					int holder = msg.arg2;
					activity.sfsHandler.sendReaction(3, stand, ids1, holder);
					break;
				case 18:
					int[] ids0 = (int[]) msg.obj;
					int pos = msg.arg1;
					int loc = msg.arg2;
					activity.sfsHandler.sendReaction(2, pos, ids0, loc);
					break;
				case 19:
					int[] ids2 = (int[]) msg.obj;
					int chair = msg.arg1;
					int sit = msg.arg2;
					activity.sfsHandler.sendReaction(1, chair, ids2, sit);
					break;
				// arg1 is the tile id, sent straight to GameNetwork.sendDiscard.
				case 20: // 出牌动作
					int id = msg.arg1;
					GameNetwork.sendDiscard(id);
					break;
				// Cases 21 and 22 send reaction codes 8 and 4 with a null id array, using only
				// arg1 and arg2.
				case 21:
					int who = msg.arg1;
					int from = msg.arg2;
					activity.sfsHandler.sendReaction(8, who, null, from);
					break;
				case 22:
					int idx = msg.arg1;
					int cont = msg.arg2;
					activity.sfsHandler.sendReaction(4, idx, null, cont);
					break;
				// Shows the discard named by arg1 in iconView, using seat 3's hand.
				case 23:
					int target1 = msg.arg1;
					PlayerHand hand = activity.gameTable.players[3];
					ImageView image = activity.iconView;
					float[][] points = activity.gameView.handHitBoxes;
					GameUtils.showLastDiscard(image, hand, target1, activity);
					break;
				// arg1 is the tile value, arg2 the seat and obj that seat's PlayerHand. drawnTile
				// is cleared before the tile joins the table hand. Then the seat's tiles are reset
				// and re-checked for clicks, and the tile is drawn in extraImage.
				case 24:
					int value = msg.arg1;
					int temp = msg.arg2;
					PlayerHand hand0 = (PlayerHand) msg.obj;
					activity.gameData.setCurrentTile(value);
					hand0.drawnTile = 0;
					activity.gameTable.addTileToHand(value, temp);
					GameUtils.resetHandTiles(temp);
					activity.checkTileClick(temp);
					GameUtils.showDiscardTile(activity.extraImage, hand0, value, temp);
					break;
			}
			// Reached after every handled code; Handler's own handleMessage does nothing by
			// default.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
