/*
 * The request carries the user id, the wanted gender and a read-only flag. The reply wraps a
 * single public int, interest, in an Interest object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The wanted gender (what 83): set it, or with selectWantGenter only read it back.
 */
public class GenderMessages {

	public static class GenderRequest extends ApiRequest {
		private String uid;
		private int gender;
		/**
		 * Java leaves this false by default, so a request sets the gender unless this flag is
		 * turned on.
		 */
		private boolean selectWantGenter;

		public void setSelectWantGenter(boolean select) {
			this.selectWantGenter = select;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int getGender() {
			return gender;
		}
	}

	public static class GenderResponse extends ApiResponse<Interest> {
	}

	public static class Interest implements Serializable {
		public int interest;
	}
}
