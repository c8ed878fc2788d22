package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Executes the statement held in grid.cancelQuery on grid.connection, then starts
 * RefreshCallRequestGridTask so the grid shows the new state.
 */
class CancelCallRequestTask extends AsyncTask<Void,Void,Void> {
final SubmitCallRequestGrid grid;
ProgressDialog progressDialog;
	CancelCallRequestTask(SubmitCallRequestGrid grid){
		this.grid=grid;
		progressDialog = new ProgressDialog(grid);
	}
	
	protected Void doInBackground(Void... params) {
		try{
			// grid.cancelQuery must already hold the statement before this task is executed.
			grid.preparedStatement=grid.connection.prepareStatement(grid.cancelQuery);
		    grid.preparedStatement.executeUpdate();
		}catch(Exception e){
			grid.runOnUiThread(new ToastRunnable(grid, e.getMessage(),Toast.LENGTH_SHORT));
		}
		return null;
	}
	protected void onPostExecute(Void result){
		progressDialog.dismiss();
		// The refresh starts even when the update failed, since doInBackground catches every
		// exception.
		new RefreshCallRequestGridTask(grid).execute();
	}
	protected void onPreExecute(){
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
