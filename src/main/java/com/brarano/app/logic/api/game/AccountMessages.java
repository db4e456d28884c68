/*
 * Request and reply shapes for the withdrawal account, paired as an AccountRequest and an
 * AccountResponse that carries AccountDetail.
 */
package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.io.Serializable;

/**
 * The accounts withdrawals are paid to (what 117).
 */
public class AccountMessages {

	public static class AccountRequest extends ApiRequest {
		/**
		 * Has a setter only, so it is never read back here.
		 */
		private String code;

		public void setCode(String code) {
			this.code = code;
		}
	}

	public static class AccountResponse extends ApiResponse<AccountDetail> {
	}

	/**
	 * Has only getters, so its values come from a reply.
	 */
	public static class AccountDetail implements Serializable {
		private String paypalAccount;
		private String emailAccount;

		public String getPaypalAccount() {
			return paypalAccount;
		}

		public String getEmailAccount() {
			return emailAccount;
		}
	}
}
