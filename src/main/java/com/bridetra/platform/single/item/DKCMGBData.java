package com.bridetra.platform.single.item;

import java.io.Serializable;

public class DKCMGBData implements Serializable {
	private String billingCode;

	public DKCMGBData(String billingCode) {
		this.billingCode = billingCode;
	}

	public String getBillingCode() {
		return billingCode;
	}
}
