/*
 * Wraps the caller's list by reference, so addTask also changes that list; the no-arg constructor
 * leaves it null, which makes addTask, getTaskCount and getTask throw.
 */
package com.talritia.ggg.data;

import java.util.List;

public final class TaskGroup {
	private List tasks;
	private String name;

	public TaskGroup(){}

	public TaskGroup(String name, List tasks) {
		this.name = name;
		this.tasks = tasks;
	}

	public final void addTask(Task task) {
		tasks.add(task);
	}

	public final int getTaskCount() {
		return tasks.size();
	}

	public final Task getTask(int index) {
		return (Task) tasks.get(index);
	}
	
	public final String getName() {
		return name;
	}

}
