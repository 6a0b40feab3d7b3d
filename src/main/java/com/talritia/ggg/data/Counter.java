package com.talritia.ggg.data;

public final class Counter {
	/**
	 * total starts at 0 explicitly, the same as propId's default.
	 */
	private int total = 0;
	private int propId;

	public final int getTotal() { return total; }
	public final int getPropId() { return propId; }
	public final void setTotal(int total) { this.total = total; }
	public final void setPropId(int propId) { this.propId = propId; }
}
