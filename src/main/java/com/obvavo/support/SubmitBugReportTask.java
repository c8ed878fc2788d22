/*
 * Saves a bug report with saveBugReport in the background behind a modal progress dialog, then
 * reports the outcome from report.statusMessage.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

class SubmitBugReportTask extends AsyncTask<Void,Void,Void> {
final SubmitBugReport report;
ProgressDialog progressDialog;
	SubmitBugReportTask(SubmitBugReport report){
		this.report=report;
		progressDialog = new ProgressDialog(report);
	}
	 
	@Override
	protected Void doInBackground(Void... params) {
		try{
			report.saveBugReport();
		}catch(Exception e){
			// Save errors are posted to the UI thread as a toast, and onPostExecute still runs
			// afterward.
			report.runOnUiThread(new ToastRunnable(report, e.getMessage(),Toast.LENGTH_SHORT));
		}
		return null;
	}
	protected void onPostExecute(Void result){
		progressDialog.dismiss();
        // A non-empty status message opens a dialog whose Ok closes the screen with RESULT_OK. An
        // empty message leaves the screen open for correction.
        if(!report.statusMessage.isEmpty()){
      AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(report);
      dialogBuilder.setMessage(report.statusMessage);
      // The dialog is not cancelable, so only Ok dismisses it.
      dialogBuilder.setCancelable(false);
      dialogBuilder.setPositiveButton("Ok",new BugReportOkListener(this));
      AlertDialog bugReportAlert=dialogBuilder.create();
      bugReportAlert.show();
        }
        else{
       	 Toast.makeText(report, "Please Check the Data", Toast.LENGTH_LONG).show(); 
        }
 
	}
	protected void onPreExecute(){
		try{
		progressDialog.setMessage("Loading");
		progressDialog.setTitle("Support");
		progressDialog.setCancelable(false);
		progressDialog.show();
		}catch(Exception e){
			Toast.makeText(report, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}


}
