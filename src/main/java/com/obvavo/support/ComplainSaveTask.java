/*
 * Saves a complaint from Register_Complain off the UI thread, behind its own non-cancelable
 * progress dialog. It then reports the outcome from complain.resultMessage. A non-empty message is
 * shown in a dialog whose Ok button returns RESULT_OK and closes the screen, and an empty message
 * gives a toast instead.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

class ComplainSaveTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    final Register_Complain complain;

    ComplainSaveTask(Register_Complain complain) {
        this.complain = complain;
        progressDialog = new ProgressDialog(complain);
    }

    @Override
    protected void onPreExecute() {
        try {
            progressDialog.setMessage("Loading");
            progressDialog.setTitle("Support");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Toast.makeText(complain, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            complain.saveComplain();
        } catch (Exception e) {
            // A failure during the save is toasted on the UI thread. resultMessage still decides
            // what onPostExecute shows afterwards.
            complain.runOnUiThread(new ToastRunnable(complain, e.getMessage(), Toast.LENGTH_SHORT));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (!complain.resultMessage.isEmpty()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(complain);
            alertDialogBuilder.setMessage(complain.resultMessage);
            // The dialog cannot be cancelled, so the screen closes only through Ok and
            // ComplainResultListener.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Ok", new ComplainResultListener(this));
            alertDialogBuilder.create().show();

        } else {
            Toast.makeText(complain, "Please Check the Data", Toast.LENGTH_LONG).show();
        }
    }
}
