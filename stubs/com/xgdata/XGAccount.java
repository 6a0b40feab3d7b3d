// Stand-in for the xgdata account analytics: accepts the call this app makes and does nothing.
package com.xgdata;

public class XGAccount {

	public static XGAccount getAccount(String accountId) {
		return new XGAccount();
	}
}
