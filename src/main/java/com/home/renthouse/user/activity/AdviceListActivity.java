/*
 * Lists the user's submitted feedback, fetched once in onCreate through AdviceController with the
 * user token. A loader shows while the request runs. A reply with data replaces the list and
 * redraws the adapter, an empty list shows the no-data state, and an exception shows the
 * load-failed page. There is no refresh, so the list reflects the state at the moment the screen
 * opened.
 */
package com.home.renthouse.user.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.AdviceController;
import com.home.renthouse.model.Advice;
import com.home.renthouse.model.AdviceListResponse;
import com.home.renthouse.user.adapter.AdviceListAdapter;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class AdviceListActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Starts as an empty list, so a reply without data falls into the no-data branch instead of
     * reaching the adapter as null.
     */
    private ArrayList<Advice> mAdviceList;

    private AdviceListAdapter mAdviceAdapter;
    private AdviceController mAdviceController;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // showView runs last because its callback feeds mAdviceAdapter, which initView has already
        // attached to the list.
        showView();
    }

    private void initData() {
        mAdviceList = new ArrayList<Advice>();
        mAdviceAdapter = new AdviceListAdapter(this);
        mAdviceController = new AdviceController();
    }

    private void initView() {
        setTitle(R.layout.comm_listview);
        setTitleContent(getString(R.string.advice_list_txt));
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdviceAdapter);
    }

    private void showView() {
        mAdviceController.getAdviceList(
                new CommonUpdateViewCallback<AdviceListResponse>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading();
                    }

                    @Override
                    public void onPostExecute(AdviceListResponse result) {
                        super.onPostExecute(result);
                        dismissLoading();
                        // A null result or null data keeps the current list, which on this single
                        // load is the empty one from initData.
                        if (result != null && result.data != null) {
                            mAdviceList = result.data.adviceList;
                        }
                        // An empty or missing list shows the no-data text.
                        if (!ToolBox
                                .isCollectionEmpty(mAdviceList)) {
                            mAdviceAdapter.setList(mAdviceList);
                            mAdviceAdapter.notifyDataSetChanged();
                        } else {
                            loadingFaid(AppConstants.LOAD_NO_DATA);
                        }
                    }

                    @Override
                    public void onException(Exception exception) {
                        super.onException(exception);
                        // The loader is dismissed before the failure page is shown, so the two do
                        // not both stay on screen.
                        dismissLoading();
                        loadFailed();
                    }
                }, UserUtil.getUserToken());
    }
}
