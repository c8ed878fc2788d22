/*
 * Loads the customer details behind the shared registration progress dialog, then branches. A
 * found customer goes straight to OtpSendTask, and any other goes to CustomerFetchTask, which
 * fetches the data and repeats the load. Errors in the load are toasted, and the branch still runs
 * on whatever custFound holds.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.widget.Toast;

/** Loads the customer details in the background. */
public class CustomerLookupTask extends AsyncTask<String, String, String> {
    final RegistrationCustId registration;

    public CustomerLookupTask(RegistrationCustId registration) {
        this.registration = registration;
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before branching. Neither of the next tasks shows this dialog again.
        registration.progressDialog.dismiss();
        if (registration.custFound) {
            new OtpSendTask(registration).execute("");
        } else {
            new CustomerFetchTask(registration).execute();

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
    protected String doInBackground(String... arg0) {
        try {
            registration.loadCustomerDetails();
        } catch (Exception e) {
            registration.runOnUiThread(new ToastRunnable(registration, e.getMessage(), Toast.LENGTH_LONG));
        }
        return null;
    }
}
