package com.home.renthouse.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据源的Adapter基类
 */
public abstract class ArrayListBaseAdapter<T> extends BaseAdapter {

	protected Activity mContext;

	protected LayoutInflater mInflater;

	private ArrayList<T> mList;

	public ArrayListBaseAdapter(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself, not a copy, and refreshes the views.
	 */
	public void setList(ArrayList<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The position: callers skip header rows by id -1.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
