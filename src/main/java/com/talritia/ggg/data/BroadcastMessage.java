/*
 * Mutable holder for one broadcast message: sender and receiver each carry a uid, name, short
 * number and VIP level, and the message has its text, type, subtype, id, time and status. Every
 * field starts at 0 or null and changes only through its setter. Nothing here validates or
 * interprets the values.
 */
package com.talritia.ggg.data;

/**
 * One horn or scroll message. A sender uid of 0 marks a system notice.
 */
public final class BroadcastMessage {
	private int senderUid;
	private String senderName;
	private int senderShortNo;
	private int senderVip;
	private int receiverUid;
	private String receiverName;
	private int receiverShortNo;
	private int receiverVip;
	private String content;
	/**
	 * Stored as given; this class gives no meaning to type or subType.
	 */
	private int type;
	private int subType;
	private int id;
	/**
	 * Kept as text exactly as set; it is never parsed here.
	 */
	private String time;
	private int status;

	/**
	 * Each accessor only reads or writes its field, with no checks and no copying.
	 */
	public final int getSenderUid() { return senderUid; }
	public final String getSenderName() { return senderName; }
	public final int getSenderShortNo() { return senderShortNo; }
	public final int getSenderVip() { return senderVip; }
	public final int getReceiverUid() { return receiverUid; }
	public final String getReceiverName() { return receiverName; }
	public final int getReceiverShortNo() { return receiverShortNo; }
	public final String getContent() { return content; }
	public final void setSenderUid(int senderUid) { this.senderUid = senderUid; }
	public final void setSenderName(String senderName) { this.senderName = senderName; }
	public final void setSenderShortNo(int senderShortNo) { this.senderShortNo = senderShortNo; }
	public final void setSenderVip(int senderVip) { this.senderVip = senderVip; }
	public final void setReceiverUid(int receiverUid) { this.receiverUid = receiverUid; }
	public final void setReceiverName(String receiverName) { this.receiverName = receiverName; }
	public final void setReceiverShortNo(int receiverShortNo) { this.receiverShortNo = receiverShortNo; }
	public final void setReceiverVip(int receiverVip) { this.receiverVip = receiverVip; }
	public final void setContent(String content) { this.content = content; }
	public final void setType(int type) { this.type = type; }
	public final void setSubType(int subType) { this.subType = subType; }
	public final void setId(int id) { this.id = id; }
	public final void setTime(String time) { this.time = time; }
	public final void setStatus(int status) { this.status = status; }
}
