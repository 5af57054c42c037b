/*
 * Adapter for search results that recycles rows holding a single TextView through a ViewHolder
 * kept in the view tag.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.SearchResultResponse;

public class SearchAdapter extends ArrayListBaseAdapter<SearchResultResponse.SearchResult> {
    public SearchAdapter(Activity context) {
        super(context);
    }

    class ViewHolder {
        TextView txtView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.search_list_item, null);
            viewHolder.txtView = (TextView) view.findViewById(R.id.txtView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SearchResultResponse.SearchResult searchResult = getItem(position);

        // Every non-null result gets the same fixed text, and none of its fields are read; a null
        // item leaves whatever text the recycled row already held.
        if (searchResult != null) {
            viewHolder.txtView.setText("假数据局");
        }

        return view;
    }

}
