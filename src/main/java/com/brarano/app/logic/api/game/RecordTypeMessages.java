/*
 * The request carries the setting as a String type rather than an int. The reply's data is an
 * untyped Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * The record type setting (what 182).
 */
public class RecordTypeMessages {

	public static class RecordTypeRequest extends ApiRequest {
		private String type;

		public void setType(String type) {
			this.type = type;
		}
	}

	public static class RecordTypeResponse extends ApiResponse<Object> {
	}
}
