/*
 * Reads all task rows, ordered by status and then taskid, and stores that list in
 * AppData.pendingTasks. It builds a reward text for each task and stores a map from taskid to task
 * in AppData.cache.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从数据库读取任务列表，并为每个任务生成奖励说明文字.
 * 
 */
final class TaskLoader implements Runnable {
	final SplashActivity splash;

	TaskLoader(SplashActivity splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		ArrayList tasks = DatabaseManager.getInstance().queryObjects("select * from task order by status asc,taskid asc", Task.class);
		AppData.getInstance().pendingTasks = tasks;
		
		HashMap taskMap = new HashMap();
		for (int i=0; i<tasks.size(); i++) {
			Task task = (Task) tasks.get(i);
			String reward = "";
			if (task.getRewardcoin() > 0) {
				String coin = String.valueOf(task.getRewardcoin());
				// Coins of 10000 or more are shown divided by 10000 with 万 appended.
				if (task.getRewardcoin() >= 10000) {
					coin = "" + task.getRewardcoin() / 10000 + "万";
				}
				reward = reward + "获得金币: " + coin;
			}
			if (task.getRewardgold() > 0) {
				// Gold starts with 获得 only when no coin text comes before it; otherwise it joins
				// with a comma on the same line. For example, coin 5000 and gold 3 give "获得金币:
				// 5000，元宝: 3个".
				if (reward.length() == 0) {
					reward = reward + "获得";
				} else {
					reward = reward + "，";
				}
				reward = reward + "元宝: " + task.getRewardgold() + "个";
			}
			// A prop counts only when its ID is 100 or more. The prop line and the title line each
			// start on a new line when text comes before them.
			if (task.getRewardprop() >= 100) {
				if (reward.length() > 0) {
					reward = reward + "\n";
				}
				reward = reward + "获得道具: " + task.getRewardpropname() + " " + task.getRewardpropcount() + "个";
			}
			if (task.getRewardtitle() != null && task.getRewardtitle().length() > 0) {
				if (reward.length() > 0) {
					reward = reward + "\n";
				}
				reward = reward + "获得称号: " + task.getRewardtitle();
			}
			task.setReward(reward);
			// A repeated taskid overwrites the earlier task in the map, while the list keeps both.
			taskMap.put(task.getTaskid(), task);
		}
		AppData.getInstance().cache = taskMap;
	}

}
