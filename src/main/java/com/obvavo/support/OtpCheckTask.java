/*
 * Verifies the entered OTP off the UI thread, then on success writes the licence record and opens
 * the dashboard for the customer held by ValidateInfo. doInBackground runs OtpCheckRunnable
 * synchronously, and that runnable sets success. onPostExecute then reads success on the UI thread
 * after the work ends.
 */
package com.obvavo.support;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OtpCheckTask extends AsyncTask<String, String, String>{
	
	final ValidateInfo activity;
	/**
	 * This stays false unless OtpCheckRunnable gets a "true" reply from the service.
	 */
	Boolean success = false;
	String result = "";String otp;
	public OtpCheckTask(ValidateInfo activity){
		// The OTP is read from the field at construction, so later edits do not affect this check.
		this.activity=activity;otp=activity.otpText.getText().toString();
	} 
	
	@Override
	protected String doInBackground(String... params) {
		new OtpCheckRunnable(this).run();
		return result;
	}
	
	
	
	protected void onPostExecute(String result){

		 // On failure nothing happens here, and the runnable's toast is the only feedback.
		 if(success){
				 // Nine '#'-separated fields, as RegistrationCustId reads them: row id,
				 // AppConfig.encryptionKey, customer id, code, name, service date, today as dd-MM-yyyy
				 // with leading zeros (for example "05-03-..."), product and user type.
				 String licenceString=activity.customerRowId+"#"+AppConfig.encryptionKey+"#"+activity.customerId+"#"+activity.customerCode+"#"+activity.customerName+"#"+activity.serviceDate+"#"+
			    		new SimpleDateFormat("dd-MM-yyyy").format(new Date())+"#"+activity.productName+"#"+AppConfig.userType;
						 activity.writeLicenseFile(licenceString);
						 Toast.makeText(activity,"Verify Sccussefully", Toast.LENGTH_SHORT).show();
						 Intent dashboard = new Intent(activity, Dashbord.class);
						 dashboard.putExtra("Cust_Id",activity.customerId);
		 		         dashboard.putExtra("code",activity.customerCode);
		 		         dashboard.putExtra("custname",activity.customerName);
		 		         dashboard.putExtra("ServiceDate", activity.serviceDate);
		 		         dashboard.putExtra("prdcode", activity.productName);
		 		         dashboard.putExtra("pname", activity.productName);
		 		         dashboard.putExtra("cid", activity.customerRowId);
		 		         OtpVerifyTask.selectCustomer(activity.customerRowId);
		 		         activity.startActivity(dashboard);
							// Finishing ValidateInfo means the back button does not return to the
							// OTP screen.
							activity.finish();						 

					     }
				}
	
	@Override
	protected void onPreExecute() {   
}
	}
