/*
 * Runs a four-seat table's turn loop as an Android Handler. Message 0 draws a tile for a player
 * and works out the claim options on it. It then applies those options, waits for seat 3's input,
 * or queues message 1 100 ms later. Message 1 picks the discard (the AI's choice for every player
 * id but 1), lays it down and gathers each other seat's claim options for handleDiscardAsServer.
 * Message 2 moves to the next player who has not passed and queues message 0, or queues message 10
 * (the result dialog) when three seats have passed or the pool is empty. The other codes apply
 * seat 3's actions, show toasts, play sounds and show claim animations.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.Toast;

import com.talritia.app.dialog.ToastHelper;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.CardDealer;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.dialog.LotteryDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.lang.ref.WeakReference;


/**
 * Drives turn flow. The weak reference keeps queued messages from holding the activity; if it is
 * gone, get() returns null and the resulting exception is caught below.
 */
final class Game6MessageHandler extends Handler {
	
	WeakReference<Game6Activity> activityRef;
	/**
	 * The implicit no-argument Handler constructor binds this handler to the looper of the thread
	 * that creates it, so it must be built on a thread that has one.
	 */
	Game6MessageHandler(Game6Activity activity){
		this.activityRef = new WeakReference<Game6Activity>(activity);
	}
	/**
	 * These fields carry the last message's values over to later messages.
	 */
	int playerId = -1;
	int cardIndex = -1;
	PlayerHand player=null;
	/**
	 * card is written only by messages 5 to 7; messages 9 and 15 put their tile in a local of the
	 * same name instead.
	 */
	int card=-1;

