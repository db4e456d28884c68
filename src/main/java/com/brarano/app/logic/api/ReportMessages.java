package com.brarano.app.logic.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user reported (what 65) with a reason of the report settings (what 66); the reporter no longer
 * meets them.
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

	/** The server's report settings (ApiUrls.reportConfigUrl): the reasons a report may give. */
	public static class ReportConfigRequest extends ApiRequest {
	}

	public static class ReportReason implements Serializable {
		public String id;
		public String title;
	}

	public static class ReportConfigResponse extends ApiResponse<ArrayList<ReportReason>> {
	}
}
