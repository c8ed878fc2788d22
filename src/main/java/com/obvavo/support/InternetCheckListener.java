/*
 * On click, shows a toast when AppConfig reports no internet. Otherwise it starts an
 * OtpRequestTask that sends an OTP for the ValidateInfo screen.
 */
package com.obvavo.support;

import android.view.View;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

class InternetCheckListener implements View.OnClickListener {

	final ValidateInfo activity;
	InternetCheckListener(ValidateInfo activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (!AppConfig.isInternetAvailable()) {
			Toast.makeText(activity, "Please Check Internet Connection",
					Toast.LENGTH_LONG).show();
		} else {
			new OtpRequestTask(activity).execute("");

		}
		
	}

}
