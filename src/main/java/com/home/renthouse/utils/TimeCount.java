/*
 * Runs a countdown on a verification-code button: each tick disables it and shows the whole
 * seconds left plus a suffix, for example 59999 ms gives "59", and finishing restores the get-code
 * text and enables it.
 */
package com.home.renthouse.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.home.renthouse.R;

public class TimeCount extends CountDownTimer {
	private Button btn;
	private Context context;

	public TimeCount(Context context,Button btn, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.context = context;
	}

	@Override
	public void onFinish() {
		btn.setText(context.getResources().getString(R.string.user_get_vcode_txt));
		btn.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		btn.setText(millisUntilFinished / 1000
				+ context.getResources().getString(R.string.user_reget_vcode_timeout));
	}
}
