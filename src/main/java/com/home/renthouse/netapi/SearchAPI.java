/*
 * Serves the search screens. Keyword lists come from one endpoint selected by a typeid, while
 * search results and result-page house lists come from a second endpoint. The keyword and search
 * calls share parseSearchResult, which maps the body to a SearchResultResponse, and getHouseList
 * uses parseHouseListJson; both turn a null parse into an empty object.
 */
package com.home.renthouse.netapi;

import com.google.gson.reflect.TypeToken;
import com.home.renthouse.constants.URLConstants;
import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.HouseListRequest;
import com.home.renthouse.model.HouseListResponse;
import com.home.renthouse.model.SearchHouseListRequest;
import com.home.renthouse.model.SearchResultResponse;
import com.home.renthouse.network.Caller;

import java.util.LinkedHashMap;

public class SearchAPI extends BaseAPI {

    /**
     * 获取热门搜索
     */
    private static final String REQUEST_METHOD_SEARCH_KEYBOARD = "getKeywordList.json?";

    /**
     * 搜索
     */
    private static final String REQUEST_METHOD = "getHousesRoomsList.json?";


    public SearchResultResponse getHotSearch() throws BaseException {
        String url = "";
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Hot searches are the keyword list for a fixed typeid; search(String) reaches the same
        // endpoint with a typeid chosen by the caller.
        param.put("typeid", "6");
        url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_SEARCH_KEYBOARD, param);
        return parseSearchResult(url);
    }

    public SearchResultResponse search(String typeid) throws BaseException {
        String url = "";
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("typeid", typeid);
        url = URLConstants.getUrl(baseUrl, REQUEST_METHOD_SEARCH_KEYBOARD, param);
        return parseSearchResult(url);
    }

    /**
     * 获取搜索结果
     *
     * @param request
     * @return
     */
    public SearchResultResponse search(SearchHouseListRequest request) throws BaseException {
        // Gson serializes the whole request object to JSON and passes it as the parameter text, so
        // the fields sent follow the request class rather than a hand-built map.
        String url = URLConstants.getUrl(baseUrl, REQUEST_METHOD, mGson.toJson(request));
        return parseSearchResult(url);
    }

    /**
     * 搜索结果跳转到结果列表页
     * @param houseListRequest
     * @return
     */
    public HouseListResponse getHouseList(HouseListRequest houseListRequest) throws BaseException{
        String url = "";
        // This differs from HouseListAPI in three ways. The keyword goes under keyWord rather than
        // district, the rent type is sent as the type parameter instead of choosing the endpoint,
        // and the map starts with the paging values rather than the token.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("pageindex", houseListRequest.pageindex+"");
        param.put("pagesize", houseListRequest.pagesize+"");
        param.put("token", houseListRequest.token);
        param.put("keyWord", houseListRequest.keyWord);
        param.put("type", houseListRequest.renttype+"");
        param.put("longitude", houseListRequest.longitude);
        param.put("latitude", houseListRequest.latitude);
        param.put("pricerange", houseListRequest.pricerange);
        param.put("distance", houseListRequest.distance);
        param.put("layout", houseListRequest.layout);

        url = URLConstants.getUrl(baseUrl,REQUEST_METHOD, param);
        return parseHouseListJson(url);
    }

    private HouseListResponse parseHouseListJson(String url)throws BaseException{
        String jsonString = Caller.doGet(url);

        // Gson returns null for a null or empty body; that case becomes an empty
        // HouseListResponse.
        HouseListResponse houseListResponse = mGson.fromJson(jsonString,new TypeToken<HouseListResponse>(){
        }.getType());
        if (houseListResponse == null){
            houseListResponse = new HouseListResponse();
        }
        return houseListResponse;
    }


    private SearchResultResponse parseSearchResult(String url) throws BaseException {
        String jsonString = Caller.doGet(url);
        SearchResultResponse searchResultResponse = mGson.fromJson(jsonString, new TypeToken<SearchResultResponse>() {
        }.getType());
        if (searchResultResponse == null) {
            searchResultResponse = new SearchResultResponse();
        }
        return searchResultResponse;
    }

}
