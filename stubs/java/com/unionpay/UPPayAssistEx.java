/* Stand-in for the UnionPay plug-in's launcher: starts the given pay activity for a result (request code 10); returns 0. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), 10);
		return 0;
	}
}
