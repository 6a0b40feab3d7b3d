package com.talritia.ggg.data;

public final class Wallet {
	/**
	 * type has a setter but no getter, so it cannot be read back through this class. time is kept
	 * as a long.
	 */
	private int type;
	private int value;
	private int cost;
	private int amount;
	private int limit;
	private long time;

	public final int getValue() { return value; }
	public final int getCost() { return cost; }
	public final int getAmount() { return amount; }
	public final int getLimit() { return limit; }
	public final long getTime() { return time; }
	public final void setType(int type) { this.type = type; }
	public final void setValue(int value) { this.value = value; }
	public final void setCost(int cost) { this.cost = cost; }
	public final void setAmount(int amount) { this.amount = amount; }
	public final void setLimit(int limit) { this.limit = limit; }
	public final void setTime(long time) { this.time = time; }
}
