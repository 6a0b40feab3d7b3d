/*
 * Claims a finished task's reward from the task screen and checks where the task is listed after a
 * restart. checkTaskReward marks task 106 done before the screen opens. The status button in its
 * row sends NEWTASKDONE, and the reply built here sets coin and gold. After a second freshStart
 * and a new lobby, the task must be the last child of its group.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.activity.OnlineTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest extends ScreenTestBase {

	@Test
	public void aFinishedTasksRewardIsClaimedAndTheTaskListsLastInItsGroupOnTheNextStart() throws Exception {
		GameUtils.checkTaskReward("106"); // the first lottery, done
		TaskActivity tasks = open(R.id.hall_btn_task, TaskActivity.class);
		ExpandableListAdapter adapter = tasks.taskList.getExpandableListAdapter();
		assertEquals(4, adapter.getGroupCount());
		// The loop has no upper bound on child, so it relies on task 106 being in group 2.
		int group = 2, child = 0;
		while (!((Task) adapter.getChild(group, child)).getTaskid().equals("106")) {
			child++;
		}
		View row = adapter.getChildView(group, child, false, null, tasks.taskList);
		row.findViewById(R.id.taskStatus).performClick();
		assertEquals("106", sent("NEWTASKDONE").getUtfString("taskid"));
		// The click alone sets the cached task's status to 1 before any reply arrives.
		assertEquals(1, ((Task) AppData.getInstance().cache.get("106")).getStatus());

		SFSObject reward = new SFSObject();
		reward.putInt("result", 0);
		reward.putInt("type", 0);
		reward.putInt("rewardpropcount", 0);
		reward.putInt("rewardpropid", 0);
		reward.putLong("usercoin", 50800L);
		reward.putInt("usergold", 25);
		// The reply carries the new totals, 50800 coins and 25 gold, and the asserts below read
		// them back from userInfo.
		reply("NEWTASKDONERESULT", reward);
		assertEquals("您的奖励已发放！", toast());
		assertEquals(50800L, AppData.getInstance().userInfo.getCoin());
		assertEquals(25, AppData.getInstance().userInfo.getGold());

		// On the next start the splash's task loader lists the claimed task after the open ones of its group.
		OnlineTables.stopConnectTimer();
		app = OnlineTables.freshStart();
		lobby = OnlineTables.toLobby(app).get();
		adapter = open(R.id.hall_btn_task, TaskActivity.class).taskList.getExpandableListAdapter();
		assertEquals("106", ((Task) adapter.getChild(group, adapter.getChildrenCount(group) - 1)).getTaskid());
	}
}
