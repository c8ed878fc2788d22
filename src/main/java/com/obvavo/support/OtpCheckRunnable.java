package com.obvavo.support;

import android.widget.Toast;

/**
 * Checks the OTP held by an OtpCheckTask against the service and records the outcome in
 * task.success. A toast for each outcome is posted to the UI thread.
 */
class OtpCheckRunnable implements Runnable {

	final OtpCheckTask task;
	OtpCheckRunnable(OtpCheckTask task){
		this.task=task;
	}
	@Override
	public void run() {
		// An empty OTP only shows a toast, and success keeps its earlier value.
		if(task.otp.isEmpty()){
			task.activity.runOnUiThread(new ToastRunnable(task.activity, "Enter the Otp"+task.result, Toast.LENGTH_LONG));
		}

		else{
			try{
				task.activity.otpCheckReply=task.activity.otpService.verifyOtp(task.activity.customerRowId,task.activity.otpKey,task.otp);
				// Only the exact string "true" counts. A null reply throws here and ends in the
				// catch, with success false.
				if(task.activity.otpCheckReply.equals("true")){	
					task.activity.runOnUiThread(new ToastRunnable(task.activity, "Otp Varified Successfully."+task.result, Toast.LENGTH_LONG));
					task.success =true;
				}else{
					task.activity.runOnUiThread(new ToastRunnable(task.activity, "Invalid Otp"+task.result, Toast.LENGTH_LONG));
					task.success =false;
				}
				
			} catch(Exception exception) {
				task.success =false;
				task.activity.runOnUiThread(new ToastRunnable(task.activity, "Exception"+task.result, Toast.LENGTH_LONG));
			}
			
		}}

}
