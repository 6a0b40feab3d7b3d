/*
 * Shows task groups as an expandable list. Each group row has a done/total count and a badge for
 * rewards waiting to be claimed; each child row shows a task's text, reward, progress and status
 * button. The constructor counts, for each group index, the total tasks, those with status 1
 * (done) and those with status -1 (reward pending) into three maps. TaskClickListener updates
 * those maps and the header when a reward is claimed, then calls notifyDataSetChanged so the rows
 * are rebuilt from them.
 */
package com.talritia.ggg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.data.TaskGroup;
import com.talritia.ggg.view.BadgeView;
import com.talritia.ggg.view.TaskExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class TaskExpandableAdapter extends BaseExpandableListAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	final Context context; // 上下文对象
	final HashMap totals = new HashMap(); // 任务总数集合
	final HashMap doneCounts = new HashMap(); // 任务完成集合
	final HashMap failedCounts = new HashMap(); // 待领取奖励集合

	private final ArrayList groups; // 任务组对象
	final TaskExpandableListView listView; // 列表对象

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	/**
	 * 构造函数
	 */
	public TaskExpandableAdapter(Context context, ArrayList groups, TaskExpandableListView listView)
	{
		this.context = context;
		this.groups = groups;
		this.listView = listView;

		for (int i = 0; i < this.groups.size(); i += 1) {
			TaskGroup group = (TaskGroup) this.groups.get(i);
			int total = group.getTaskCount();
			// Keys are group indices boxed as Integer, matching the groupPosition values that the
			// view methods look up.
			this.totals.put(i, total);

			int doneCount = 0;
			int failedCount = 0;

			for (int j = 0; j < group.getTaskCount(); j += 1) {
				Task task = ((TaskGroup) groups.get(i)).getTask(j);
				int status = task.getStatus();
				// Status 0 counts toward neither map. Example: statuses 1, -1, 0, 1 give 2 done
				// and 1 pending out of 4.
				if (status == 1) {
					doneCount += 1;
				}
				else if (status == -1) {
					failedCount += 1;
				}
			}

			this.doneCounts.put(i, doneCount);
			this.failedCounts.put(i, failedCount);
		}
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Every call inflates a new row and convertView is not reused, so no badge is left over
		// from another group.
		View groupView = LayoutInflater.from(this.context).inflate(R.layout.task_group_item, null);
		TextView groupNameTextView = (TextView) groupView.findViewById(R.id.taskGroupTitle);
		TextView taskCountTextView = (TextView) groupView.findViewById(R.id.taskGroupContent);
		RelativeLayout groupLayout = (RelativeLayout) groupView.findViewById(R.id.taskGroup_rl);
		ImageView arrowImageView = (ImageView) groupView.findViewById(R.id.taskGroupStatus);

		if (isExpanded) {
			arrowImageView.setBackgroundResource(R.drawable.dropdown_expand);
		}
		else {
			arrowImageView.setBackgroundResource(R.drawable.dropdown);
		}

		groupNameTextView.setText(getGroup(groupPosition).toString());
		taskCountTextView.setText("( " + this.doneCounts.get(groupPosition) + "/" + this.totals.get(groupPosition) + " )");

		// A badge is created only when rewards are pending, and it is tagged "badge" so
		// TaskClickListener can find and update it.
		int failedCount = (Integer) this.failedCounts.get(groupPosition);
		if (failedCount > 0) {
			BadgeView badg = new BadgeView(this.context, groupLayout);
			badg.setTextSize(14);
			badg.setText(String.valueOf(failedCount));
			badg.setTag("badge");
			badg.setBackgroundResource(R.drawable.badge_bg);
			badg.setMargin(20);
			badg.alignRight();
			badg.show();
		}

		return groupView;
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		// getGroup returns only the group's name, which getGroupView displays through toString,
		// while getChild returns the Task itself.
		return ((TaskGroup) this.groups.get(groupPosition)).getName();
	}

	@Override
	public final int getGroupCount()
	{
		return this.groups.size();
	}

	@Override
	public final boolean hasStableIds()
	{
		return true;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View taskView = LayoutInflater.from(this.context).inflate(R.layout.task_item, null);
		TextView taskNameTextView = (TextView) taskView.findViewById(R.id.taskContent);
		TextView rewardNameTextView = (TextView) taskView.findViewById(R.id.taskReward);
		TextView taskProgressTextView = (TextView) taskView.findViewById(R.id.taskHaveDone);

		ImageButton completeButton = (ImageButton) taskView.findViewById(R.id.taskStatus);

		Task task = ((TaskGroup) this.groups.get(groupPosition)).getTask(childPosition);
		String name = task.getContent();
		String rewardName = task.getReward();
		int requestCount = task.getRequestcount();
		int status = task.getStatus();

		taskNameTextView.setText(name);
		rewardNameTextView.setText(rewardName);

		// Progress text appears only for tasks that need more than one completion.
		if (requestCount > 1) {
			String total = "" + requestCount;
			String progress = "" + task.getDonecount();

			// For these four task ids, the progress is the user's coin balance rather than the
			// done count. Amounts of 10000 or more are shown in 万 (ten-thousands) using integer
			// division, so 25000 coins become "2万" and a requirement of 50000 becomes "5万".
			if (task.getTaskid().equals("061") || task.getTaskid().equals("062") ||
				task.getTaskid().equals("063") || task.getTaskid().equals("064")) {
				long coins = AppData.getInstance().userInfo.getCoin();
				if (coins >= 10000) {
					progress = coins / 10000 + "万";
				}
				else {
					progress = String.valueOf(coins);
				}
				if (requestCount >= 10000) {
					total = requestCount / 10000 + "万";
				}
			}
			taskProgressTextView.setText(progress + "/" + total);
		}
		else {
			taskProgressTextView.setText("");
		}

		// Status -1 means a reward can be claimed. Only these rows get a listener, and it carries
		// groupPosition so the claim updates that group's counts.
		if (status == -1) {
			// 可领取奖励
			completeButton.setBackgroundResource(0);
			completeButton.setBackgroundResource(R.drawable.task_get_prize);
			completeButton.setOnClickListener(
				new TaskClickListener(this, task, completeButton, groupPosition)
			);
		}
		else if (status == 0) {
			// 未完成
			completeButton.setBackgroundResource(0);
		}
		else if (status == 1) {
			// 完成
			completeButton.setBackgroundResource(0);
			completeButton.setBackgroundResource(R.drawable.task_complete);
		}

		return taskView;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return ((TaskGroup) this.groups.get(groupPosition)).getTask(childPosition);
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return ((TaskGroup) this.groups.get(groupPosition)).getTaskCount();
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
