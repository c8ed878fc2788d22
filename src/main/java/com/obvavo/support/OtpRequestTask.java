package com.obvavo.support;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

public class OtpRequestTask extends AsyncTask<String, String, String>{
	
	/**
	 * OtpSendRunnable sets success. result stays "" and is appended to its toasts.
	 */
	final ValidateInfo activity;Boolean success =false;
	String result ="";
	public OtpRequestTask(ValidateInfo activity){
		this.activity=activity;
	}

	@Override
	protected String doInBackground(String... params) {	
		// The send runs here, off the UI thread; OtpSendRunnable posts its toasts to the UI thread.
		new OtpSendRunnable(this).run();
		
		
		return result;
	}
	 @Override
	protected void onPostExecute(String result){
		
		// On success, the screen is replaced by the dialogopen layout, and otpText and
		// actionButton are rebound to its views.
		if (success){
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.rootView = inflater.inflate(R.layout.dialogopen,null);
        activity.setContentView(activity.rootView);
        
        activity.otpText = (EditText) activity.rootView.findViewById(R.id.OtpText);
        activity.actionButton = (Button) activity.rootView.findViewById(R.id.btnOk);
        activity.actionButton.setOnClickListener(new OtpVerifyClickListener(this));
       
		}}

	@Override
	protected void onPreExecute() {
	}

}
