package com.talritia.ggg.data;

public final class Wallet {
	/**
	 * id has a setter but no getter, so it cannot be read back through this class. time is kept
	 * as a long.
	 */
	private int id;
	private int value;
	private int cost;
	private int number;
	private int status;
	private long time;

	public final int getValue() { return value; }
	public final int getCost() { return cost; }
	public final int getNumber() { return number; }
	public final int getStatus() { return status; }
	public final long getTime() { return time; }
	public final void setId(int id) { this.id = id; }
	public final void setValue(int value) { this.value = value; }
	public final void setCost(int cost) { this.cost = cost; }
	public final void setNumber(int number) { this.number = number; }
	public final void setStatus(int status) { this.status = status; }
	public final void setTime(long time) { this.time = time; }
}
