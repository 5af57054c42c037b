/*
 * Lists the houses passed as a serializable ArrayList in the "list" extra, using HouseListAdapter.
 * The adapter is made in initData and attached in initView, and gets the list only when it is
 * non-empty. Tapping a row opens HouseDetailActivity with that house's id and its rent type parsed
 * to an int.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.utils.NumberFormatUtils;
import com.home.renthouse.utils.ToolBox;

import java.util.ArrayList;

/**
 * 收藏和人气房源列表页
 */
public class LikeOrRecommendHouseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView mListView;
	private HouseListAdapter mHouseListAdapter;
	private ArrayList<House> mHouseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	private void initData() {
		mHouseList = (ArrayList<House>) getIntent().getSerializableExtra("list");
		mHouseListAdapter = new HouseListAdapter(this);
	}
	
	private void initView() {
		// The layout resource is handed to the BaseActivity setTitle method, which must run before
		// findViewById below.
		setTitle(R.layout.like_or_recommend_house_list);
		setTitleContent();
		
		mListView = (ListView)findViewById(R.id.listview);
		mListView.setAdapter(mHouseListAdapter);
		if(!ToolBox.isCollectionEmpty(mHouseList)){
			setListView();
		}
		
		mListView.setOnItemClickListener(this);
	}

	private void setListView() {
		mHouseListAdapter.setList(mHouseList);
		mHouseListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the adapter the list is bound to, not from mHouseList.
		House house = (House) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this,HouseDetailActivity.class);
		intent.putExtra("houseid", house.houseId);
		intent.putExtra("renttype", NumberFormatUtils.getInt(house.renttype));
		startActivity(intent);
	}

}
