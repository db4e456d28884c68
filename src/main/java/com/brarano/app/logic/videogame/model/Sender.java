/*
 * Serializable holder of a video sharer's details. The id, avatar and nickname have setters;
 * price, priceUnit and countryName have getters only, so they keep whatever values the object was
 * built or read with.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Who shared a video: id, name, avatar and the call price.
 */
public class Sender implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String avatarId;
	private String nickname;
	/**
	 * Kept as text, as given, and shown together with priceUnit; nothing here parses it into a
	 * number.
	 */
	private String price;
	private String priceUnit;
	private String countryName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public String getCountryName() {
		return countryName;
	}
}
