/*
 * Claims the reward for one finished task when its prize button is tapped. It sends NEWTASKDONE to
 * the server and marks the cached Task and its database row as status 1. It then moves one task in
 * the group from the pending count to the done count and refreshes the list and header. Finally it
 * saves the reward title locally and, for a coin or gold reward, flies an icon from the button to
 * the matching balance.
 */
package com.talritia.ggg.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.TaskActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.view.BadgeView;
import com.talritia.ggg.view.BezierTranslateAnimation;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class TaskClickListener implements View.OnClickListener
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	final TaskExpandableAdapter outer;

	private final Task task;
	private final ImageButton button;
	/**
	 * Index of the task's group, used as the key into the adapter's count maps.
	 */
	private final int position;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	TaskClickListener(TaskExpandableAdapter outer, Task task, ImageButton button, int position)
	{
		this.outer = outer;
		this.task = task;
		this.button = button;
		this.position = position;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public void onClick(final View v)
	{
		String taskId = this.task.getTaskid();
		ISFSObject data = new SFSObject();
		data.putUtfString("taskid", taskId);
		// The request goes out before the cache lookup, so the server is told even when the cache
		// has no entry and the rest of this method is skipped.
		ExtensionRequest request = new ExtensionRequest("NEWTASKDONE", data, (byte) 0);
		GGGApplication.game.send(request);

		// 更新缓存里的数据
		Task vo = (Task) AppData.getInstance().cache.get(taskId);
		if (vo == null) return;
		vo.setStatus(1);

		DatabaseManager dbm = DatabaseManager.getInstance();
		// sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so the id
		// is compared as a string literal.
		dbm.execute("update task set status=1 where taskid=" + DatabaseUtils.sqlEscapeString(taskId));

		button.setBackgroundResource(0);
		button.setBackgroundResource(R.drawable.task_complete);

		// The maps hold boxed Integers keyed by group index, and a missing key throws on unboxing.
		// Example: 2 pending and 3 done become 1 pending and 4 done.
		int failedCount = (Integer) this.outer.failedCounts.get(this.position);
		int doneCount = (Integer) this.outer.doneCounts.get(this.position);
		this.outer.failedCounts.put(this.position, failedCount - 1);
		this.outer.doneCounts.put(this.position, doneCount + 1);

		// 刷新适配器数据
		this.outer.notifyDataSetChanged();

		if (this.outer.listView.headerView != null) {
			// The list's header view is patched in place as well; its badge is found by the
			// "badge" tag that getGroupView gives each badge.
			TextView taskCountTextView = (TextView) this.outer.listView.headerView.findViewById(R.id.taskGroupContent);
			if (taskCountTextView != null) {
				taskCountTextView.setText(this.outer.doneCounts.get(this.position) + "/" + this.outer.totals.get(this.position));
			}

			failedCount = (Integer) this.outer.failedCounts.get(this.position);
			BadgeView badge = (BadgeView) this.outer.listView.headerView.findViewWithTag("badge");
			if (badge != null) {
				if (failedCount > 0) {
					badge.setText(String.valueOf(failedCount));
					badge.invalidate();
				}
				else {
					// When no rewards remain pending, the badge is emptied and hidden instead of
					// showing 0.
					badge.setText("");
					badge.setVisibility(View.GONE);
					badge.invalidate();
				}
			}
		}

		// 将称号保存到本地配置
		String title = vo.getRewardtitle();
		// selectedTitle is a comma-joined string. The title is appended only when it does not
		// already occur in that string as a substring, and then the whole string is saved under
		// "titles".
		if (!AppData.getInstance().selectedTitle.contains(title)) {
			AppData.getInstance().selectedTitle += "," + title;
			SharedPreferences sp = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("titles", AppData.getInstance().selectedTitle);
			editor.commit();
		}

		if (vo.getRewardcoin() != 0 || vo.getRewardgold() != 0) {
			// 获取目的金币控件的位置
			final TaskActivity activity = (TaskActivity) this.outer.context;
			int[] location = new int[2];

			// Coins take precedence, so a task that pays both coins and gold flies to the coin
			// balance with the coin icon.
			if (vo.getRewardcoin() != 0) {
				activity.coinText.getLocationOnScreen(location);
				activity.leftDecor.setBackgroundResource(R.drawable.coin);
			}
			else {
				activity.goldText.getLocationOnScreen(location);
				activity.leftDecor.setBackgroundResource(R.drawable.gold_icon);
			}

			// 获取源头的位置
			int[] taskLocation = new int[2];
			this.button.getLocationOnScreen(taskLocation);

			// 计算横坐标和纵坐标
			float translateX = location[0] - taskLocation[0];
			// These are the offsets from the button to the target. Example: with the target at
			// (600, 40), the button at (500, 300) and a coinText height of 30, translateX is 100
			// and translateY is 40 - 300 - 30 = -290. coinText's height is used for both targets.
			float translateY = location[1] - taskLocation[1] - activity.coinText.getHeight();

			// 设置金币位置
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = taskLocation[0];
			params.topMargin = taskLocation[1];
			activity.leftDecor.setLayoutParams(params);
			activity.leftDecor.setVisibility(View.VISIBLE);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// getWidth returns leftDecor's last laid-out width, or 0 if it has not been laid out
			// yet.
			params.leftMargin = location[0] + (activity.leftDecor.getWidth() / 4);
			params.topMargin = location[1];

			AnimationDrawable coinAnimationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.anim.animation_coin_got);
			RewardAnimationDrawable rewardAnimationDrawable = new RewardAnimationDrawable(this, coinAnimationDrawable, activity);
			activity.rightDecor.setBackgroundDrawable(rewardAnimationDrawable);
			activity.rightDecor.setLayoutParams(params);

			AnimationSet set = new AnimationSet(true);

			// The icon shrinks to 40% about its centre over the same 500 ms as the curved move, so
			// both finish together.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
															   Animation.RELATIVE_TO_SELF, 0.5f,
															   Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);

			BezierTranslateAnimation translateAnimation = new BezierTranslateAnimation(translateX, translateY, false);
			translateAnimation.setDuration(500);
			translateAnimation.setInterpolator(new AccelerateInterpolator());

			set.addAnimation(scaleAnimation);
			set.addAnimation(translateAnimation);
			// When the set ends, RewardAnimationListener hides leftDecor and starts the coin
			// drawable on rightDecor.
			activity.leftDecor.startAnimation(set);
			set.setAnimationListener(
				new RewardAnimationListener(this, activity, rewardAnimationDrawable)
			);
		}
	}
}
