/*
 * Drives the waiting-room screen of DesktopActivity by handling numbered messages on the handler's
 * thread, keeping all state in fields of the activity such as countdownSeconds, roomPhase and
 * seatReady. Message 1 resets the countdown and starts both timers. Message 7, which
 * DesktopTimerTask requests each time it runs, ticks the countdown down and can send the player
 * back to the main page. Message 3 asks the server for a robot while a checked seat is empty.
 * Messages 4, 5 and 8 redraw seats, and message 2 leaves for the game page that matches gameMode.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;

final class DesktopHandler extends Handler {
	
	/**
	 * Held weakly, so a queued message does not keep the activity alive after it closes.
	 */
	WeakReference activityRef;

	DesktopHandler(DesktopActivity desktopActivity) {
		this.activityRef = new WeakReference(desktopActivity);
	}
	
	public final void handleMessage(Message msg) {
        try {
            // Any exception thrown from here to the end of a case, including one caused by a
            // collected activity, is caught below and only printed.
            DesktopActivity activity = (DesktopActivity)this.activityRef.get();
            switch(msg.what) {
            
            case 1:
            	// Gives the countdown 15 ticks before it runs out.
            	activity.countdownSeconds = 15;
            	activity.startSecondTimer();
            	activity.startRandomTimer();
            	activity.refreshAllSeats();
            	return;
            	
            case 2:
            	Logger.error(activity.TAG, "收到进入麻将页消息");
            	// Listeners, dialogs and every pending message on the activity's handler are
            	// cleared before the page switch, so no waiting-room message runs after the game
            	// page opens.
            	activity.networkManager.removeListeners(activity);
            	activity.dismissDialogs();
            	activity.roomPhase = 2;
            	activity.handler.removeCallbacksAndMessages((Object) null);
            	Intent intent;
            	// gameMode 3, 1 and 2 map to the Game4, Game1 and Game2 pages.
            	if(activity.gameState.gameMode == 3) {
            		intent = new Intent(activity, Game4Activity.class);
            	} else if(activity.gameState.gameMode == 1) {
            		intent = new Intent(activity, Game1Activity.class);
            	} else if(activity.gameState.gameMode == 2) {
            		intent = new Intent(activity, Game2Activity.class);
            	} else {
            		intent = null;
            	}

                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            
            case 3:
            	Logger.error(activity.TAG, "收到随机申请消息");
            	boolean isInQueue = false;
            	// Outside gameMode 2, the first empty seat found triggers one robot request per
            	// timeout. In mode 2 only seat 1 is checked. After a request the random timer
            	// restarts, so each further empty seat gets its own timeout.
            	if(activity.gameState.gameMode != 2) {
            		for(int i = 0; i < activity.userData.seats.size(); i++) {
            			if(activity.userData.seats.get(i) == null) {
            				isInQueue = true;
            				Logger.error(activity.TAG, "随机等待时间到，可以申请1个机器人");
            				activity.networkManager.sendAddRobot();
            				activity.startRandomTimer();
            				break;
            			}
            		}
            	} else if(activity.userData.seats.get(1) == null) {
            		isInQueue = true;
            		Logger.error(activity.TAG, "随机等待时间到，二人场申请1个机器人");
            		activity.networkManager.sendAddRobot();
            		activity.startRandomTimer();
            	}
            	
            	// When every checked seat is filled, no further robot request is scheduled.
            	if(!isInQueue) {
            		activity.cancelRandomTimer();
            	}
            	return;
            
            case 4:
            	Logger.error(activity.TAG,"收到用户刷新消息");
            	// arg1 carries the index of the seat to redraw.
            	activity.refreshSeat(msg.arg1);
            	return;
            	
            case 5:
            	Logger.error(activity.TAG,"收到用户离开消息");
            	// obj carries the text shown in the toast before the seat is redrawn.
            	Toast.makeText(activity,  (String)msg.obj, Toast.LENGTH_SHORT).show();
            	activity.refreshSeat(msg.arg1);
            	return;

            case 6:
            default:
            	return;

            case 7:
            	Logger.error(activity.TAG, "收到 wait 计时消息");
                // Once seat 3 is filled and ready, the countdown stops without counting down
                // further.
                if(activity.userData.seats.get(3) != null && activity.userData.seatReady[3]) {
                	activity.cancelSecondTimer();
                } else {
                	// Example: from 15, the first tick shows 14 and the 15th shows 0. The 16th
                	// tick gives -1, which leaves for the main page only when canLeave is set.
                	--activity.countdownSeconds;
                	// When roomPhase is not 1 and seat 3 is ready, both timers stop. Otherwise the
                	// phase is forced to 1 and the remaining seconds are shown.
                	if(activity.roomPhase != 1 && activity.userData.seatReady[3]) {
                		activity.cancelSecondTimer();
                		activity.cancelRandomTimer();
                	} else {
                		activity.roomPhase = 1;
                		if(activity.countdownSeconds >= 0) {
                			activity.countdownText.setText("" + activity.countdownSeconds);
                		} else if(activity.canLeave) {
                			activity.exitToMain();
                		}
                	}
                }
            	return;

            case 8:
            	// Clears seat 3's ready flag, requests a message 4 seat refresh, warns that
            	// matching failed and restarts the countdown timer.
            	activity.userData.seatReady[3] = false;
            	activity.sendDelayedMessage(4, (String)null, 3, 0);
            	Toast.makeText(activity, "抱歉,匹配房间失败,请换桌", Toast.LENGTH_SHORT).show();
                activity.startSecondTimer();
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
