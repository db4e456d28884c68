package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class RechargeProduct implements Serializable {

	private static final long serialVersionUID = -7031874033493969048L;

	private int id; // 商品id

	private int points; // 获得本币

	private String name; // 套餐名称

	private String amount; // 价格

	private String ios_id; // 苹果的商品id

	// "0" 表示不可用
	private String available;

	// 会员服务相关
	private int days;

	private int autoRenew;

	private String remark;

	/**
	 * 获取商品id
	 * 
	 * @return 获得商品id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 获取点数
	 * 
	 * @return 获得点数
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * 获取商品名称
	 * 
	 * @return 获得商品名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取商品价格
	 * 
	 * @return 获得商品价格
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 获得IOS商品ID
	 * 
	 * @return IOS商品ID
	 */
	public String getIosId() {
		return ios_id;
	}

	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * Days above 0 mark a membership product; 0 and negatives mean none.
	 */
	public boolean hasDays() {
		return days > 0;
	}

	/**
	 * Only autoRenew == 1 means auto renewal.
	 */
	public boolean isAutoRenew() {
		return 1 == autoRenew;
	}

	/**
	 * Transient, so the UI selection state is left out of serialization.
	 */
	private transient boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Only the exact string "0" disables a product. Null or a missing field counts as available.
	 */
	public boolean isAvailable() {
		return !"0".equals(available);
	}

	/** The order of the purchase under way for this product, set by the billing flow. */
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
