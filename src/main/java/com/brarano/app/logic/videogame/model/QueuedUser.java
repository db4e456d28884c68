/*
 * Adds wait time and gift count strings to a UserInfo; equality is inherited, so queued users
 * compare by uId alone.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.base.Equatable;

import java.io.Serializable;

/**
 * 排队用户
 */
public class QueuedUser extends UserInfo implements Equatable, Serializable {

	private static final long serialVersionUID = 2674656929632838519L;

	private String waitTime;

	private String giftCnt;

}
