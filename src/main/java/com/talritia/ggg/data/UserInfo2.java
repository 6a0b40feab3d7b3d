package com.talritia.ggg.data;

/**
 * Profile and record of the local user, created fresh by AppData.initData. Setters store values as
 * given with no range check, so negative counts or ages pass through unchanged.
 */
public final class UserInfo2 {
	/**
	 * userId is a public field with no accessor, read and written directly.
	 */
	public int userId;
	private String avatarUrl;
	private String signature;
	private String location;
	private int gender;
	private int age;
	private int level;
	private boolean verified;
	private int exp;
	private int frames;
	/**
	 * stage starts at 1 rather than 0; every other number starts at 0, strings at null and flags
	 * at false.
	 */
	private int stage = 1;
	private int rank;
	private int score;
	private int speed;
	private int wins;
	private int losses;
	private int draws;
	/**
	 * lastLogin is a long, unlike the int counters, so it holds values past the int range.
	 */
	private long lastLogin;
	private int coins;
	private int gold;
	private int diamonds;
	private boolean online;

	public final long getLastLogin(){ return lastLogin; }
	public final int getStage(){ return stage; }
	public final int getScore(){ return score; }
	public final int getRank(){ return rank; }
	public final String getAvatarUrl(){ return avatarUrl; }
	public final int getGender(){ return gender; }
	public final int getAge(){ return age; }
	public final int getWins(){ return wins; }
	public final int getLosses(){ return losses; }
	public final int getDraws(){ return draws; }
	public final String getSignature(){ return signature; }
	public final int getExp(){ return exp; }
	public final int getDiamonds(){ return diamonds; }
	/**
	 * Boolean getters use the get prefix rather than is.
	 */
	public final boolean getOnline(){ return online; }
	public final boolean getVerified(){ return verified; }
	public final void setLevel(int level) { this.level = level; }
	public final void setLastLogin(long lastLogin) { this.lastLogin = lastLogin; }
	public final void setFrames(int frames) { this.frames = frames; }
	public final void setStage(int stage) { this.stage = stage; }
	public final void setScore(int score) { this.score = score; }
	public final void setSpeed(int speed) { this.speed = speed; }
	public final void setRank(int rank) { this.rank = rank; }

	public final void setOnline(boolean online) { this.online = online; }
	public final void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
	public final void setLocation(String location) { this.location = location; }
	public final void setGender(int gender) { this.gender = gender; }
	public final void setAge(int age) { this.age = age; }
	public final void setWins(int wins) { this.wins = wins; }
	public final void setLosses(int losses) { this.losses = losses; }
	public final void setDraws(int draws) { this.draws = draws; }
	public final void setSignature(String signature) { this.signature = signature; }
	public final void setVerified(boolean verified) { this.verified = verified; }
	public final void setExp(int exp) { this.exp = exp; }
	public final void setCoins(int coins) { this.coins = coins; }
	public final void setGold(int gold) { this.gold = gold; }
	public final void setDiamonds(int diamonds) { this.diamonds = diamonds; }
}
