package com.brarano.app.logic.api.game;

import java.io.Serializable;

/**
 * A withdrawal of diamonds to a PayPal or e-mail account, sent inside WithdrawMessages.WithdrawSubmit.
 */
public class WithdrawRequest implements Serializable {
	private int type;
	private String paypalAccount;
	private String emailAccount;
	private String diamond;

	public WithdrawRequest(int type) {
		this.type = type;
	}

	public void setPaypalAccount(String paypalAccount) {
		this.paypalAccount = paypalAccount;
	}

	public void setEmailAccount(String emailAccount) {
		this.emailAccount = emailAccount;
	}

	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}
}
