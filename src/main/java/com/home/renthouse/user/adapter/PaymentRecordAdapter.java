/*
 * Renders payment records as rows grouped by day: a row shows its header and divider only when it
 * is first or when the date part of its complete_time differs from the row above. Each row also
 * shows the amount, the pay type, a status label mapped from the numeric status, and the full
 * completion time. Views are cached in a ViewHolder kept as the row's tag, so recycled rows are
 * rebound rather than re-inflated.
 */
package com.home.renthouse.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.renthouse.R;
import com.home.renthouse.base.ArrayListBaseAdapter;
import com.home.renthouse.constants.AppConstants;
import com.home.renthouse.model.PayRecord;
import com.home.renthouse.utils.DebugLog;
import com.home.renthouse.utils.NumberFormatUtils;

public class PaymentRecordAdapter extends ArrayListBaseAdapter<PayRecord> {
	public PaymentRecordAdapter(Activity context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rootView = convertView;
		if (rootView == null) {
			holder = new ViewHolder();
			rootView = mInflater.inflate(R.layout.payment_record_item, null);
			holder.mHeaderLayout = (LinearLayout)rootView.findViewById(R.id.header_layout);
			holder.dividerLine = rootView.findViewById(R.id.divider_line);
			holder.mMonthTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_time_txt);
			holder.mTotalTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_money_txt);
			holder.mPayTypeTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_paymenttype_txt);
			holder.mPayTypeMoneyTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_payment_money_txt);
			holder.mPaymentStatusTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_status_txt);
			holder.mPaymentTimeTxt = (TextView) rootView
					.findViewById(R.id.payment_record_item_payment_time_txt);
			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) rootView.getTag();
		}
		PayRecord item = getItem(position);
		// A null or empty time is stored back as "", so the split calls below always have a string
		// to split; "".split(" ") yields one empty element.
		item.complete_time = TextUtils.isEmpty(item.complete_time) ? "":item.complete_time;
		DebugLog.v("item.complete_time = " + item.complete_time);
		// The first row has nothing above it, so it always opens a new day group.
		if(position == 0){
			holder.mHeaderLayout.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		}else{
			PayRecord preItem = getItem(position - 1);
			DebugLog.v("preItem.complete_time = " + preItem.complete_time);
			// The previous item is normalised here too, because its own getView call may not have
			// run yet, for example while scrolling upward.
			preItem.complete_time = TextUtils.isEmpty(preItem.complete_time) ? "":preItem.complete_time;
			// Only the text before the first space is compared, e.g. "d1 10:20" and "d1 18:05"
			// both give "d1", so the header is hidden; two empty times also group together.
			if(!TextUtils.equals(preItem.complete_time.split(" ")[0], item.complete_time.split(" ")[0])){
				holder.mHeaderLayout.setVisibility(View.VISIBLE);
				holder.dividerLine.setVisibility(View.VISIBLE);
			}else{
				// GONE is set explicitly because a recycled row may still have a visible header
				// from the item it showed before.
				holder.mHeaderLayout.setVisibility(View.GONE);
				holder.dividerLine.setVisibility(View.GONE);
			}
		}	
		// The header shows only the date part; the full time goes to mPaymentTimeTxt below.
		holder.mMonthTxt.setText(item.complete_time.split(" ")[0]);
		holder.mTotalTxt.setText(item.amount);		
		holder.mPayTypeTxt.setText(item.paytype);	
		// The same amount fills both the total and the pay-type money field.
		holder.mPayTypeMoneyTxt.setText(item.amount);
		
		// 0 marks no match, since a generated string resource id is never 0.
		int titleId = 0;
		switch (NumberFormatUtils.getInt(item.status)) {
		case AppConstants.PAYMENT_RECORD_STATE_PAYING: // 支付中
			titleId = R.string.payment_record_paying_txt;
			break;
		case AppConstants.PAYMENT_RECORD_STATE_SUCCESS: // 支付成功
			titleId = R.string.payment_record_success_txt;
			break;
		case AppConstants.PAYMENT_RECORD_STATE_FAILED: // 支付失败
			titleId = R.string.payment_record_failed_txt;
			break;
		}
		// A status outside the three constants gets empty text, which also clears a label left on
		// a recycled row.
		if (titleId != 0){
			holder.mPaymentStatusTxt.setText(titleId);
		} else {
			holder.mPaymentStatusTxt.setText("");
		}
		
		holder.mPaymentTimeTxt.setText(item.complete_time);
		return rootView;
	}
	
	class ViewHolder {
		LinearLayout mHeaderLayout;
		View dividerLine;
		TextView mMonthTxt;
		TextView mTotalTxt;
		TextView mPayTypeTxt;
		TextView mPayTypeMoneyTxt;
		TextView mPaymentStatusTxt;
		TextView mPaymentTimeTxt;
	
	}
}
