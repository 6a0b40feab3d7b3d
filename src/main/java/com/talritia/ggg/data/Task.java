/*
 * Mutable record of one task and its rewards, with a getter and setter for each of its 14 fields
 * and no validation or derived values. Instances are grouped by TaskGroup and held in
 * AppData.pendingTasks.
 */
package com.talritia.ggg.data;

public class Task {
	private String taskid;			//ID
	private String content;			//任务内容
	private int status;				//任务状态
	/**
	 * Free text kept beside the numeric reward fields below; nothing here keeps the two in step.
	 */
	private String reward;			//任务奖励		字符串
	private int groupid;			//任务分组
	private int tasktype;			//任务类型
	private int rewardcoin;			//任务奖励金币
	/**
	 * An int id, while Prop keeps its id as a String, so matching the two needs a conversion.
	 */
	private int rewardprop;			//任务奖励道具
	private String rewardpropname;	//任务奖励道具名称
	private int rewardpropcount;	//任务奖励道具数量
	private String rewardtitle;		//任务奖励 称号
	private int rewardgold;
	/**
	 * requestcount and donecount start at 0 and are set independently; nothing keeps donecount
	 * within requestcount, so a caller's progress ratio can exceed 1, or divide by zero when
	 * requestcount is 0.
	 */
	private int requestcount;
	private int donecount;

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public int getRewardcoin() {
		return rewardcoin;
	}

	public void setRewardcoin(int rewardcoin) {
		this.rewardcoin = rewardcoin;
	}

	public int getRewardgold() {
		return rewardgold;
	}

	public void setRewardgold(int rewardgold) {
		this.rewardgold = rewardgold;
	}

	public int getRewardprop() {
		return rewardprop;
	}

	public void setRewardprop(int rewardprop) {
		this.rewardprop = rewardprop;
	}

	public int getRewardpropcount() {
		return rewardpropcount;
	}

	public void setRewardpropcount(int rewardpropcount) {
		this.rewardpropcount = rewardpropcount;
	}

	public String getRewardtitle() {
		return rewardtitle;
	}

	public void setRewardtitle(String rewardtitle) {
		this.rewardtitle = rewardtitle;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public int getTasktype() {
		return tasktype;
	}

	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}

	public int getRequestcount() {
		return requestcount;
	}

	public void setRequestcount(int requestcount) {
		this.requestcount = requestcount;
	}

	public int getDonecount() {
		return donecount;
	}

	public void setDonecount(int donecount) {
		this.donecount = donecount;
	}

	public String getRewardpropname() {
		return rewardpropname;
	}

	public void setRewardpropname(String rewardpropname) {
		this.rewardpropname = rewardpropname;
	}
}
