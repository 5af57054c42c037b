/*
 * Provides house search with two asynchronous SearchManager calls, fetching hot searches and
 * running a search request. Each is wrapped in an anonymous task for the inherited doAsyncTask,
 * and both report a SearchResultResponse.
 */
package com.home.renthouse.controller;

import com.home.renthouse.base.controller.BaseController;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.base.controller.DoAsyncTaskCallback;
import com.home.renthouse.manager.SearchManager;
import com.home.renthouse.model.SearchHouseListRequest;
import com.home.renthouse.model.SearchResultResponse;

public class SearchController extends BaseController {

    private SearchManager manager=new SearchManager();

    public void getHotSearch(CommonUpdateViewCallback<SearchResultResponse>updateViewCallback){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,SearchResultResponse>(){

            @Override
            public SearchResultResponse doAsyncTask(Object... params) throws Exception {
                // No trailing arguments are passed, so the params array is never read.
                return manager.getHotSearch();
            }
        });
    }

    public void search(CommonUpdateViewCallback<SearchResultResponse>updateViewCallback,SearchHouseListRequest searchHouseListRequest){
        doAsyncTask(updateViewCallback, new DoAsyncTaskCallback<Object,SearchResultResponse>(){

            @Override
            public SearchResultResponse doAsyncTask(Object... params) throws Exception {
                // The search request is the only trailing argument and is read back as params[0].
                return manager.search((SearchHouseListRequest)params[0]);
            }
        }, searchHouseListRequest);
    }
}
