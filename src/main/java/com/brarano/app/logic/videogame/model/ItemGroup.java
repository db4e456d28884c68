/*
 * Groups an array of TagInfo entries under an id and a title, with no behaviour.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class ItemGroup implements Serializable {
	
	private static final long serialVersionUID = -4752188479122189883L;

	public String id;
	
	public String title;
	
	public TagInfo[] list;

}
