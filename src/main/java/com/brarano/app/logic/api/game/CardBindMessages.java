package com.brarano.app.logic.api.game;

import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import java.util.Map;

/**
 * Cards spent to go on with a call (what 88); data holds "cardCount" as a string.
 */
public class CardBindMessages {

	public static class BindCardRequest extends ApiRequest {
		private String fid;
		private String num;
		private String tid;
		private String gid;

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
	}

	public static class BindCardResponse extends ApiResponse<Map<String, Object>> {
	}
}
