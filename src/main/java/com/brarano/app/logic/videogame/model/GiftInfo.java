/*
 * Holds one gift's catalogue fields as strings, with getSumInt parsing sum into an int.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class GiftInfo implements Serializable {

	private static final long serialVersionUID = 704167272696988209L;

	public String catId;

	public String animationUrl;

	public String name;

	public String price;

	public String sound;

	public String typeId;

	public String imageUrl;

	public String giftId;

	public String combo;

	public String sum;

	public int getSumInt() {
		int nValue = 0;
		// Blank or unparsable sum yields 0 because any exception from parseInt is swallowed; "12"
		// gives 12, "1.5" gives 0.
		if (!StringUtils.isBlank(sum)) {
			try {
				nValue = Integer.parseInt(sum);
			} catch (Exception e) {
			}
		}
		return nValue;
	}
}
