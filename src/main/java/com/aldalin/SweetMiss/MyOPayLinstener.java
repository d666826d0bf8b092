/*
 * Payment callback that grants the stored item on success and reports the result in a toast.
 */
package com.aldalin.SweetMiss;

import android.widget.Toast;

import com.opay.android.sdk.OPayCallBack;

public class MyOPayLinstener  implements OPayCallBack{

	// The sku this payment is for, kept so that a later purchase does not change it.
	private int m_nIndex;

	public MyOPayLinstener(int nIndex) {
		m_nIndex = nIndex;
	}

	@Override
	public void onBillingFinish(String billingIndex, int countOfFen,
			int resultOpay) {
		// Result 1 grants the item through payProp and shows success. Results 2 and 3 both show
		// failure, and other codes are ignored. FEE_NAME is indexed by m_nIndex minus 100, so the
		// index must be at least 100 and within the table.
		switch(resultOpay)
		{
		case 1:
			GameActivity.payProp(m_nIndex);
			Toast.makeText(GameActivity.getContext(),
					"购买" + GameActivity.FEE_NAME[m_nIndex - 100] + "成功！", Toast.LENGTH_LONG).show();
			System.out.println("支付成功, ID:" + billingIndex);
			break;
		case 2:
			Toast.makeText(GameActivity.getContext(),
					"购买" + GameActivity.FEE_NAME[m_nIndex - 100] + "失败！", Toast.LENGTH_LONG).show();
			System.out.println("支付失败, ID:" + billingIndex);
			break;
		case 3:
			Toast.makeText(GameActivity.getContext(),
					"购买" + GameActivity.FEE_NAME[m_nIndex - 100] + "失败！", Toast.LENGTH_LONG).show();
			System.out.println("支付失败, ID:" + billingIndex);
			break;
		default:
			break;
		}
	}

}
