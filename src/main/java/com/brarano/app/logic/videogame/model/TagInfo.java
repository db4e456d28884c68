package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A user tag: its id and the title shown.
 */
public class TagInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
}
