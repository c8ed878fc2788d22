package com.obvavo.support;

import android.text.TextUtils;
import android.view.View;

class OtpVerifyClickListener implements View.OnClickListener {

	final OtpRequestTask task;
	OtpVerifyClickListener(OtpRequestTask task){
		this.task=task;
	}
	@Override
	public void onClick(View v) {
		// An empty OTP gets an error on the field. Otherwise a new OtpCheckTask starts, one per
		// click.
		if (TextUtils.isEmpty(task.activity.otpText.getText().toString())) {
			task.activity.otpText.setError("Enter The Otp");
		}

		else{
			new OtpCheckTask(task.activity).execute("");
		}
		
		
	}

}
