/*
 * Shows a three-column grid of four payment types, each a PieceTools with a text resource, an icon
 * and a type constant. The list is padded with empty PieceTools so its size is a multiple of
 * three. Tapping a cell whose type is not 0 opens AddPaymentAccountActivity with that tool when
 * the user is logged in, and otherwise starts login.
 */
package com.home.renthouse.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.homepage.adapter.PaymentAdapter;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.LoginUtil;
import com.home.renthouse.utils.ResourceReader;
import com.home.renthouse.utils.ToolBox;
import com.home.renthouse.utils.UserUtil;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	private LinearLayout mCityLayout;
	private GridView mGridView;
	private PaymentAdapter mAdapter;
	private ArrayList<PieceTools> mPieceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setTitle(R.layout.payment);
		setTitleContent(ResourceReader.getString(R.string.payment_txt));
		initData();
		initView();
	}
		
	private void initData() {
		mAdapter = new PaymentAdapter(this);
		mPieceList = new ArrayList<PieceTools>();
		
		PieceTools pieceTools1 = new PieceTools(R.string.payment_dianfei_txt, R.drawable.power, AppConstants.PAYMENT_TYPE_DIANFEI);
		PieceTools pieceTools2 = new PieceTools(R.string.payment_shuifei_txt, R.drawable.water, AppConstants.PAYMENT_TYPE_SHUIFEI);
		PieceTools pieceTools3 = new PieceTools(R.string.payment_meiqifei_txt, R.drawable.gas, AppConstants.PAYMENT_TYPE_MEIQIFEI);
		PieceTools pieceTools4 = new PieceTools(R.string.payment_ranqifei_txt, R.drawable.heat, AppConstants.PAYMENT_TYPE_NUANQIFEI);
		mPieceList.add(pieceTools1);
		mPieceList.add(pieceTools2);
		mPieceList.add(pieceTools3);
		mPieceList.add(pieceTools4);

		// pad the grid with empty cells so the last row has three items
		if(!ToolBox.isCollectionEmpty(mPieceList)) {
			// Number of blank cells needed to fill the last row, e.g. 4 items give 4%3 = 1, so 2
			// blanks are added for 6 cells, and 6 items add none.
			int count = mPieceList.size()%3==0? 0:3-mPieceList.size()%3;
			for(int i=0; i<count; i++) {
				// Blank cells have no text or icon resource.
				mPieceList.add(new PieceTools(0, 0, AppConstants.PAYMENT_TYPE_EMPTY));
			}
		}
	}
	
	private void initView() {
		mCityLayout = (LinearLayout) findViewById(R.id.payment_city_layout);
		mCityLayout.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gridView);
		mGridView.setAdapter(mAdapter);
		mAdapter.setList(mPieceList);
		
		mGridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PieceTools tool = (PieceTools)parent.getAdapter().getItem(position);
		// Cells whose type is 0 do nothing when tapped.
		if(tool.type != 0) {
			if(UserUtil.isLogin()){
				Intent intent = new Intent(PaymentActivity.this, AddPaymentAccountActivity.class);
				// The whole PieceTools is passed so the next screen knows which payment type was
				// chosen.
				intent.putExtra("tool", tool);
				startActivity(intent);
			} else {
				LoginUtil.login(this);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		
	}
}
