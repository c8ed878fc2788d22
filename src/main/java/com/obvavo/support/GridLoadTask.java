/*
 * Reloads the complaint grid. The list is cleared and a non-cancelable progress dialog is shown,
 * then loadComplaints fills the list off the UI thread. Completion builds a fresh ComplaintAdapter
 * over the list and sets it on the list view. A load failure is toasted, and the adapter is still
 * built over whatever was loaded.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class GridLoadTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    final RegistationComplainGrid grid;

    GridLoadTask(RegistationComplainGrid grid) {
        this.grid = grid;
        progressDialog = new ProgressDialog(grid);
    }

    @Override
    protected void onPreExecute() {
        grid.complainList.clear();
        try {
            progressDialog.setMessage("Loading...");
            progressDialog.setTitle("Support");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Toast.makeText(grid, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            grid.loadComplaints();
        } catch (Exception e) {
            grid.runOnUiThread(new ToastRunnable(grid, e.getMessage(), Toast.LENGTH_SHORT));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        grid.adapter = new ComplaintAdapter(grid, grid.complainList);
        grid.listView.setAdapter(grid.adapter);
    }

}
