/*
 * Wraps a WithdrawRequest, given once to the constructor, as the request's data field; there is no
 * setter to change it.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;

/**
 * A withdrawal of diamonds (what 123).
 */
public class WithdrawMessages {

	public static class WithdrawSubmit extends ApiRequest {
		private WithdrawRequest data;

		public WithdrawSubmit(WithdrawRequest data) {
			this.data = data;
		}
	}
}
