/*
 * Stand-in for UnionPay's payment screen. Billing is not rebuilt, so it answers unpaid: it finishes
 * at once with the extra "pay_result" set to result, which is "fail". Only tests set it.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static String result = "fail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
