/*
 * Marks the OTP field of a Takeotp screen with an error when it is empty. A filled field triggers
 * nothing.
 */
package com.obvavo.support;

import android.text.TextUtils;
import android.view.View;

class OtpEmptyCheckListener implements View.OnClickListener {

	final Takeotp activity;
	OtpEmptyCheckListener(Takeotp activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
        if (TextUtils.isEmpty(activity.otpText.getText().toString())) {
			activity.otpText.setError("Enter The Otp");
		 }
		
	}

}
