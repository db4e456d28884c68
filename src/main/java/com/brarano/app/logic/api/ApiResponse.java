package com.brarano.app.logic.api;

import com.brarano.app.logic.api.game.MatchMessages;

import java.io.Serializable;

/**
 * The server's reply to any request: result 0 with data, or errcode with errdata (whose subTitle
 * is shown to the user) and, where others can be called instead, hostList.
 */
public class ApiResponse<T> implements Serializable {
	private int result = -1;
	private String errcode;
	private MatchMessages.MatchErrorData errdata;
	private Object hostList;
	private T data;

	public int getResult() {
		return result;
	}

	public String getErrcode() {
		return errcode;
	}

	public MatchMessages.MatchErrorData getErrdata() {
		return errdata;
	}

	public Object getHostList() {
		return hostList;
	}

	public T getData() {
		return data;
	}
}
