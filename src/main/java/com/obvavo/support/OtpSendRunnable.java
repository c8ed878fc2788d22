/*
 * Asks the OTP service to send an OTP for the customer, stores the reply on the activity and sets
 * task.success when a reply arrives. It runs on OtpRequestTask's background thread, so its toasts
 * are posted to the UI thread.
 */
package com.obvavo.support;

import android.widget.Toast;

class OtpSendRunnable implements Runnable {

	final OtpRequestTask task;
	OtpSendRunnable(OtpRequestTask task){
		this.task=task;
	}
	@Override
	public void run() {
		try{
			task.activity.otpSendReply=task.activity.otpService.sendOtp(task.activity.customerRowId,task.activity.otpKey);
		    // A null reply leaves success at its earlier value, which is false for a new task.
		    if(task.activity.otpSendReply==null){
		    	task.activity.runOnUiThread(new ToastRunnable(task.activity, "Otp Not generated"+task.result, Toast.LENGTH_LONG));
		    }else if(task.activity.otpSendReply!=null){
		    	task.activity.runOnUiThread(new ToastRunnable(task.activity, " Otp Successfully Sent to Registered Mobile No."+task.result, Toast.LENGTH_LONG));
		    	task.success =true;
		    }
			
		} catch(Exception exception) {
			task.success =false;
			task.activity.runOnUiThread(new ToastRunnable(task.activity, " Exception"+task.result, Toast.LENGTH_LONG));
		}

	}

}
