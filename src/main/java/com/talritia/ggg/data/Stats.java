package com.talritia.ggg.data;

/**
 * The daily check-in offer held in AppData.stats; all start at 0 and setters accept any value.
 * coin is a long, so values past the int range fit.
 */
public final class Stats {
	private int bonusGold;
	private long coin;
	private int bonusCount;
	private int gold;
	private int taskId;
	private int tomorrowCoin;

	public final int getBonusCount() { return bonusCount; }
	public final int getBonusGold() { return bonusGold; }
	public final long getCoin() { return coin; }
	public final int getGold() { return gold; }
	public final int getTaskId() { return taskId; }
	public final int getTomorrowCoin() { return tomorrowCoin; }
	public final void setBonusCount(int bonusCount) { this.bonusCount = bonusCount; }
	public final void setBonusGold(int bonusGold) { this.bonusGold = bonusGold; }
	public final void setCoin(long coin) { this.coin = coin; }
	public final void setGold(int gold) { this.gold = gold; }
	public final void setTaskId(int taskId) { this.taskId = taskId; }
	public final void setTomorrowCoin(int tomorrowCoin) { this.tomorrowCoin = tomorrowCoin; }
}
