/*
 * The load runs behind a non-cancelable progress dialog. loadBugs runs off the UI thread, and the
 * adapter is bound back on it.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Reloads grid.bugList through loadBugs in the background, then binds a fresh BugReportAdapter to
 * the list view.
 */
class SubmitCallReportGridTask extends AsyncTask<Void,Void,Void> {
final SubmitCallReportGrid grid;
ProgressDialog progressDialog;
	SubmitCallReportGridTask(SubmitCallReportGrid grid){
		this.grid=grid;
		progressDialog = new ProgressDialog(grid);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try{
			
			grid.loadBugs();
		}catch(Exception e){
			// A load error becomes a toast posted to the UI thread, and the adapter is still bound
			// afterward.
			grid.runOnUiThread(new ToastRunnable(grid, e.getMessage(),Toast.LENGTH_SHORT));
		}
		return null;
	}
	protected void onPostExecute(Void result){
		progressDialog.dismiss();
		grid.bugAdapter=new BugReportAdapter(grid,grid.bugList);
		grid.bugListView.setAdapter(grid.bugAdapter);
	}
	protected void onPreExecute(){
	   	 // The list is cleared before the load, so it holds no rows from an earlier run. A failed
	   	 // load then shows only what loadBugs added before failing.
	   	 grid.bugList.clear();
	   		try{
				   progressDialog.setMessage("Loading...");
				   progressDialog.setTitle("Support");
				   progressDialog.setCancelable(false);
				   progressDialog.show();	
			   }catch(Exception e){
				   Toast.makeText(grid, e.getMessage(),Toast.LENGTH_SHORT).show();
			   }
		
	}


}
