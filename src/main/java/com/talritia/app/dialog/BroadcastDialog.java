/*
 * Shows the broadcast message list with a text box for sending a new broadcast. showWithMessages
 * builds the whole view on each call, replaces the shared static message list with the caller's
 * list, fills the adapter from it and shows the dialog. Only then are the send and close clicks
 * wired to onClick. A send checks coins, then length, then emptiness, in that order. If all pass,
 * it posts a BROADCAST extension request through GGGApplication.game and clears the box.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.adapter.HtmlListAdapter;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.LinkedList;

import sfs2x.client.requests.ExtensionRequest;

public final class BroadcastDialog extends Dialog implements View.OnClickListener {
	public RecordListHandler handler = null;
	Context context;
	HtmlListAdapter messageAdapter;
	
	
	/**
	 * Set from the caller's index in showWithMessages and reset to 0 after each send.
	 */
	public int pendingIndex;
	
	public UserInfo2 player;
	/**
	 * Static, so every instance shares it; each call to showWithMessages swaps it for the caller's
	 * list.
	 */
	private static LinkedList  cachedMessages;
	private LinearLayout contentLayout;
	private EditText inputText;
	private ImageView closeButton;
	private ImageView sendButton;
	private View contentView;
	ListView messageList;
	private int width;
	private int height;
	private final String logTag = getClass().getSimpleName();

	static
	{
	  cachedMessages = new LinkedList();
	}

	public BroadcastDialog(Context context) {
		super(context, R.style.CustomDialog);
		handler = new RecordListHandler(this);
	}

	public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.broadCastSend:
    	// Sending requires player.getCoin() to be at least 20000, the figure the input hint
    	// gives as the cost. Below that, a top-up dialog for GameConfig.limitJ is offered instead.
    	if (player.getCoin() - 20000 < 0) {
    		Logger.info(logTag, "余额不足，不能发送广播");
    		int step = GameConfig.limitJ;
    		String  message = "您的金币不足以发广播！";
    		message+=GameUtils.buildPayPrompt(step, "才能发广播哦！");
    		String payStepId = "MessageDialog_" + step;
    		GameUtils.showPayDialog(context, false, message, payStepId, step);
    		return;
    	}	
    	// Counts the raw text, spaces and line breaks included, so 21 characters are refused even
    	// when some of them are trailing spaces. The empty check below trims first, so a box
    	// holding only spaces passes this test and is refused there.
    	if (inputText.getText().toString().length() > 20) {
    		Logger.info(logTag, "内容超过20个字");
    		ToastUtils.showShortToast(context, "内容不能超过20个字");
    		return ;
    	} 
    	if (inputText.getText().toString().trim().length() <= 0) {
    		Logger.info(logTag, "内容不能为空");
    		ToastUtils.showShortToast(context, "内容不能为空");
    		return ;
    	}
  		BroadcastMessage broadcastMessage = new BroadcastMessage();
		broadcastMessage.setSenderUid(player.getUid());
		broadcastMessage.setSenderName(player.getName());
		broadcastMessage.setSenderShortNo(player.getShortNo());
		broadcastMessage.setType(0);
		broadcastMessage.setSubType(0);
		broadcastMessage.setId(0);
		broadcastMessage.setTime("");
		broadcastMessage.setStatus(0);
		broadcastMessage.setContent(inputText.getText().toString().replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\r", ""));
		
		ISFSObject o = new SFSObject();
		// The request carries the box text after it passes through GameUtils.stripWhitespace.
		o.a("content", GameUtils.stripWhitespace(inputText.getText().toString()));
    	GGGApplication.game.a(new ExtensionRequest("BROADCAST", o, (byte)0));
    	this.pendingIndex = 0;
		
		inputText.setText("");
		 
      break;
    case R.id.message_close:
    	dismiss();
    	break;
    	}
	}

	public final void showWithMessages(UserInfo2 uInfo, int cIndex, LinkedList messageList2, Context context, int width, int height2) {
		this.width = width;
		this.height = height2;
		contentView  = LayoutInflater.from(context).inflate(R.layout.message, null);
		setContentView(contentView);
		contentLayout = (LinearLayout)contentView.findViewById(R.id.chat_lv_ll);
		// The content area is 19 pixels smaller than the given width and height, so 800 by 480
		// gives 781 by 461.
		contentLayout.getLayoutParams().width = this.width - 19;
		contentLayout.getLayoutParams().height = this.height - 19;
		closeButton = (ImageView)contentView.findViewById(R.id.message_close);
		inputText = (EditText)contentView.findViewById(R.id.broadCastInputText);	
		sendButton = (ImageView)contentView.findViewById(R.id.broadCastSend);
		messageList = (ListView)contentView.findViewById(R.id.chat_lv);
		messageAdapter = new HtmlListAdapter(context);
		
		this.pendingIndex = cIndex;
		this.player = uInfo;
		this.cachedMessages = messageList2;
		// The loop walks the list from its last element and inserts at positions 0, 1, 2 and so
		// on, so [A, B, C] ends up in the adapter as C, B, A.
		int num = 0;
		// 最新的消息排在最前面
		for(int x=cachedMessages.size();x>0;x--,num++)
		{
		   BroadcastMessage msg = (BroadcastMessage)cachedMessages.get(x-1);
			messageAdapter.insert(msg,num);
		}
		
		messageAdapter.notifyDataSetChanged();
		messageList.setSelection(messageAdapter.getCount());
		messageList.setAdapter(messageAdapter);
		messageList.setDivider(null);
		messageList.setCacheColorHint(Color.TRANSPARENT);
		messageList.setSelector(R.color.TRANSPARENT);
		inputText.setHint("每条消息20000金币");
		closeButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);
		
		// Stored before show, so onClick's toast and pay dialog have a context by the time a click
		// can arrive.
		this.context = context;
		messageList.setSelection(messageAdapter.getCount());
		
		super.show();
	}

}
