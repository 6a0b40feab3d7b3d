/*
 * Plain bean for one prop entry: nine String fields with matching getters and setters, each null
 * until set and stored as given with no checks.
 */
package com.talritia.ggg.data;

public class Prop {
	private String propid;		//道具ID
	private String name;		//道具名称
	private String image;		//道具图标
	private String description;	//道具描述
	private String chargetype;	//充值类型
	/**
	 * Price is a String, so callers must parse it before arithmetic, and a malformed value fails
	 * there rather than here.
	 */
	private String price;		//道具单价
	private String ingameprop;	//是否游戏道具
	private String status; 		//状态
	/**
	 * Also a String, like propid and status; nothing here converts it to a number.
	 */
	private String listidx; 		//索引
	public String getChargetype() {
		return chargetype;
	}
	public String getDescription() {
		return description;
	}
	public String getImage() {
		return image;
	}
	public String getIngameprop() {
		return ingameprop;
	}
	public String getListidx() {
		return listidx;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getPropid() {
		return propid;
	}
	public String getStatus() {
		return status;
	}
	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIngameprop(String ingameprop) {
		this.ingameprop = ingameprop;
	}
	public void setListidx(String listidx) {
		this.listidx = listidx;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPropid(String propid) {
		this.propid = propid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
