/*
 * Inserts the call request with insertCallRequest in the background behind a progress dialog, then
 * shows request.resultMessage in a dialog.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

class SubmitCallRequestTask extends AsyncTask<Void,Void,Void> {
final SubmitCallRequest request;
ProgressDialog progressDialog;
	SubmitCallRequestTask(SubmitCallRequest request){
		this.request=request;
		progressDialog = new ProgressDialog(request);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try{
			request.insertCallRequest();
		}catch(Exception e){
			// An insert error shows as a toast, and the result dialog still appears afterward.
			request.runOnUiThread(new ToastRunnable(request, e.getMessage(),Toast.LENGTH_SHORT));
		}
		return null;
	}
	protected void onPostExecute(Void result){
		progressDialog.dismiss();
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(request);
		dialogBuilder.setMessage(request.resultMessage);
		// The dialog is not cancelable. Its Ok returns RESULT_OK to the caller and closes the
		// screen, whatever the message says.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("Ok",new SubmitResultOkListener(this));
		AlertDialog submitResultAlert=dialogBuilder.create();
		submitResultAlert.show();
	}
	protected void onPreExecute(){
		try{
			progressDialog.setMessage("Loading");
			progressDialog.setTitle("Support");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}catch(Exception e){
			Toast.makeText(request, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
			
	}

}
