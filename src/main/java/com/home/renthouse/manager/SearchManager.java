/*
 * Gets hot search results and runs house searches through the one SearchAPI created in the
 * constructor and kept in a private field. Every call on a manager reuses that client.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.SearchHouseListRequest;
import com.home.renthouse.model.SearchResultResponse;
import com.home.renthouse.netapi.SearchAPI;

public class SearchManager {

	private SearchAPI api;
	
	public SearchManager() {
		api = new SearchAPI();
	}
	
	public SearchResultResponse getHotSearch() throws BaseException {
		return api.getHotSearch();
	}
	
	public SearchResultResponse search(SearchHouseListRequest request) throws BaseException {
		return api.search(request);
	}

}
