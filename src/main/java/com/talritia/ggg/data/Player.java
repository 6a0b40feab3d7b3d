package com.talritia.ggg.data;

/**
 * Mutable player record; setters store any value given, so negative chips, coins or counts are
 * kept unchanged.
 */
public final class Player {
	private String name;
	private int score;
	private int chips;
	/**
	 * rank starts at Integer.MAX_VALUE, not 0, so a player never given a rank compares greater
	 * than any assigned rank. Other numbers start at 0 and strings at null.
	 */
	private int rank = Integer.MAX_VALUE;
	private int wins;
	private int losses;
	private int draws;
	/**
	 * nickname, tag and ready can be set but have no getter in this class.
	 */
	private String nickname;
	private int level;
	private int exp;
	private String avatar;
	private String title;
	private String tag;
	private int coins;
	private int gold;
	private String guildName;
	private int roomType;
	private boolean ready;

	public final String getName() { return name; }
	public final int getScore() { return score; }
	public final int getChips() { return chips; }
	public final int getRank() { return rank; }
	public final void setRank(int rank) { this.rank = rank; }
	public final int getWins() { return wins; }
	public final int getLosses() { return losses; }
	public final int getDraws() { return draws; }
	public final int getLevel() { return level; }
	public final int getExp() { return exp; }
	public final String getAvatar() { return avatar; }
	public final String getTitle() { return title; }
	public final int getCoins() { return coins; }
	public final int getGold() { return gold; }
	public final String getGuildName() { return guildName; }
	public final void setName(String name) { this.name = name; }
	public final void setScore(int score) { this.score = score; }
	public final void setChips(int chips) { this.chips = chips; }
	public final void setWins(int wins) { this.wins = wins; }
	public final void setLosses(int losses) { this.losses = losses; }
	public final void setDraws(int draws) { this.draws = draws; }
	public final void setNickname(String nickname) { this.nickname = nickname; }
	public final void setLevel(int level) { this.level = level; }
	public final void setExp(int exp) { this.exp = exp; }
	public final void setAvatar(String avatar) { this.avatar = avatar; }
	public final void setTitle(String title) { this.title = title; }
	public final void setTag(String tag) { this.tag = tag; }
	public final void setCoins(int coins) { this.coins = coins; }
	public final void setGold(int gold) { this.gold = gold; }
	public final void setGuildName(String guildName) { this.guildName = guildName; }
	public final int getRoomType() { return roomType; }
	public final void setRoomType(int roomType) { this.roomType = roomType; }
	public final void setReady(boolean ready) { this.ready = ready; }
}
