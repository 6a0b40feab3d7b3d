/*
 * Accordion behaviour for the task list on group clicks. The open group is tracked in the
 * activity's lastGroup, with -1 meaning none is open.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class TaskGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final TaskActivity taskActivity;

	TaskGroupClickListener(TaskActivity activity) {
		this.taskActivity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Example: with group 2 open, clicking 5 collapses 2, expands and selects 5, and sets
		// lastGroup to 5. Clicking 5 again collapses it and resets lastGroup to -1.
		if (taskActivity.lastGroup == -1) {
			taskActivity.taskList.expandGroup(groupPosition);
			taskActivity.taskList.setSelectedGroup(groupPosition);
			taskActivity.lastGroup = groupPosition;
		} else if (taskActivity.lastGroup == groupPosition) {
			taskActivity.taskList.collapseGroup(taskActivity.lastGroup);
			taskActivity.lastGroup = -1;
		} else {
			taskActivity.taskList.collapseGroup(taskActivity.lastGroup);
			taskActivity.taskList.expandGroup(groupPosition);
			taskActivity.taskList.setSelectedGroup(groupPosition);
			taskActivity.lastGroup = groupPosition;
		}
		// Returning true marks the click as handled, so the list's own expand and collapse toggle
		// does not also run.
		return true;
	}

}
