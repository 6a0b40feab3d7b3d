/*
 * Shows the player's pending tasks from AppData, sorted into four fixed groups by each task's
 * group id, along with coin and gold. On creation it sends message 12 to MainActivity. dispatch
 * handles NEWTASKDONERESULT. A result of 1 shows a completion notice. Any other result applies the
 * reward to AppData's coin, gold or prop counters, tells MainActivity, then shows a reward notice.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.adapter.TaskExpandableAdapter;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.data.TaskGroup;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.TaskExpandableListView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;

public class TaskActivity extends BaseActivity
{
	public TextView coinText, goldText;
	private ImageButton backButton;
	private ImageButton secondaryButton;
	public ImageView leftDecor, rightDecor;
	TaskExpandableListView taskList;
	private final String tag = this.getClass().getSimpleName();
	
	/**
	 * Starts at -1, a value no group index takes.
	 */
	int lastGroup = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		
		taskList = (TaskExpandableListView) findViewById(R.id.task_elv);
		
		// The title array, the loop bound and the taskGroups array all assume exactly four groups.
		final String titles[] = {"日常任务", "游戏人生", "赌圣之路", "番型大赏"};
		ArrayList<TaskGroup> groups = new ArrayList<TaskGroup>();
		TaskGroup taskGroups[] = new TaskGroup[4];
		for(int i = 0; i < 4; i++) {
			ArrayList<Task> tasks = new ArrayList<Task>();
			TaskGroup taskGroup = new TaskGroup(titles[i], tasks);
			groups.add(taskGroup);
			taskGroups[i] = taskGroup;
		}
		
		// 将任务归类显示
		for(int i = 0; i < AppData.getInstance().pendingTasks.size(); i++) {
			Task task = AppData.getInstance().pendingTasks.get(i);
			// getGroupid() is used as an index, so it must be 0 to 3 or this throws
			// ArrayIndexOutOfBoundsException. Tasks keep their pendingTasks order within each
			// group.
			taskGroups[task.getGroupid()].addTask(task);
		}

		// groups and taskGroups hold the same TaskGroup objects, so the tasks added through the
		// array are the ones the adapter shows.
		TaskExpandableAdapter adapter = new TaskExpandableAdapter(this, groups, taskList);
		taskList.setAdapter(adapter);
		taskList.setOnGroupClickListener(new TaskGroupClickListener(this));
		
		coinText = (TextView) findViewById(R.id.coinText);
		goldText = (TextView) findViewById(R.id.diamondText);
		long coinNum = AppData.getInstance().userInfo.getCoin();
		String coinStr = String.valueOf(coinNum);
		// Same 万 formatting as the shop screen, e.g. 20,000,000 shows as "2000万".
		if(coinNum >= 10000000) {
			coinStr = new StringBuilder().append(coinNum/10000).append("万").toString();
		}
		coinText.setText(coinStr);
		goldText.setText("" + AppData.getInstance().userInfo.getGold());
		
		backButton = (ImageButton) findViewById(R.id.buttonBack);
		backButton.setOnClickListener(new TaskBackClickListener(this));

		secondaryButton = (ImageButton) findViewById(R.id.bottom_button);
		secondaryButton.setOnClickListener(new TaskPayClickListener(this));
		
		Logger.error(tag, "正在关闭呼吸灯。。。");
		Message msg = new Message();
		// Message 12 is logged as turning off the breathing light, the opposite of message 9 sent
		// after rewards.
		msg.what = 12;
		MainActivity.getInstance().handler.sendMessage(msg);
		
		leftDecor = (ImageView) findViewById(R.id.decor_left);
		rightDecor = (ImageView) findViewById(R.id.decor_right);
		
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(TaskActivity.this, MainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    
		
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public final void dispatch(BaseEvent event) {
		// 关闭转圈动画
		CommonLoading.close();
		Logger.verbose(tag, "SFS dispatch event : " +  event.b());
		if (event.b().equalsIgnoreCase("extensionResponse")) {

			@SuppressWarnings("unchecked")
			Map<String, Object> data = (HashMap<String, Object>) event.c();
			String cmd = (String) data.get("cmd");
			ISFSObject parameters = (SFSObject) event.c().get("params");

			// 返回完成任务的结果
			if (cmd.equals("NEWTASKDONERESULT")) {
				int result = parameters.g("result");
				Logger.verbose(tag, "SFS dispatch result : " + result);
				// Only 1 counts as already completed; every other value is handled as a reward.
				if (result == 1) { 
					runOnUiThread(new TaskCompletedNotice(this));
				}else {
					// All reward fields are read before the switch, whatever the reward type.
					int rewardType = parameters.g("type");
					int rewardPropCount = parameters.g("rewardpropcount");
					int rewardPropId = parameters.g("rewardpropid");
					long userCoin = parameters.h("usercoin");
					int userGold = parameters.g("usergold");
					
					switch (rewardType) {
					case 0:
					case 1:
					case 3:
						AppData.getInstance().userInfo.setCoin(userCoin);
						AppData.getInstance().userInfo.setGold(userGold);
						Message msg = new Message();
						// For example, 1500000 coins and 20 gold give the text "1500000|20".
						msg.obj = String.valueOf(userCoin) + "|" + String.valueOf(userGold);
						msg.what = 0;
						MainActivity.getInstance().handler.sendMessage(msg);
						break;
					case 2:
						Vector props = AppData.getInstance().getProps();
						for(int i = 0; i < props.size(); i++) {
							Counter counter = (Counter)props.get(i);
							// Only existing counters with a matching prop id grow; if none
							// matches, the reward is not recorded here.
							if(counter.getPropId() == rewardPropId) {
								counter.setTotal(counter.getTotal() + rewardPropCount);
							}
						}
						// 打开呼吸灯
						Logger.error(tag, "正在打开呼吸灯。。。");
						msg = new Message();
						msg.what = 9;
						MainActivity.getInstance().handler.sendMessage(msg);
						break;
					default:
						break;
					}
					// Shown for every non-1 result, including reward types that matched no case.
					runOnUiThread(new TaskRewardNotice(this));
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GGGApplication.game.a("extensionResponse", this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(tag, "Remove EXTENSION_RESPONSE");
		GGGApplication.game.b("extensionResponse", this);
	}
}