	/**
	 * Cases 0 and 1 re-derive the seat index from the player id in arg1 instead of reading arg2;
	 * cases 5 to 7 always act for seat 3.
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
	
			
			Game6Activity activity = activityRef.get();
			switch (msg.what)
			{
			case 0:
				playerId = msg.arg1;			
				// Seat index used for every players[] lookup below.
				cardIndex = GameUtils.getSeatDistance(playerId, 1);
				// Records the pool size read before this draw; the game data gets the size read
				// after the draw further down.
				GameTable.getInstance().remainingTiles= CardDealer.pool.size();
				
			  // An empty pool ends the round and starts a new game.
			  if(CardDealer.pool.size()>0){
				  int mycard=CardDealer.drawFromPool();
				  // seatIndex is the turn marker. Message 2 continues from the player id stored
				  // here, and message 1 stores the discarder the same way.
				  activity.helper.seatIndex=playerId;
				  Logger.error(activity.tag, "pid" +playerId+"随机摸一张牌"+mycard+"~index:"+cardIndex);
				  GameUtils.resetHandTiles(cardIndex);		
				  activity.handleDraw(mycard, playerId, cardIndex);	
				  player = activity.gameTable.players[cardIndex];			  
	              // Incremented before use, so handBuffer[kongCount - 1] in the else branch is
	              // this draw's slot.
	              player.kongCount++;
	              player.drawnTile=mycard;	    

	              // Only seat 3, still playing, not passed and not in auto-play, gets the drawn tile
	              // shown and a vibration.
	              if(cardIndex==3
	              	&& player.isFinished==false
	              && player.isPassed==false
	              && !activity.gameData.seats.get(3).getAutoPlay())
	               	{
	            	  ImageView backgroundimageview = activity.backgroundView;
	            	  PlayerHand playerhandopt = player;
	            	  float[][] playerpos=activity.gameView.handRects;
	            	  	GameUtils.showLastDiscard(backgroundimageview, playerhandopt,mycard,activity);
	        	  	
	            	  
		              	SharedPreferences settings = activity.getSharedPreferences("MAJIANG_talritia", Context.MODE_PRIVATE);
						// Vibration is on when the setting has never been stored.
						if(settings.getBoolean("vibrate", true))
						{
							Vibrator vibrater = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
							vibrater.vibrate(300);
						}
	               	}
	              else 
	              {
	            	  // Reached for seats 0 to 2, and for seat 3 when it is finished, passed or
	            	  // auto-playing; these seats get the tile written into the buffer rather than
	            	  // shown. Example: kongCount going from 0 to 1 writes handBuffer[0].
	            	  player.handBuffer[player.kongCount-1].value=mycard;
	            	  
	             }	  
				    activity.gameData.setPoolSize(CardDealer.pool.size());
					activity.refreshSeat(cardIndex);
					activity.gameData.setCurrentTile(mycard);
					// The drawer is both the acting seat and the reference seat here, whereas
					// message 1 passes each claimant and the discarder separately.
					String action=activity.gameTable.getClaimOptions(mycard, cardIndex, cardIndex);
					Logger.error(activity.tag, "摸牌之后acition = "+action);
					
					// A finished player only acts on "5"; otherwise it discards automatically
					// after 100 ms.
					if(activity.gameTable.players[cardIndex].isFinished){
						if(action.contains("5")){
							activity.handleAction("5", playerId, cardIndex, mycard,true);
						}
						else{
							// The tile travels as obj, which message 1 unboxes with an Integer
							// cast, and the player id travels as arg1.
							activity.sendDelayed(1, mycard, playerId, cardIndex,100);	
						}
					}
					else
					{
						// Other seats act at once or discard. Seat 3 waits for input, in phase 2
						// when "3" or "4" is offered, otherwise in phase 1.
						if(cardIndex != 3){																		
							if(action.length() > 0){
								activity.handleAction(action, playerId, cardIndex, mycard,false);								
							}
							else{
								activity.sendDelayed(1, mycard, playerId, cardIndex,100);					
							}							
						}
							
						else if(cardIndex == 3){
							if(action.contains("3") || action.contains("4")){
								// The offer string is kept in helper.hint before seat 3 is
								// redrawn. A "3" or "4" anywhere in the string is enough to enter
								// phase 2.
								activity.helper.hint = action;
								activity.setIndex(2);
							   	activity.refreshSeat(3);
							}														
							else
							{
								activity.setIndex(1);
								activity.helper.setState(GameValues.RELEASE_ACTION);															
							}															
						 }
							
					}
				 }
				else{
					ToastUtils.showShortToast(activity, "流局了~~~大侠请重新来过！");
					activity.startNewGame();
				}
				break;

			case 1:
				playerId = msg.arg1;
				cardIndex = GameUtils.getSeatDistance(playerId, 1);
				player = activity.gameTable.players[cardIndex];	
				// The AI is handed the seat's current hand and count before chooseDiscard runs, so
				// it picks from the hand as it stands after the draw.
				activity.playerAis[cardIndex].tiles = player.hand;
				activity.playerAis[cardIndex].tileTotal = player.handCount;
				// obj is cast for every seat, so it must be an Integer even when the AI choice
				// below replaces it.
				int mytile = (Integer)msg.obj;
				// For other ids the incoming value is overwritten by the AI's pick, so obj only
				// decides the tile for id 1.
				if(playerId!=1)
				{
					mytile = activity.playerAis[cardIndex].chooseDiscard();
				}
				Logger.error(activity.tag, "pid："+playerId+"打一张牌："+mytile);
				activity.setIndex(0);
				activity.gameData.setCurrentTile(mytile);
				activity.helper.seatIndex=playerId;				
				// Resets the drawnTile value that message 0 set for this seat.
				player.drawnTile=0;						
				activity.gameTable.addTileToHand(mytile, cardIndex);
				GameUtils.resetHandTiles(cardIndex);
				activity.refreshSeat(cardIndex);
				GameUtils.showDiscardTile(activity.effectView, player, mytile, cardIndex);
				
				activity.sendImmediate(0,0,10);
				activity.sendImmediate(playerId,mytile,9);
				Logger.error(activity.tag,"打牌人的index"+cardIndex);
				// Indexed by seat. An entry stays "" for the discarder, for a passed seat, and for
				// a finished seat whose options lack "5". Example: when seat 2 discards, seats 0,
				// 1 and 3 are asked through getClaimOptions(tile, seat, 2).
				String[] actions={"","","",""};
				// Every seat except the discarder and passed seats gets claim options. Finished
				// seats keep only options containing "5".
				if(cardIndex!=0&&activity.gameTable.players[0].isPassed==false){
					actions[0]=activity.gameTable.getClaimOptions(mytile,0, cardIndex);
					if(activity.gameTable.players[0].isFinished)
					{
						if(!actions[0].contains("5"))
						actions[0]="";
					}
				}				
				
				if(cardIndex!=1&&activity.gameTable.players[1].isPassed==false){				
					actions[1]=activity.gameTable.getClaimOptions(mytile,1, cardIndex);
					if(activity.gameTable.players[1].isFinished)
					{
						if(!actions[1].contains("5"))
							actions[1]="";
					}
				}if(cardIndex!=2&&activity.gameTable.players[2].isPassed==false){				
					actions[2]=activity.gameTable.getClaimOptions(mytile,2, cardIndex);
					if(activity.gameTable.players[2].isFinished)
					{
						if(!actions[2].contains("5"))
							actions[2]="";
					}
				}if(cardIndex!=3&&activity.gameTable.players[3].isPassed==false){				
					actions[3]=activity.gameTable.getClaimOptions(mytile,3, cardIndex);	
					if(activity.gameTable.players[3].isFinished)
					{
						if(!actions[3].contains("5"))
							actions[3]="";
					}
				}
				activity.handleDiscardAsServer(actions,playerId, cardIndex, mytile);
 				break;
 				
			case 2:
				// Counts all four seats, including the one that just moved.
				int passCnt=0;
				for(int i = 0; i < 4; i++){
					if(activity.gameTable.players[i].isPassed){
						passCnt++;
					}
				}
				// Exactly three passed seats settle the round.
				if(passCnt==3){
					activity.sendDelayed(10,activity.buildGameResult(),0,0,100);
				}else{
					int currentId;
					if(CardDealer.pool.size()>0){ 
						currentId = activity.helper.seatIndex;
						// Player ids cycle 1..4; for example, 4 wraps to 1.
						if(currentId + 1 > 4){
							currentId = 1;
						}else{
							currentId++;
						}
						int nextCardIndex = GameUtils.getSeatDistance(currentId, 1);
						PlayerHand nextPlayer = activity.gameTable.players[nextCardIndex];	
						// skip the players who have already passed
						while(nextPlayer.isPassed){
							if(currentId + 1 > 4){
								currentId = 1;
							}
							else currentId++;
							nextCardIndex = GameUtils.getSeatDistance(currentId, 1);
							nextPlayer = activity.gameTable.players[nextCardIndex];	
						}
						
						// The next draw is queued 200 ms later; message 0 reads the player id from
						// arg1.
						activity.sendDelayed(0,null,currentId,nextCardIndex, 200);										
					}
					else{
						// An empty pool goes to the same result message as three passes and stops
						// the draw cycle.
						activity.sendDelayed(10, activity.buildGameResult(), 0, 0, 100);
					}
				}	
				break;				    
			// Messages 5, 6 and 7 apply actions "2", "3" and "5" for seat 3, with arg1 as the
			// player and arg2 as the tile.
			case 5:
				playerId= msg.arg1;
				card=msg.arg2;				
				activity.handleAction("2", playerId, 3, card,true);					
	            break;
			case 6:
				playerId= msg.arg1;
				card=msg.arg2;				
				activity.handleAction("3", playerId, 3, card,true);		
	            break;
			case 7:
				playerId= msg.arg1;
				card=msg.arg2;				
				activity.handleAction("5", playerId, 3, card,true);					
	            break;
			case 8:
				// obj must be a String here; the toast uses the long duration.
				Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 9:
				int actionId=msg.arg1;
				int card =msg.arg2;				
				int action=(Integer)msg.obj;
				// A sound failure is logged without stopping the handler.
				try{
					activity.playSound( actionId, card, action);
				}
				catch(Exception e){
					e.printStackTrace();
				}
	            break;
			case 10:
				{
					activity.setIndex(4);
					ISFSObject dataObj = (ISFSObject)msg.obj;
					// Any showing dialog is cancelled before being replaced. The new one is not
					// cancelable, so only code dismisses it.
					if(activity.gameSettings != null)
					{
						if(activity.gameSettings.isShowing())
						{
							try
							{
								activity.gameSettings.cancel();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					// Built from the ISFSObject in obj, which message 2 fills from
					// buildGameResult.
					activity.gameSettings = new LotteryDialog(activity,dataObj);
					activity.gameSettings.setCancelable(false);
					activity.gameSettings.setCanceledOnTouchOutside(false);
					activity.gameSettings.show();
				}
				break;
			case 15:
				// actionId, card and action here are the locals declared under case 9, whose scope
				// is the whole switch block. This case assigns each of them before use, so none
				// carries a value from case 9.
				actionId=msg.arg1;
				card =msg.arg2;	
				Logger.error(activity.tag, "播放吃碰杠胡动画:播放吃碰杠胡动画~~~~"+card);
				int flickerLength =3;
				action=(Integer)msg.obj;				
				ToastHelper tipToast=new ToastHelper(activity);
				// actionId must be a valid row of tileSizes.
				tipToast.show(null, actionId, activity.resourceLoader.tileSizes[actionId][0], 
						activity.resourceLoader.tileSizes[actionId][1], flickerLength, null,action,card);
	            break;
			default:
				break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

}
