package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A withdrawal record: when (milliseconds, as text), how many diamonds, and status 1 = paid.
 */
public class RecordItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String startTime;
	public int diamond;
	private int status;

	public int getStatus() {
		return status;
	}
}
