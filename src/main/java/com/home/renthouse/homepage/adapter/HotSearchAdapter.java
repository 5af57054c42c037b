/*
 * Shows each hot-search result as a grid cell holding only its keyword. getView inflates the cell
 * layout only when no view is recycled, caches the title TextView in a ViewHolder stored as the
 * view's tag, and on recycled cells reads the holder back so only the text is rebound.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.model.SearchResultResponse;

public class HotSearchAdapter extends ArrayListBaseAdapter<SearchResultResponse.SearchResult> {
    private final static String TAG = "HotSearchAdapter";
    /**
     * Kept here so getView can build its own LayoutInflater from the activity instead of using the
     * base adapter's inflater.
     */
    private Activity context;
    public HotSearchAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotsearch_grid_item, null);

            viewHolder.txt = (TextView) convertView
                    .findViewById(R.id.hotsearch_title_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SearchResultResponse.SearchResult item = getItem(position);
        // Rebound on every call, because a recycled cell still shows the keyword of whatever
        // result it last held.
        viewHolder.txt.setText(item.keyword);


        return convertView;
    }

    class ViewHolder {
        TextView txt;
    }
}
