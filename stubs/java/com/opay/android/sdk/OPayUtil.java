/*
 * Stand-in for the OPay billing SDK (the billing service is not here and is not rebuilt): no
 * payment is made. Each pay is answered through the Handler given to init with
 * onBillingFinish(the billing code, 0, result), and the result is unpaid (2) unless a test's own
 * call to setResult has set another one.
 */
package com.opay.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class OPayUtil {

	public static final int RESULT_UNPAID = 2;

	private static Handler sHandler;

	private static int sResult = RESULT_UNPAID;

	public static void init(Context context, Handler handler) {
		sHandler = handler;
	}

	public static void pay(final String billingIndex, Activity activity, final OPayCallBack callBack) {
		final int result = sResult;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onBillingFinish(billingIndex, 0, result);
			}
		});
	}

	/** For tests only: the result that the following pays answer with. */
	public static void setResult(int result) {
		sResult = result;
	}
}
