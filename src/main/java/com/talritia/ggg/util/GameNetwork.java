/*
 * Wraps the SmartFoxServer client held in GGGApplication.game. It attaches or detaches one
 * listener for seven client events, and turns game actions into requests: leaving a room, starting
 * a game, discarding, reacting to a tile, adding a robot, chatting, using a prop, or sending any
 * named command. Most are ExtensionRequests whose params include roomid from AppData's current
 * room; when no room is set, they are sent without it.
 */
package com.talritia.ggg.util;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.PublicMessageRequest;

public final class GameNetwork {
	private static GameNetwork instance;
	private final String TAG = this.getClass().getSimpleName();

	public static GameNetwork getInstance() {
		if (instance == null) {
			instance = new GameNetwork();
		}
		return instance;
	}

	/**
	 * The seven event names must match removeListeners exactly, or a listener stays attached after
	 * removal.
	 */
	public static void addListeners(IEventListener listener) {
		GGGApplication.game.addEventListener("extensionResponse", listener);
		GGGApplication.game.addEventListener("login", listener);
		GGGApplication.game.addEventListener("loginError", listener);
		GGGApplication.game.addEventListener("connectionLost", listener);
		GGGApplication.game.addEventListener("connection", listener);
		GGGApplication.game.addEventListener("roomJoin", listener);
		GGGApplication.game.addEventListener("publicMessage", listener);
	}

	public static void removeListeners(IEventListener listener) {
		GGGApplication.game.removeEventListener("extensionResponse", listener);
		GGGApplication.game.removeEventListener("login", listener);
		GGGApplication.game.removeEventListener("loginError", listener);
		GGGApplication.game.removeEventListener("connectionLost", listener);
		GGGApplication.game.removeEventListener("connection", listener);
		GGGApplication.game.removeEventListener("roomJoin", listener);
		GGGApplication.game.removeEventListener("publicMessage", listener);
	}

	public final void leaveRoom() {
		
		Logger.debug(TAG, "主动离开房间~~主动离开房间");
		
		LeaveRoomRequest leaveRoomRequest = new LeaveRoomRequest(AppData
				.getInstance().room);
		GGGApplication.game.send(leaveRoomRequest);
	}

	public static void sendQuitAutoMod() {
		ISFSObject params = new SFSObject();
		
		if (AppData.getInstance().room != null) {
			// The room id comes from room.a(). The key is left out when no room is set, and the
			// senders below follow the same rule.
			params.putInt("roomid", AppData.getInstance().room.a());
		}
		
		GGGApplication.game.send(new ExtensionRequest("QUITAUTOMOD", params, (byte) 0));
	}
	
	public static void startGame(int roomId){
		ISFSObject params = new SFSObject();
		params.putInt("roomid", roomId);
		GGGApplication.game.send(new ExtensionRequest("STARTMYGAME", params, (byte) 0));
	}

	/**
	 * Maps type to an action string: 1 is chow, 2 pong, 3 kong, 4 ting, 5 win and 8 pass. Any
	 * other type sends no action key but still sends roomid, tile, owner and the hand tiles.
	 */
	public final void sendReaction(int type, int tile, int[] handTiles,
			int owner) {
		ISFSObject params = new SFSObject();

		ISFSArray handTilesSFS = new SFSArray();
		// A null handTiles array becomes an empty SFSArray, so the handtiles key is always
		// present.
		if (handTiles != null) {
			for (int i = 0; i < handTiles.length; i++) {
				handTilesSFS.addInt(handTiles[i]);
			}
		}

		switch (type) {
		case 1:
			Logger.debug(TAG, "发送CPGH~~吃~~~~"+tile+"~owner:"+owner);
			params.putUtfString("action", "chow");
			break;

		case 2:
			Logger.debug(TAG,"发送CPGH~~碰~~~~"+tile);
			params.putUtfString("action", "pong");
			break;

		case 3:
			Logger.debug(TAG,"发送CPGH~~杠~~~~"+tile);
			
			params.putUtfString("action", "kong");
			// kongtype is read from players[3].winType of the GameTable singleton, always at index
			// 3.
			params.putInt("kongtype",com.talritia.majiang.core.GameTable.getInstance().players[3].winType);
			break;

		case 4:
			Logger.debug(TAG,"发送CPGH~~听~~~~"+tile);
			params.putUtfString("action", "ting");
			break;

		case 5:
			Logger.debug(TAG,"发送CPGH~~胡~~~~"+tile);
			params.putUtfString("action", "win");
			break;

		case 8:
			Logger.debug(TAG,"我passpass~~~~owner:"+owner);
			params.putUtfString("action", "pass");
			break;
			
		default:
			Logger.debug(TAG,"CPGH方法执行default");
			break;
		}

		if (AppData.getInstance().room != null) {
			params.putInt("roomid", AppData.getInstance().room.a());
		}
		params.putInt("tile", tile);
		params.putInt("owner", owner);
		params.putSFSArray("handtiles", handTilesSFS);

		GGGApplication.game.send(new ExtensionRequest("REACTION", params, (byte) 0));
	}

	public static void sendDiscard(int tile) {
		ISFSObject params = new SFSObject();

		if (AppData.getInstance().room != null) {
			if (AppData.getInstance().room != null) {
				params.putInt("roomid", AppData.getInstance().room.a());
			}
		}

		params.putInt("tile", tile);

		GGGApplication.game.send(new ExtensionRequest("DISCARD", params, (byte) 0));
	}
	
	public static void sendAddRobot() {
		ISFSObject params = new SFSObject();

		if (AppData.getInstance().room != null) {
			params.putInt("roomid", AppData.getInstance().room.a());
		}
		
		GGGApplication.game.send(new ExtensionRequest("ADDROBOT", params, (byte) 0));
	}

	public final void sendChat(String m) {

		// A null m throws NullPointerException here, and an empty m sends nothing. The length is
		// checked before GameUtils.stripWhitespace runs, so the check applies to the unstripped
		// text.
		if (m.length() > 0) {
			Logger.debug(TAG,"发送消息"+m);
			
			m = GameUtils.stripWhitespace(m);
			
			GGGApplication.game.send(new PublicMessageRequest(m, (byte) 0));
		}
	}

	/**
	 * Sends any extension command named by cmd, with pid and an optional roomid. useProp builds
	 * the same params with the command fixed to USEPROP and adds a log line.
	 */
	public static void sendExtension(int pid, String cmd) {
		ISFSObject params = new SFSObject();
		params.putInt("pid", pid);

		if (AppData.getInstance().room != null) {
			params.putInt("roomid", AppData.getInstance().room.a());
		}

		GGGApplication.game.send(new ExtensionRequest(cmd, params, (byte) 0));
	}

	public final void useProp(int pid) {
		ISFSObject params = new SFSObject();
		params.putInt("pid", pid);

		if (AppData.getInstance().room != null) {
			params.putInt("roomid", AppData.getInstance().room.a());
		}
		Logger.debug(TAG,"用户使用道具id:"+"用户使用道具id:"+pid);
		GGGApplication.game.send(new ExtensionRequest("USEPROP", params, (byte) 0));
	}
}
