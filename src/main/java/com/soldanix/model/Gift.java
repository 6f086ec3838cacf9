/*
 * Plain serializable value object for a gift: type id, name, integer price and picture id. The
 * no-argument constructor allows setter-based filling, and toString lists all four fields.
 */
package com.soldanix.model;

import java.io.Serializable;

/**
 * 礼物model
 */
public class Gift implements Serializable {
	private int id;				//礼物类型ID
	private String name;		//礼物名称
	private int price;			//礼物价格
	private int picId;			//礼物图片ID

	public Gift(int id, String name, int price, int picId) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.picId = picId;
	}
	/**
	 * Leaves name null and the three ints at 0.
	 */
	public Gift() {
		
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getPicId() {
		return picId;
	}
	public void setPicId(int picId) {
		this.picId = picId;
	}
	@Override
	public String toString() {
		return "Gift [id=" + id + ", name=" + name + ", price=" + price
				+ ", picid=" + picId + "]";
	}
}
