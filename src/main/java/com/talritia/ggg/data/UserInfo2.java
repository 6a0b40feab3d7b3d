package com.talritia.ggg.data;

/**
 * Profile and record of the local user, created fresh by AppData.initData. Setters store values as
 * given with no range check, so negative counts pass through unchanged.
 */
public final class UserInfo2 {
	/**
	 * titleIcon is a public field with no accessor, read and written directly.
	 */
	public int titleIcon;
	private String name;
	private String signature;
	private String password;
	private int pid;
	private int playCount;
	private int bestRecord;
	private boolean autoPlay;
	private int uid;
	private int experience;
	/**
	 * expLevel starts at 1 rather than 0; every other number starts at 0, strings at null and flags
	 * at false.
	 */
	private int expLevel = 1;
	private int image;
	private int gold;
	private int screenHeight;
	private int quitCount;
	private int sex;
	private int shortNo;
	/**
	 * coin is a long, unlike the int counters, so it holds values past the int range.
	 */
	private long coin;
	private int vip;
	private int screenWidth;
	private int winCount;
	private boolean dealer;

	public final long getCoin(){ return coin; }
	public final int getExpLevel(){ return expLevel; }
	public final int getGold(){ return gold; }
	public final int getImage(){ return image; }
	public final String getName(){ return name; }
	public final int getPid(){ return pid; }
	public final int getPlayCount(){ return playCount; }
	public final int getQuitCount(){ return quitCount; }
	public final int getSex(){ return sex; }
	public final int getShortNo(){ return shortNo; }
	public final String getSignature(){ return signature; }
	public final int getUid(){ return uid; }
	public final int getWinCount(){ return winCount; }
	/**
	 * Boolean getters use the get prefix rather than is.
	 */
	public final boolean getDealer(){ return dealer; }
	public final boolean getAutoPlay(){ return autoPlay; }
	public final void setBestRecord(int bestRecord) { this.bestRecord = bestRecord; }
	public final void setCoin(long coin) { this.coin = coin; }
	public final void setExperience(int experience) { this.experience = experience; }
	public final void setExpLevel(int expLevel) { this.expLevel = expLevel; }
	public final void setGold(int gold) { this.gold = gold; }
	public final void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
	public final void setImage(int image) { this.image = image; }

	public final void setDealer(boolean dealer) { this.dealer = dealer; }
	public final void setName(String name) { this.name = name; }
	public final void setPassword(String password) { this.password = password; }
	public final void setPid(int pid) { this.pid = pid; }
	public final void setPlayCount(int playCount) { this.playCount = playCount; }
	public final void setQuitCount(int quitCount) { this.quitCount = quitCount; }
	public final void setSex(int sex) { this.sex = sex; }
	public final void setShortNo(int shortNo) { this.shortNo = shortNo; }
	public final void setSignature(String signature) { this.signature = signature; }
	public final void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
	public final void setUid(int uid) { this.uid = uid; }
	public final void setVip(int vip) { this.vip = vip; }
	public final void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
	public final void setWinCount(int winCount) { this.winCount = winCount; }
}
