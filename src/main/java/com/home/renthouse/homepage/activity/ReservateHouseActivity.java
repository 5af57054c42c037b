/*
 * Runs the base onCreate and then four setup steps in data, view, events, show order, all of which
 * have empty bodies.
 */
package com.home.renthouse.homepage.activity;

import android.os.Bundle;

import com.home.renthouse.base.BaseActivity;

public class ReservateHouseActivity extends BaseActivity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	initData();
  	initView();
  	initEvents();
  	showView();
  }
  
  private void initData(){
  	
  }
  
  private void initView(){
  	
  }
  
  private void initEvents(){
  	
  }
  
  private void showView(){
  	
  }
}
