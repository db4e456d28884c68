package com.brarano.app.logic.api;

/**
 * A user reported (what 65); the reporter no longer meets them.
 */
public class ReportMessages {

	public static class ReportRequest extends ApiRequest {
		private String uid;
		private String reason;
		private String fromType;
		private String type;
		private String content;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUid() {
			return uid;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setFromType(String fromType) {
			this.fromType = fromType;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
