/*
 * Loads the current user's repair requests and lists them. showView calls RepairController with
 * the user token and shows a loading indicator while waiting. On a non-empty result it fills the
 * adapter; otherwise it shows the no-data state. On an exception it shows the base class's failure
 * state. reLoad repeats the same request.
 */
package com.home.renthouse.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.controller.RepairController;
import com.home.renthouse.model.RepairListItem;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.schedule.adapter.RepairListAdapter;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class RepairListActivity extends BaseActivity {
	private ListView mListView;
	private ArrayList<RepairListItem> mRepairList;
	private RepairListAdapter mRepairListAdapter;
	private RepairController mController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		showView();
	}
	
	private void initData(){
		mRepairList = new ArrayList<RepairListItem>();
		mController = new RepairController();
		mRepairListAdapter = new RepairListAdapter(this);
	}
	
	private void initView(){
		setTitle(R.layout.comm_listview);
		setTitleContent(ResourceReader.getString(R.string.repair_list_txt));
		
		mListView = (ListView)findViewById(R.id.listview);
		mListView.setAdapter(mRepairListAdapter);
	}
	
	/**
	 * The adapter is handed the list field, which onPostExecute has just replaced with the
	 * response's list.
	 */
	private void setListView(){
		mRepairListAdapter.setList(mRepairList);
		mRepairListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void reLoad() {
		super.reLoad();
		// Runs the same request again after the base class's reLoad.
		showView();
	}
	
	private void showView(){
		mController.getRepairList(new CommonUpdateViewCallback<RepairResponse>(){

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showLoading();
			}
			
			@Override
			public void onPostExecute(RepairResponse result) {
				super.onPostExecute(result);
				dismissLoading();
				if(result != null && result.data != null){
					// When the result or its data is null, the earlier list is kept; on the first
					// load that list is empty.
					mRepairList = result.data.repairList;
				}
				// An empty or null list shows the no-data text instead of updating the adapter.
				if(!ToolBox.isCollectionEmpty(mRepairList)){
					setListView();
				}else{
					loadingFaid(1);
				}
				
				// Runs after either branch, so a list view that was gone is made visible with a
				// fade in even when no data came back.
				View view = findViewById(R.id.listview);
				if(view.getVisibility() == View.GONE){
					view.setVisibility(View.VISIBLE);
					view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				dismissLoading();
				loadFailed();
			}
			
		},UserUtil.getUserToken());
	}
}
