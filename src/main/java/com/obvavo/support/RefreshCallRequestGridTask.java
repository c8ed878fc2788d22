/*
 * Reloads grid.callRequests with loadCallRequests in the background behind a modal progress
 * dialog, then binds a new CallRequestAdapter to the list view.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class RefreshCallRequestGridTask extends AsyncTask<Void,Void,Void> {
final SubmitCallRequestGrid grid;
ProgressDialog progressDialog;
	RefreshCallRequestGridTask(SubmitCallRequestGrid grid){
		this.grid=grid;
		progressDialog = new ProgressDialog(grid);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try{
			grid.loadCallRequests();
		}catch(Exception e){
			// Toasts need the UI thread, so the error message is posted there.
			grid.runOnUiThread(new ToastRunnable(grid, e.getMessage(),Toast.LENGTH_SHORT));
		}
		return null;
	}
	protected void onPostExecute(Void result){
		progressDialog.dismiss();
		// A new adapter is built each time. If loading failed, it shows whatever the list holds.
		grid.callRequestAdapter=new CallRequestAdapter(grid,grid.callRequests);
		grid.callRequestList.setAdapter(grid.callRequestAdapter);
	}
	protected void onPreExecute(){
		// The list is cleared on the UI thread before the load, so rows from the previous load are
		// gone.
		grid.callRequests.clear();
		try{
			progressDialog.setMessage("Loading");
			progressDialog.setTitle("Support");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}catch(Exception e){
			Toast.makeText(grid, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}


}
