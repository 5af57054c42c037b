/*
 * Lays out payment options as square cells a third of the screen wide, each showing a PieceTools
 * item's drawable and title. A new view is inflated on every call, so convertView is never reused
 * and no state carries over between cells.
 */
package com.home.renthouse.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.PieceTools;
import com.home.renthouse.utils.DeviceUtils;
import com.home.renthouse.utils.DisplayImageOptionsUtils;
import com.home.renthouse.utils.ResourceReader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PaymentAdapter extends ArrayListBaseAdapter<PieceTools> {
    private ArrayList<PieceTools> cartools = new ArrayList<>();
    private ImageLoader imageLoader;
    private Context context;
    private DisplayImageOptions options;

    public PaymentAdapter(Activity context) {
        super(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtils
                .getNetOptionsBuilder().build();
    }

    class ViewHolder {
        ImageView imgView;// 显示类型预览的图
        TextView txtView;// 道具类型
        LinearLayout mLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_item, null);
        holder.imgView = (ImageView) view.findViewById(R.id.imgView);
        holder.txtView = (TextView) view.findViewById(R.id.txtView);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        // Width and height are both a third of the screen width, for example 360x360 pixels on a
        // 1080-pixel screen.
        int w = DeviceUtils.getScreenWidth() / 3;
        int h = w;
        
        holder.mLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        view.setTag(holder);

        final PieceTools piece = getItem(position);

        // A titleId of 0 leaves the text that the freshly inflated layout already has.
        if (piece.titleId != 0) {
            holder.txtView.setText(ResourceReader.getString(piece.titleId));
        }

        // Empty entries clear the image with resource id 0 and hide the title, leaving a blank
        // cell that still takes up its square.
        if (piece.type == AppConstants.PAYMENT_TYPE_EMPTY) {
            // 显示空
            holder.imgView.setImageResource(0);
            holder.txtView.setVisibility(View.GONE);
        } else {
            holder.imgView.setImageResource(piece.drawableId);
            holder.txtView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
