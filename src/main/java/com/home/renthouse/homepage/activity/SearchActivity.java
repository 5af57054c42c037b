/*
 * Lists hot keywords from SearchController in a grid and sends a keyword search to
 * HouseListActivity. A search can start three ways: tapping a hot keyword, pressing Enter in the
 * text field, or tapping the title's right image button. Each path sets the keyWord field and
 * mRequest.keyWord before calling goToHouseActivity, which reads both. The hot keyword area stays
 * visible only when a non-empty keyword list has loaded.
 */
package com.home.renthouse.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.base.controller.CommonUpdateViewCallback;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.controller.SearchController;
import com.home.renthouse.homepage.adapter.HotSearchAdapter;
import com.home.renthouse.homepage.adapter.HouseListAdapter;
import com.home.renthouse.homepage.adapter.SearchAdapter;
import com.home.renthouse.model.House;
import com.home.renthouse.model.SearchHouseListRequest;
import com.home.renthouse.model.SearchResultResponse;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.ToastUtil;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout mHotSearchLayout;
	private GridView mGridView;
	private ImageButton mSearchBtn;
	private EditText mSearchEdtTxt;
	/**
	 * Built once with the user token and three empty strings; only keyWord changes afterwards, and
	 * the same object goes into every result intent.
	 */
	private SearchHouseListRequest mRequest;
	private String keyWord;
	private ArrayList<House> mHouseList;
	private SearchController mController;
	private ArrayList<SearchResultResponse.SearchResult> mSearchResultList;
	private SearchAdapter mSearchListAdapter;
	private HotSearchAdapter mHotSeachAdapter;
	private HouseListAdapter mHouseAdapter;
	private SearchResultResponse mSearchResultResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initEvents();
		showHotView();
	}
	
	private void initData(){
		mHouseList = new ArrayList<House>();
		mSearchResultList = new ArrayList<SearchResultResponse.SearchResult>();
		mRequest = new SearchHouseListRequest(UserUtil.getUserToken(), "","","");
		mController = new SearchController();
		mHotSeachAdapter = new HotSearchAdapter(this);
		mSearchListAdapter = new SearchAdapter(this);
		mHouseAdapter = new HouseListAdapter(this);
	}
	
	private void initView(){
		setContentView(R.layout.search);
		// The search button is the base title bar's right image button, so its click arrives in
		// onClick with the id title_right_imgbtn.
		mSearchBtn = getTitleRightImageButton();
		mSearchEdtTxt = (EditText)findViewById(R.id.search_edttxt);
		mHotSearchLayout = (LinearLayout)findViewById(R.id.search_hot_layout);
		mGridView = (GridView)findViewById(R.id.gridView);
		mGridView.setAdapter(mHotSeachAdapter);
	}
	
	private void initEvents(){
		//title
		mSearchBtn.setOnClickListener(this);
		//热门搜索点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchResultResponse.SearchResult tmpBean = (SearchResultResponse.SearchResult) parent.getAdapter().getItem(position);
				DebugLog.v("position = "+position);
				// An empty keyword in a hot entry shows a hint toast instead of searching.
				if(!TextUtils.isEmpty(tmpBean.keyword)){
					mSearchEdtTxt.setText(tmpBean.keyword);
					mRequest.keyWord = tmpBean.keyword;
					keyWord = tmpBean.keyword;
					goToHouseActivity();
				}else{
					ToastUtil.makeText(SearchActivity.this, R.string.search_tip_txt, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		//EditText输入搜索事件
		mSearchEdtTxt.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is handled and consumed; its key-up and all other
				// keys return false and reach normal editing.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					// The search runs only while the input method is active; otherwise Enter is
					// still consumed but does nothing.
					if (imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						keyWord = mSearchEdtTxt.getText().toString();
						// Empty text does nothing here and shows no toast, unlike the button and
						// the grid.
						if(!TextUtils.isEmpty(keyWord)){
							mRequest.keyWord = keyWord;
							mHotSearchLayout.setVisibility(View.GONE);
							goToHouseActivity();
						}
				    }
					return true;
				}
				return false;
			}
			
		});
	}
	
	private void showHotView(){//显示热门搜索
		mController.getHotSearch(new CommonUpdateViewCallback<SearchResultResponse>(){

			@Override
			public void onPostExecute(SearchResultResponse result) {
				super.onPostExecute(result);
				// The layout is shown only when the response carries at least one keyword; a
				// missing or empty list, or an exception, hides it.
				if(result != null && result.data != null && !ToolBox.isCollectionEmpty(result.data.keywords)){
					mSearchResultList = result.data.keywords;
					mHotSearchLayout.setVisibility(View.VISIBLE);
					mHotSeachAdapter.setList(result.data.keywords);
					mHotSeachAdapter.notifyDataSetChanged();
				}else{
					mHotSearchLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onException(Exception ie) {
				super.onException(ie);
				mHotSearchLayout.setVisibility(View.GONE);
			}
			
		});
	}
	
	/**
	 * Passes the search source constant, the keyword and the whole request to HouseListActivity,
	 * so callers must set keyWord and mRequest first.
	 */
	private void goToHouseActivity(){//跳转到搜索结果列表
		Intent intent = new Intent(this,HouseListActivity.class);
		intent.putExtra("from", AppConstants.HOUSE_LIST_FROM_SEARCH);
		intent.putExtra("keyWord", this.keyWord);
		intent.putExtra("request", mRequest);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_imgbtn://搜索按钮
			keyWord = mSearchEdtTxt.getText().toString();
			// The request keyword is overwritten before the empty check, so an empty entry still
			// clears it.
			mRequest.keyWord = keyWord;
			if(!TextUtils.isEmpty(mSearchEdtTxt.getText().toString())){
				goToHouseActivity();
			}else{
				ToastUtil.makeText(this, R.string.search_tip_txt, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
