/*
 * Stand-in for the OPay billing SDK's callback (the billing service is not here): how a payment's
 * answer comes back.
 */
package com.opay.android.sdk;

public interface OPayCallBack {

	void onBillingFinish(String billingIndex, int countOfFen, int resultOpay);
}
