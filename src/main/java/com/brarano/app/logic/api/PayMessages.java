package com.brarano.app.logic.api;

import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.RecordItem;

import java.io.Serializable;

/**
 * Coin packs and VIP packages, pay channels, orders, the free gift card (ChargeManager), withdraw
 * records and diamond bills (RecordManager) and purchase reports (GameRequestManager).
 */
public class PayMessages {

	public static class ProductsRequest extends ApiRequest {
	}

	public static class VipCardsRequest extends ApiRequest {
	}

	public static class ProductsResponse extends ApiResponse<RechargeProduct[]> {
	}

	public static class ChannelsRequest extends ApiRequest {
		public String productId;
	}

	/** A new order for a product, paid through a channel; the server creates it unpaid. */
	public static class OrderRequest extends ApiRequest {
		public int productId;
		public String type;
		public String eType;
	}

	public static class OrderResponse extends ApiResponse<Order> {
	}

	public static class Order implements Serializable {
		public String orderId;
		public int state;
	}

	/** Tells the server the billing service has taken payment for the order. */
	public static class PaidRequest extends ApiRequest {
		public String orderId;
	}

	/** Takes today's free gift card; the reply is the new card count. */
	public static class GiftRequest extends ApiRequest {
	}

	public static class RecordsRequest extends ApiRequest {
	}

	public static class RecordsResponse extends ApiResponse<RecordItem[]> {
	}

	public static class BillsRequest extends ApiRequest {
	}

	public static class BillsResponse extends ApiResponse<BillRecord[]> {
	}

	/** A purchase step: event is "buy_click", "pay_success" or "pay_fail". */
	public static class ReportRequest extends ApiRequest {
		public String event, forUserId, sceneType, name, amount;

		public ReportRequest(String event, String forUserId, String sceneType, String name, String amount) {
			this.event = event;
			this.forUserId = forUserId;
			this.sceneType = sceneType;
			this.name = name;
			this.amount = amount;
		}
	}
}
