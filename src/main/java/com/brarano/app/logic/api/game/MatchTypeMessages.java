package com.brarano.app.logic.api.game;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.videogame.model.ItemGroup;
import com.brarano.app.net.RequestManager;

import java.io.Serializable;
import java.util.Map;

/**
 * The random match's filter options (what 193): the types (id 4 star, 0 female, 1 male), the coins
 * each costs, and the cards one match costs.
 */
public class MatchTypeMessages {

	public static class MatchTypeRequest extends ApiRequest {
		static {
			RequestManager.route(MatchTypeRequest.class, 193, ApiUrls.matchTypeListUrl, MatchTypeResponse.class);
		}
	}

	public static class MatchTypes implements Serializable {
		public ItemGroup[] types;
		public Map<String, Integer> prices;
		public int cardPrice;
	}

	public static class MatchTypeResponse extends ApiResponse<MatchTypes> {
	}
}
