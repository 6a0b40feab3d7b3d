package com.talritia.ggg.data;

/**
 * Counters held in AppData.stats; all start at 0 and setters accept any value. timestamp is a
 * long, so values past the int range fit.
 */
public final class Stats {
	private int count;
	private long timestamp;
	private int power;
	private int points;
	private int bonus;
	private int streak;

	public final int getPower() { return power; }
	public final int getCount() { return count; }
	public final long getTimestamp() { return timestamp; }
	public final int getPoints() { return points; }
	public final int getBonus() { return bonus; }
	public final int getStreak() { return streak; }
	public final void setPower(int power) { this.power = power; }
	public final void setCount(int count) { this.count = count; }
	public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public final void setPoints(int points) { this.points = points; }
	public final void setBonus(int bonus) { this.bonus = bonus; }
	public final void setStreak(int streak) { this.streak = streak; }
}
