/*
 * SmartFox client that holds back one request while a reconnect runs and sends it again once a
 * login event arrives. send either passes the request to the parent, showing the loading view for
 * flagged requests, or asks SmartFoxController to reconnect and parks the request in
 * pendingRequest. dispatchEvent resends that request before the login event reaches listeners.
 */
package com.talritia.ggg.network;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.GameTable;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.IRequest;

public final class ResendableSmartFox extends SmartFox {
	private final String tag;
	private IRequest pendingRequest;
	private String extensionCommand;

	public ResendableSmartFox() {
		this.tag = getClass().getSimpleName();
	}

	public ResendableSmartFox(byte paramByte) {
		super(true);
		this.tag = getClass().getSimpleName();
	}

	/**
	 * 分发事件
	 */
	@Override
	public final void dispatchEvent(BaseEvent event) {
		if ((!event.b().equalsIgnoreCase("extensionResponse")) && (event.b().equalsIgnoreCase("login"))) {
			if (pendingRequest != null) {
				Logger.debug(tag, "begin to send old sfs request");
				// The resend is flagged, so it shows the loading view again; clearing the field
				// afterwards means each parked request goes out once.
				send(this.pendingRequest, true);
				this.pendingRequest = null;
			}
		}
		super.dispatchEvent(event);
	}

	/**
	 * 发起请求
	 */
	@Override
	public final void send(IRequest request) {
		send(request, false);
	}

	/**
	 * 当前是否单机场（GameTable.gameMode 4、5、6）
	 */
	public final boolean isOfflineMode() {
		int mode = GameTable.getInstance().gameMode;
		return mode == 4 || mode == 5 || mode == 6;
	}

	public final void send(IRequest request, boolean flag) {
		try {
			// 连接
			if (p()) {

				super.send(request);
				if (flag) {
					if ((request instanceof ExtensionRequest)) {
						extensionCommand = request.a().b().i("c");
						Logger.debug(this.tag, "begin to send sfs request: " + extensionCommand);
					}
					CommonLoading.show();
				}
			} else {
				// 未连接
				if (GameUtils.checkNetworkConnected(ActivityHolder.activity)) {
					// 网络已经连接
					SmartFoxController.getInstance().reconnect();
					// Only one request is parked: a later one sent before login replaces it, and
					// with no network the request is dropped.
					pendingRequest = request;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.verbose(tag, ("TAGSend 失败" + e.getMessage()));
		}
	}
}
