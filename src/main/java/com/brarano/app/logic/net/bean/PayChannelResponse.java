/*
 * Holds the reply listing pay channels. The response's data is an array of channels, each with a
 * name, a logo and two type strings that are only read back.
 */
package com.brarano.app.logic.net.bean;

import com.brarano.app.logic.api.ApiResponse;

import java.io.Serializable;

/**
 * The pay channels offered for a product (ChargeManager.requestPayChannels).
 */
public class PayChannelResponse extends ApiResponse<PayChannelResponse.PayChannel[]> {

	public static class PayChannel implements Serializable {
		private String name;
		private String logo;
		private String type;
		private String eType;

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}

		public String getType() {
			return type;
		}

		public String geteType() {
			return eType;
		}
	}
}
