package com.talritia.ggg.data;

public final class Counter {
	/**
	 * total starts at 0 explicitly, the same as count's default.
	 */
	private int total = 0;
	private int count;

	public final int getTotal() { return total; }
	public final int getCount() { return count; }
	public final void setTotal(int total) { this.total = total; }
	public final void setCount(int count) { this.count = count; }
}
