/*
 * The request carries one int, set through setType_id under the field name type_id. The response's
 * data is an untyped Object.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;

/**
 * The chat type preference (what 94).
 */
public class ChatTypeMessages {

	public static class ChatTypeRequest extends ApiRequest {
		private int type_id;

		public void setType_id(int typeId) {
			this.type_id = typeId;
		}
	}

	public static class ChatTypeResponse extends ApiResponse<Object> {
	}
}
