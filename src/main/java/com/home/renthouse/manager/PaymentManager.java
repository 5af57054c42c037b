/*
 * Fetches payment records for the given request through a new PaymentRecordListAPI on each call.
 * It returns the PaymentRespones as is and passes on any BaseException.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.PaymentRecordListRequest;
import com.home.renthouse.model.PaymentRespones;
import com.home.renthouse.netapi.PaymentRecordListAPI;

public class PaymentManager {

	public PaymentRespones getPaymentRecordList(PaymentRecordListRequest request) throws BaseException {
		PaymentRecordListAPI api = new PaymentRecordListAPI();
		return api.getPaymentRecordList(request);
	}
}
