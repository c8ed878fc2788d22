/*
 * Second lookup step, started by CustomerLookupTask when custFound is false. The background step
 * asks DownloadDataClient for data by custIdText and stores the reply on registration. Only a
 * success leads the UI thread to reload the customer details and, if the customer is then found,
 * to request an OTP.
 */
package com.obvavo.support;

import android.os.AsyncTask;
import android.widget.Toast;

/** Fetches the customer data for the entered ID in the background. */
public class CustomerFetchTask extends AsyncTask<String, String, String> {
    final RegistrationCustId registration;
    String errorSuffix = "";
    /**
     * Set in doInBackground and read in onPostExecute. AsyncTask orders those two calls, so no
     * extra synchronisation is used.
     */
    Boolean success = false;

    public CustomerFetchTask(RegistrationCustId registration) {
        this.registration = registration;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {

        if (success) {
            registration.loadCustomerDetails();
            if (registration.custFound) {
                new OtpSendTask(registration).execute("");
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            DownloadDataClient client = new DownloadDataClient();
            registration.downloadReply = client.fetchDcFromId(registration.custIdText);
            // A null, empty or "0" reply counts as an unknown ID and shows "Invalid Customer ID".
            if (registration.downloadReply != null && !registration.downloadReply.isEmpty() &&
                    !registration.downloadReply.equals("0")) {
                success = true;
            } else {
                success = false;
                registration.runOnUiThread(new ToastRunnable(registration, "Invalid Customer ID" + errorSuffix, Toast.LENGTH_LONG));
            }
        } catch (Exception e) {
            success = false;
            registration.runOnUiThread(new ToastRunnable(registration, " Exception" + errorSuffix, Toast.LENGTH_LONG));
        }
        return null;
    }

}
