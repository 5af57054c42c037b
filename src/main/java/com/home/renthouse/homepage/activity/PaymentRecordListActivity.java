/*
 * Shows the user's payment records as a paged pull-to-refresh list. A pull down runs showView,
 * which resets the request to page 1 and replaces the record list. A pull up first raises
 * pageindex and then runs showMoreView, which appends the next page and rolls the index back if
 * the request throws. Both paths share mRequest, mRecordList and the adapter. Each response passes
 * through setHasMore, which judges from one page's size whether another pull up is offered.
 */
package com.home.renthouse.homepage.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.PaymentController;
import com.home.renthouse.model.PayRecord;
import com.home.renthouse.model.PaymentRecordListRequest;
import com.home.renthouse.model.PaymentRespones;
import com.home.renthouse.user.adapter.PaymentRecordAdapter;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class PaymentRecordListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	private PullToRefreshListView mListView;
	private PaymentController mController;
	private PaymentRecordAdapter mAdapter;
	/**
	 * Shared by both loads; pageindex holds the last page asked for, and pagesize is the full-page
	 * size that setHasMore compares against.
	 */
	private PaymentRecordListRequest mRequest;
	private ArrayList<PayRecord> mRecordList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
	}
	
	private void initData(){
		mController = new PaymentController();
		mAdapter = new PaymentRecordAdapter(this);
		mRequest = new PaymentRecordListRequest();
		mRecordList = new ArrayList<PayRecord>();
	}
	
	private void initView(){
		setTitle(R.layout.payment_record_list);
		setTitleContent(ResourceReader.getString(R.string.my_wallet_pay_list_txt));
		
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mListView.setOnRefreshListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setAutoRefresh();
	}
	
	private void initEvents(){
		
	}
	
	private void showView(){
		mRequest.token = UserUtil.getUserToken();
		// Always page 1, so a refresh after several pull ups starts the paging over.
		mRequest.pageindex = 1;
		mController.getPaymentRecordList(new CommonUpdateViewCallback<PaymentRespones>(){

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showLoading();
			}

			@Override
			public void onPostExecute(PaymentRespones result) {
				super.onPostExecute(result);
				dismissLoading();
				mListView.onRefreshComplete();
				if(result != null && result.data != null){
					// Replaces rather than appends; when the result or its data is null, the
					// previous list stays and is judged below.
					mRecordList = result.data.payLogList;
				}
				setHasMore(mRecordList);
				if(!ToolBox.isCollectionEmpty(mRecordList)){
					mAdapter.setList(mRecordList);
				}else{
					// An empty first page shows the base class's no-data state instead of touching
					// the adapter.
					loadingFaid(1);
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				mListView.onRefreshComplete();
				dismissLoading();
				loadFailed();
			}
			
		},mRequest);
	}
	
	private void showMoreView(){
		mRequest.token = UserUtil.getUserToken();
		mController.getPaymentRecordList(new CommonUpdateViewCallback<PaymentRespones>(){

			@Override
			public void onPostExecute(PaymentRespones result) {
				super.onPostExecute(result);
				// Starts empty so that a null response counts as an empty page and turns paging
				// off.
				ArrayList<PayRecord> payLogList = new ArrayList<PayRecord>();
				if(result != null && result.data != null){
					payLogList = result.data.payLogList;
					mRecordList.addAll(result.data.payLogList);
				}
				// Judged on the new page alone, not the whole list: with pagesize 10, a page of 10
				// keeps pull up on, and a page of 4 ends it.
				setHasMore(payLogList);
				if(!ToolBox.isCollectionEmpty(mRecordList)){
					mAdapter.setList(mRecordList);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				// Undoes the increment made in onPullUpToRefresh, so the next pull up asks for the
				// same page again.
				mRequest.pageindex--;
			}
			
		},mRequest);
	}
	
	private void setHasMore(ArrayList<PayRecord> payRecordList){
		if(!ToolBox.isCollectionEmpty(payRecordList)){
			if(payRecordList.size() >= mRequest.pagesize){
				mListView.setHasMore(true);
			}else{
				mListView.setHasMore(false);
			}
		}else{
			mListView.setHasMore(false);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		showView();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Increments before the request so showMoreView sends the next page number; its
		// onException reverses this.
		++mRequest.pageindex;
		showMoreView();
	}
}
