/*
 * Holds the billing code that submitGameProps passes to doBilling, for example 005.
 */
package com.bridetra.platform.single.item;

public class DKCMGBData {
	private String billingCode;

	public DKCMGBData(String billingCode) {
		this.billingCode = billingCode;
	}

	public String getBillingCode() {
		return billingCode;
	}
}
