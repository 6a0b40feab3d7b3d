package com.talritia.ggg.data;

/**
 * Mutable record of a room (a ground or a match) as the login lists it; setters store any value
 * given, so negative limits or counts are kept unchanged.
 */
public final class Player {
	private String alertContent;
	private int alertTime;
	private int balanceLimit;
	/**
	 * balanceMax starts at Integer.MAX_VALUE, not 0, so a room never given a maximum admits any
	 * balance. Other numbers start at 0 and strings at null.
	 */
	private int balanceMax = Integer.MAX_VALUE;
	private int baseFan;
	private int baseUnit;
	private int clientIdx;
	/**
	 * endTime, notice and useProp can be set but have no getter in this class.
	 */
	private String endTime;
	private int id;
	private int ifUseProp;
	private String image;
	private String name;
	private String notice;
	private int openWindow;
	private int population;
	private String startTime;
	private int roomType;
	private boolean useProp;

	public final String getAlertContent() { return alertContent; }
	public final int getAlertTime() { return alertTime; }
	public final int getBalanceLimit() { return balanceLimit; }
	public final int getBalanceMax() { return balanceMax; }
	public final void setBalanceMax(int balanceMax) { this.balanceMax = balanceMax; }
	public final int getBaseFan() { return baseFan; }
	public final int getBaseUnit() { return baseUnit; }
	public final int getClientIdx() { return clientIdx; }
	public final int getId() { return id; }
	public final int getIfUseProp() { return ifUseProp; }
	public final String getImage() { return image; }
	public final String getName() { return name; }
	public final int getOpenWindow() { return openWindow; }
	public final int getPopulation() { return population; }
	public final String getStartTime() { return startTime; }
	public final void setAlertContent(String alertContent) { this.alertContent = alertContent; }
	public final void setAlertTime(int alertTime) { this.alertTime = alertTime; }
	public final void setBalanceLimit(int balanceLimit) { this.balanceLimit = balanceLimit; }
	public final void setBaseFan(int baseFan) { this.baseFan = baseFan; }
	public final void setBaseUnit(int baseUnit) { this.baseUnit = baseUnit; }
	public final void setClientIdx(int clientIdx) { this.clientIdx = clientIdx; }
	public final void setEndTime(String endTime) { this.endTime = endTime; }
	public final void setId(int id) { this.id = id; }
	public final void setIfUseProp(int ifUseProp) { this.ifUseProp = ifUseProp; }
	public final void setImage(String image) { this.image = image; }
	public final void setName(String name) { this.name = name; }
	public final void setNotice(String notice) { this.notice = notice; }
	public final void setOpenWindow(int openWindow) { this.openWindow = openWindow; }
	public final void setPopulation(int population) { this.population = population; }
	public final void setStartTime(String startTime) { this.startTime = startTime; }
	public final int getRoomType() { return roomType; }
	public final void setRoomType(int roomType) { this.roomType = roomType; }
	public final void setUseProp(boolean useProp) { this.useProp = useProp; }
}
