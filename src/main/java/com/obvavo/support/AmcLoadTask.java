/*
 * Reloads the AMC list behind a non-cancelable progress dialog. The list is cleared on the UI
 * thread, and the background step only posts a ReloadRunnable back to the UI thread. Completion
 * dismisses the dialog and tells the adapter that its data changed.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.widget.Toast;

class AmcLoadTask extends AsyncTask<Void, Void, Void> {
    final AMC amc;

    AmcLoadTask(AMC amc) {
        this.amc = amc;
    }

    @Override
    protected void onPreExecute() {
        amc.amcList.clear();
        try {
            amc.progressDialog.setMessage(amc.getString(R.string.wait));
            amc.progressDialog.setTitle(amc.getString(R.string.wait));
            amc.progressDialog.setCancelable(false);
            amc.progressDialog.show();
        } catch (Exception e1) {

            Toast.makeText(amc, e1.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected Void doInBackground(Void... voids) {
        amc.runOnUiThread(new ReloadRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        amc.progressDialog.dismiss();
        amc.adapter.notifyDataSetChanged();
    }

}
