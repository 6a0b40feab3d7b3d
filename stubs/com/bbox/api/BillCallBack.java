// Stand-in for the SMS billing kit's result callback.
package com.bbox.api;

public interface BillCallBack {

	void onBillingSuccess();

	void onBillingFailed();

	void onBillingError(String message);

	void onBillingTimeOut();
}
