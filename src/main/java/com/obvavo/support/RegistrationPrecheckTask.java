/*
 * First step of registration: checks whether the customer ID exists, behind the shared progress
 * dialog. Errors are only logged under the "ERR" tag. A valid ID opens the details dialog, whose
 * input then leads to CustomerLookupTask. Otherwise CustomerLookupTask starts at once.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class RegistrationPrecheckTask extends AsyncTask<String, String, String> {
    final RegistrationCustId registration;

    public RegistrationPrecheckTask(RegistrationCustId registration) {
        this.registration = registration;
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before branching, because CustomerLookupTask shows the same dialog again in
        // its onPreExecute.
        registration.progressDialog.dismiss();
        if (registration.custIdValid) {
            registration.showDetailsDialog();
        } else {
            new CustomerLookupTask(registration).execute("");

        }
    }

    @Override
    protected void onPreExecute() {
        try {
            registration.progressDialog.setMessage("Loading...");
            registration.progressDialog.setTitle("Support");
            registration.progressDialog.setCancelable(false);
            registration.progressDialog.show();
        } catch (Exception e) {
            Toast.makeText(registration, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            registration.checkCustIdExists();
        } catch (Exception e) {
            Log.d("ERR", e.getMessage());
        }
        return null;
    }
}
